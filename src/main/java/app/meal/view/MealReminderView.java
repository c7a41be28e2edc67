package app.meal.view;

import mvp.MvpView;

/**
 * View-side contract the meal presenter drives. Every method is called from the presenter.
 */
public interface MealReminderView extends MvpView {
    void setButtonStates(boolean enabled, boolean visible, boolean timed, boolean weightEnabled);

    void setWeightChecked(boolean value);

    void showNotification(String title, String message);

    void notifyDataChanged();

    void showFoodAdded(int id, int energyLevel, String waterCount);

    void showWelcome();

    void showWeightDialog(int wholePart, int fraction, String source, int manufacturerType);

    void showGradeDialog();

    void showWaterMessage(String message);

    /**
     * Three triples: selected day, next day, previous day. When a triple's flag is true, its day
     * name is empty.
     */
    void showDateStrip(boolean isToday, String date, String dayName, boolean isNextToday, String nextDate, String nextDayName, boolean isPrevToday, String prevDate, String prevDayName);

    void showWaterChoices(int unitType, String[] values, CharSequence[] labels);

    void showGradeRequest();
}
