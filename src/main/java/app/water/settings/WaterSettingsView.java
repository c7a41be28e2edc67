/*
 * Receives display updates from the water settings presenter: stored minutes, toggle states,
 * formatted amounts with their unit type, and whether the meal-interval warning is visible.
 */
package app.water.settings;

import mvp.MvpView;

public interface WaterSettingsView extends MvpView {
    void setAfterTime(int minutes);

    void setBeforeTime(int minutes);

    void setBreakfastOption(boolean enabled);

    void setWarningVisible(boolean visible);

    void setDailyCount(int unitType, String count);

    void setIntervalTime(int minutes);

    void setStopAfter100View(boolean enabled);

    void setSwitchChecked(boolean checked);

    void setWaterCount(String text, int unitType);

    void setWaterCountText(String text);

    void setWaterOn(boolean enabled);
}
