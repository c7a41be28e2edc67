/*
 * Exercises the food settings screen, whose spinners for meal count, reminder lead and meal
 * interval, and whose calories switch, write their values straight to shared preferences. The
 * tests then check that the schedulers follow those values: they build a plan for a weekday not
 * planned before and ask for the next food reminder time. A last test checks that the water
 * warning appears when the interval cannot hold the water times and that it opens a dialog. Host
 * fixes the clock and the preferences, and open copies the drawer's launch intent.
 */
package com.veltezo.meal.ui.settingsfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import app.meal.MealScheduler;
import app.meal.WaterReminderScheduler;

import com.veltezo.meal.R;

import java.util.List;

import model.Meal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Host;
import support.Rows;

@RunWith(RobolectricTestRunner.class)
public class SettingsFoodActivityTest {
    // Local 12:10; today's default plan has meals at 12:00 and 15:00.
    @Rule
    public final Host host = new Host(12, 10);
    private SettingsFoodActivity activity;

    /** As the main screen's drawer starts it. */
    private void open() {
        activity = Robolectric.buildActivity(SettingsFoodActivity.class, new Intent(host.app, SettingsFoodActivity.class)).setup().get();
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    /** The plan of a weekday not planned before, from its wake-up at 06:00. */
    private List<Meal> futurePlan() {
        // No plan is stored for a future Monday, so the scheduler builds a new one from the
        // current preferences instead of reusing today's.
        return new MealScheduler(host.app, Host.today(Host.futureMonday(), 12, 0)).getTodayRecords();
    }

    @Test
    public void mealCountReminderAndCaloriesAreStoredAndFollowed() {
        open();

        Rows.pick(spinner(R.id.spinnerFoodCount), "6");
        Rows.pick(spinner(R.id.spinnerReminder), "30 min");
        activity.findViewById(R.id.food_calories).performClick();

        assertEquals(6, host.prefs.getInt("meal_count", 0));
        assertEquals(30, host.prefs.getInt("food_reminder", 0));
        // One click should leave the switch off, and the default of true makes a missing write
        // fail.
        assertFalse(host.prefs.getBoolean("food_calories", true));
        // The stored count reaches new plans, which then hold six meals.
        assertEquals(6, futurePlan().size());
        // The next meal, at 15:00, is reminded 30 minutes before.
        assertEquals(Host.today(0, 14, 30), new WaterReminderScheduler(host.app).getFoodReminderTime());
    }

    @Test
    public void intervalIsStoredAndPlansFollowItAndFourHoursLockTheMinutes() {
        open();

        Rows.pick(spinner(R.id.spinnerIntervalHour), "2 h");
        Rows.pick(spinner(R.id.spinnerIntervalMinute), "30 min");

        assertEquals(2, host.prefs.getInt("food_interval_hour", 0));
        assertEquals(30, host.prefs.getInt("food_interval_minute", 0));
        assertTrue(host.prefs.getBoolean("food_interval_new", false));
        List<Meal> plan = futurePlan();
        // 2 h plus 30 min is 150 minutes, so meals in the plan are 150 × 60000 = 9,000,000 ms
        // apart.
        assertEquals(150 * 60_000L, plan.get(1).getDate() - plan.get(0).getDate());

        Rows.pick(spinner(R.id.spinnerIntervalHour), "4 h");
        // At 4 h the minute spinner is disabled and its stored value is reset to 0; the default of
        // -1 shows that the key was written.
        assertFalse(spinner(R.id.spinnerIntervalMinute).isEnabled());
        assertEquals(0, host.prefs.getInt("food_interval_minute", -1));
        assertEquals(4, host.prefs.getInt("food_interval_hour", 0));
    }

    @Test
    public void waterWarningShowsWhenWaterDoesNotFitAndOpensItsDialog() {
        // 30 minutes of water before a meal and 45 after, as set on the water screen.
        host.prefs.edit().putInt("water_before", 30).putInt("water_after", 45).apply();
        open();
        View warning = activity.findViewById(R.id.linearLayoutWarning);
        // Under the default interval the water times fit, so the warning starts out hidden.
        assertEquals(View.INVISIBLE, warning.getVisibility());

        Rows.pick(spinner(R.id.spinnerIntervalHour), "1 h");
        // The water needs 30 + 45 = 75 minutes around each meal, which is more than a 60-minute
        // interval, so the warning shows.
        assertEquals(View.VISIBLE, warning.getVisibility());

        warning.performClick();
        // The click shows a dialog found by the tag dialogWaterWarning.
        assertTrue(Rows.dialog(activity, "dialogWaterWarning").isShowing());
    }
}
