/*
 * Storage for water counts and the unit type; attach supplies the host before any other call.
 */
package app.ui.water;

public interface WaterStore {
  void attach(WaterDialogHost host);

  String[] getSavedCounts();

  void saveCounts(String counts);

  int getUnitType();

  String toStorageUnits(String water);
}
