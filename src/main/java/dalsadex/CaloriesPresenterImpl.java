/*
 * Saves calories through a TemplateScheduler built from the view's context in attachView, then
 * tells the view at once with an empty Bundle. attachView must run first, or saveCalories finds
 * its fields null.
 */
package dalsadex;

import android.os.Bundle;

import app.meal.TemplateScheduler;

public class CaloriesPresenterImpl implements CaloriesPresenter {

  private CaloriesView view;
  private TemplateScheduler model;

  @Override
  public void attachView(CaloriesView srcView) {
    this.view = srcView;
    model = new TemplateScheduler(srcView.getViewContext());
  }

  @Override
  public void saveCalories(int elementId, int calories, String description, int position) {

    model.updateReminderCalories(elementId, calories, description, position);

    view.onSaveComplete(new Bundle());
  }
}
