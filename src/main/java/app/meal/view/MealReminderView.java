/*
 * Contract the presenter uses to drive the screen: button states, dialogs, messages and the
 * three-day date strip, each called with values the presenter has already worked out.
 */
package app.meal.view;

import mvp.MvpView;

public interface MealReminderView extends MvpView {
    void setButtonStates(boolean alarm, boolean food, boolean water, boolean days);

    void setWeightChecked(boolean value);

    void showNotification(String title, String message);

    void notifyDataChanged();

    void showFoodAdded(int id, int calories, String comment);

    void showWelcome();

    void showWakeUpTimeDialog(int hour, int minute, String date, int dayOfWeek);

    void showTooManyMealsDialog();

    void showWaterMessage(String message);

    /**
     * A flag is true when that day is today, and its day name is then an empty string.
     */
    void showDateStrip(boolean isToday, String date, String dayName, boolean isNextToday, String nextDate, String nextDayName, boolean isPrevToday, String prevDate, String prevDayName);

    void showWaterChoices(int unitType, String[] values, CharSequence[] labels);

    void showGradeRequest();
}
