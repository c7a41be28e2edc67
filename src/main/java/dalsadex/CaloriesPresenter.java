/*
 * Presenter for the calories dialog; attachView must be called before saveCalories.
 */
package dalsadex;

public interface CaloriesPresenter {

  void saveCalories(int elementId, int calories, String description, int position);

  void attachView(CaloriesView view);

}
