/*
 * Callbacks the meal settings view fires when the user changes a value; each passes the new value.
 */
package foodsettings;

import mvp.Presenter;

/**
 * Stores the meal settings the planner and the reminders read.
 */
public interface SettingsFoodPresenter extends Presenter {
    void onFoodCountChanged(int count);

    void onReminderChanged(int minutes);

    void onIntervalMinutesChanged(int minutes);

    void onIntervalHoursChanged(int hours);

    void onCaloriesChanged(boolean enabled);
}
