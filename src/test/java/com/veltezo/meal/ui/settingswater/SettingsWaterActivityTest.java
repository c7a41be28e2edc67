/*
 * Drives the water settings screen and checks each control twice: once in the stored preferences
 * and once in what the water schedule does with it. open starts the activity and spinner finds its
 * spinners. drink sends the water0 action to MealWaterReceiver as a logged drink and lets the host
 * settle. WaterReminderScheduler is created anew for every read, so getNextReminder sees the
 * latest preferences. AlarmReceiver.scheduleAlarms runs before opening where a test needs the
 * reminder alarms to exist, and again afterwards to see what the new settings schedule.
 */
package com.veltezo.meal.ui.settingswater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;


import app.meal.DailyChecker;
import app.meal.UserPrefs;
import app.meal.WaterReminderScheduler;

import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.MealWaterReceiver;
import com.veltezo.meal.R;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Host;
import support.Rows;

@RunWith(RobolectricTestRunner.class)
public class SettingsWaterActivityTest {
    // Local 12:10; today's default plan has meals at 12:00 and 15:00.
    @Rule
    public final Host host = new Host(12, 10);
    /**
     * Set by open; every test must call open before using spinner or reading views.
     */
    private SettingsWaterActivity activity;

    /** As the main screen's drawer starts it. */
    private void open() {
        activity = Robolectric.buildActivity(SettingsWaterActivity.class, new Intent(host.app, SettingsWaterActivity.class)).setup().get();
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private void drink() {
        host.app.sendBroadcast(new Intent(host.app, MealWaterReceiver.class).setAction("water0"));
        Host.settle();
    }

    @Test
    public void waterOffIsStoredForTheDayAndEndsTheWaterReminder() {
        AlarmReceiver.scheduleAlarms(host.app);
        open();

        // The button writes water_on, disables the interval spinner and marks today as a day
        // without water, as the three assertions check.
        activity.findViewById(R.id.water_off).performClick();

        assertFalse(host.prefs.getBoolean("water_on", true));
        assertFalse(spinner(R.id.spinner_water_interval).isEnabled());
        // The switch-off is also recorded on today's DailyChecker, so it holds for that day and
        // not only in the preference.
        assertFalse(new DailyChecker(host.app, new UserPrefs(host.app).getToday()).isWaterOn());
        // Back on the main screen the alarms are scheduled again.
        AlarmReceiver.scheduleAlarms(host.app);
        // Alarm 1 is the water reminder; rescheduling with water off leaves it unset.
        assertNull(Host.alarm(1));
    }

    @Test
    public void mealMinutesAndIntervalAreStoredAndFollowedAndTheirWarningOpensItsDialog() {
        AlarmReceiver.scheduleAlarms(host.app);
        // From now on one hour between meals, as set on the meal screen.
        host.prefs.edit().putInt("food_interval_hour", 1).putBoolean("food_interval_new", true).apply();
        open();
        View warning = activity.findViewById(R.id.linearWater);
        // With the default minutes the warning starts hidden; it shows only once before plus after
        // exceed the meal interval.
        assertEquals(View.INVISIBLE, warning.getVisibility());

        Rows.pick(spinner(R.id.spinner_water_before), "30 min");
        Rows.pick(spinner(R.id.spinner_water_after), "45 min");
        Rows.pick(spinner(R.id.spinner_water_interval), "90 min");

        assertEquals(30, host.prefs.getInt("water_before", 0));
        assertEquals(45, host.prefs.getInt("water_after", 0));
        assertEquals(90, host.prefs.getInt("water_interval", 0));
        // 45 minutes after the 12:00 meal; after a drink, one interval on.
        assertEquals(Host.today(0, 12, 45), new WaterReminderScheduler(host.app).getNextReminder());
        // now is taken before the drink, so the expected reminder is about now + 90 minutes,
        // compared within 60 000 ms to absorb the broadcast's delay and any rounding to the
        // minute.
        long now = System.currentTimeMillis();
        drink();
        assertEquals(now + 90 * 60_000L, new WaterReminderScheduler(host.app).getNextReminder(), 60_000);
        // 30 + 45 minutes outlast the hour between meals.
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        // The warning's click opens the dialog that Rows.dialog finds under the name
        // dialogWaterWarning.
        assertTrue(Rows.dialog(activity, "dialogWaterWarning").isShowing());
    }

    @Test
    public void dailyGoalBeforeBreakfastAndStopAtGoalAreStoredAndFollowed() {
        open();

        Rows.pick(spinner(R.id.spinner_water_count_daily), "1.5 l");
        activity.findViewById(R.id.water_before_breakfast).performClick();
        activity.findViewById(R.id.water_stop_after_100).performClick();

        // The goal is stored as a string in litres, "1.5", not in millilitres.
        assertEquals("1.5", host.prefs.getString("water_count_daily", ""));
        assertTrue(host.prefs.getBoolean("water_before_breakfast", false));
        assertTrue(host.prefs.getBoolean("water_stop_after_100", false));
        // With the goal reached, the next reminder is tomorrow, 5 minutes after the wake-up time.
        host.prefs.edit().putString("water_count", "750").apply();
        // Two drinks on top of the 750 set above reach the goal, and with stop_after_100 on, no
        // reminder is left for the rest of today.
        drink();
        drink();
        // Tomorrow's weekday, since DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday): Friday 6 gives 7
        // Saturday, and Saturday 7 gives 1 Sunday.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1;
        boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
        // The expected time is 06:05 on a weekday and 09:05 on a weekend.
        assertEquals(Host.today(1, weekend ? 9 : 6, 5), new WaterReminderScheduler(host.app).getNextReminder());
    }
}
