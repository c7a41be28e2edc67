/*
 * Loads and saves the wake-up time of each weekday and pushes every row to AlarmView. viewIsReady
 * must run first, because it creates the store and scheduler that loadAlarms and setAlarmTime both
 * use; before that call they are null. loadAlarms walks WEEK in order, reading each stored time
 * and whether a stored schedule exists for that day. setAlarmTime writes through the store and
 * then redraws only the changed row, formatted by formatTime in the device's time format.
 */
package alarm;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

import app.meal.MealPlanStore;
import app.meal.MealScheduler;

import model.WakeupTime;

import mvp.BasePresenter;

/**
 * Default wake-up times per weekday, kept in MealPlanStore (table wakeup). A weekday that has a
 * weekly template is planned from the template, not from the wake-up time, so it is shown
 * disabled, by the same rule that enables the wake-up button of the main screen.
 */
public class AlarmPresenterImpl extends BasePresenter implements AlarmPresenter {
    /**
     * Calendar.DAY_OF_WEEK values in display order. Calendar numbers Sunday as 1, so Sunday is
     * listed last here by hand.
     */
    private static final int[] WEEK = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    private MealPlanStore store;
    private MealScheduler scheduler;

    private AlarmView view() {
        return (AlarmView) getView();
    }

    /**
     * Only opens the stores: the screen binds its rows after this and then calls loadAlarms.
     */
    @Override
    public void viewIsReady() {
        Context context = view().getContext();
        store = new MealPlanStore(context);
        scheduler = new MealScheduler(context);
    }

    @Override
    public void loadAlarms() {
        for (int day : WEEK) {
            WakeupTime wakeUpTime = store.getWakeUpTime(day);
            boolean disabled = scheduler.getScheduleForDay(day).getId() != 0;
            view().setDayAlarm(day, wakeUpTime.getHour(), wakeUpTime.getMinutes(),
                    formatTime(wakeUpTime.getHour(), wakeUpTime.getMinutes()), disabled);
        }
    }

    /**
     * Stores the time, then shows it, so the row opens the picker at the new time next.
     */
    @Override
    public void setAlarmTime(int day, int hour, int minute) {
        WakeupTime wakeUpTime = store.getWakeUpTime(day);
        wakeUpTime.setHour(hour);
        wakeUpTime.setMinutes(minute);
        store.updateWakeUpTime(wakeUpTime);
        // Passes false for disabled without consulting the scheduler, so a row saved here is
        // always shown enabled.
        view().setDayAlarm(day, hour, minute, formatTime(hour, minute), false);
    }

    /**
     * Today's date carries the time only so DateFormat can format it; the seconds stay as they are
     * and are not shown.
     */
    private String formatTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return DateFormat.getTimeFormat(view().getContext()).format(calendar.getTime());
    }
}
