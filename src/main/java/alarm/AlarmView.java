package alarm;

import mvp.MvpView;

/**
 * The screen of the default wake-up time per weekday. Days are Calendar.DAY_OF_WEEK values.
 */
public interface AlarmView extends MvpView {
    /**
     * Shows text in the day's time row.
     */
    void setDayText(int dayOfWeek, String text);

    /**
     * Shows the day's wake-up time; a disabled day cannot be changed here.
     */
    void setDayAlarm(int dayOfWeek, int hour, int minute, String time, Boolean disabled);
}
