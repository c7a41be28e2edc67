/*
 * Robolectric test of WaterReminderScheduler's next food and water reminder times. Setup marks
 * today's meal as already eaten at midnight and gives tomorrow its own 00:30 wake-up, so
 * tomorrow's first meal is the next one whenever the test runs; times are compared as Date
 * strings.
 */
package app.meal;

import static app.meal.MealSchedulerTest.at;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.Meal;
import model.WakeupLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class WaterReminderSchedulerTest {
    private Context context;
    private SharedPreferences prefs;

    /**
     * Today has its meal already, at midnight; tomorrow wakes at 00:30, so its first meal is the
     * next one whatever the time of day the test runs at.
     */
    @Before
    public void setUp() throws Exception {
        Fresh.database();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // food_reminder 30 puts the food reminder at 00:00, half an hour before the 00:30 meal;
        // water_after 20 puts the water reminder at 00:50.
        prefs.edit().putInt("food_reminder", 30).putInt("water_after", 20).commit();
        new MealPlanStore(context).initDefaultMeals();

        Meal eaten = new Meal(1, at(0, 0, 0));
        eaten.setStatus(2);
        new MealScheduler(context, at(0, 0, 0)).addMeal(eaten);

        Calendar tomorrow = Calendar.getInstance();
        // A date-specific wake-up, so only tomorrow moves and the weekday's stored time is
        // untouched.
        tomorrow.setTimeInMillis(at(1, 0, 30));
        WakeupLog wakeUp = new WakeupLog();
        wakeUp.setDay(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tomorrow.getTime()));
        wakeUp.setDayOfWeek(tomorrow.get(Calendar.DAY_OF_WEEK));
        wakeUp.setHour(0);
        wakeUp.setMinutes(30);
        new MealPlanStore(context).saveDateWakeUp(wakeUp);
    }

    /**
     * Compares through Date.toString so a failing assert prints readable local times; second
     * resolution is enough because at clears seconds.
     */
    private static String show(long time) {
        return new Date(time).toString();
    }

    @Test
    public void remindsOfFoodAndWaterAroundTheNextMeal() {
        WaterReminderScheduler next = new WaterReminderScheduler(context);
        assertEquals(show(at(1, 0, 0)), show(next.getFoodReminderTime()));
        assertEquals(show(at(1, 0, 50)), show(next.getNextReminder()));

        // With water before breakfast, the first water comes 5 minutes after the wake-up time.
        prefs.edit().putBoolean("water_before_breakfast", true).commit();
        // With water before breakfast, 00:30 plus 5 minutes gives 00:35, earlier than the 00:50
        // after-meal water.
        assertEquals(show(at(1, 0, 35)), show(new WaterReminderScheduler(context).getNextReminder()));
    }
}
