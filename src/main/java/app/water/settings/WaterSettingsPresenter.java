/*
 * Declares what a water reminder settings screen asks of its presenter: redraw the shown amounts,
 * or store one changed option.
 */
package app.water.settings;

import mvp.Presenter;

public interface WaterSettingsPresenter extends Presenter {
    void refreshWaterCount();

    void setAfterMinutes(int minutes);

    void setBeforeBreakfast(boolean enabled);

    void setBeforeMinutes(int minutes);

    void setDailyWaterCount(String count);

    void setIntervalMinutes(int minutes);

    void setStopAfter100(boolean enabled);

    void setWaterEnabled(boolean enabled);
}
