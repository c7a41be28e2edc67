/*
 * Presenter contract: loadAlarms fills all seven weekday rows, setAlarmTime saves one day.
 */
package alarm;

import mvp.Presenter;

/**
 * Reads and stores the default wake-up time of each weekday.
 */
public interface AlarmPresenter extends Presenter {
    /**
     * Shows Monday to Sunday.
     */
    void loadAlarms();

    void setAlarmTime(int day, int hour, int minute);
}
