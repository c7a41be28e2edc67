/*
 * Lets the presenter show each stored meal setting and hide or show the water warning.
 */
package foodsettings;

import mvp.MvpView;

/**
 * The meal settings screen. Each setter shows a stored value and wires the control that changes
 * it.
 */
public interface SettingsFoodView extends MvpView {
    void setFoodCount(int count);

    void setCaloriesChecked(boolean checked);

    /**
     * Minutes the meal reminder comes before the meal.
     */
    void setReminderInterval(int minutes);

    void setWaterWarningVisible(boolean visible);

    /**
     * The hours are passed too, because an interval of 4 hours locks the minutes.
     */
    void setIntervalMinutes(int minutes, int hours);

    /**
     * The presenter calls this before setIntervalMinutes, which receives the same hours value.
     */
    void setIntervalHours(int hours);
}
