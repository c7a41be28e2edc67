/*
 * Stores water counts as one semicolon-joined string in the host context's default shared
 * preferences, along with a unit-type setting; attach must be called first, since every other
 * method uses the prefs or host it sets.
 */
package app.ui.water;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PrefsWaterStore implements WaterStore {
  private WaterDialogHost host;
  private SharedPreferences prefs;

  @Override
  public void attach(WaterDialogHost host) {
    this.host = host;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(host.getContext());
  }

  @Override
  public String[] getSavedCounts() {
    return splitCounts(prefs.getString("water_count", "150"));
  }

  @Override
  public void saveCounts(String counts) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("water_count", counts);
    editor.apply();
    host.onWaterSaved();
  }

  @Override
  public int getUnitType() {
    return Integer.parseInt(prefs.getString("unit_type_water", "0"));
  }

  @Override
  public String toStorageUnits(String water) {
    int unitType = getUnitType();
    if (unitType == 1) {
      // Unit type 1 rescales the input: 5 becomes 5 / 33.333333333333 * 1000, about 150; other
      // unit types return the text unchanged.
      double waterCount = (Double.parseDouble(water) / 33.333333333333d) * 1000d;
      return String.valueOf(waterCount);
    }
    return water;
  }

  private String[] splitCounts(String string) {
    return string.split(";");
  }
}
