/*
 * Robolectric tests that build a day's meal plan through MealScheduler on a freshly reset
 * database, with preferences giving a 2 h 30 min interval and four meals. Each test stores a
 * wake-up time through MealPlanStore, then asks a MealScheduler for that date's records and
 * compares their HH:mm times. The static helpers at and times are reused by the other meal tests
 * in this package.
 */
package app.meal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import model.Meal;
import model.WakeupTime;
import model.WakeupLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class MealSchedulerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit returns only after the values are stored. With a 2:30 interval and a count of 4,
        // a 07:15 wake-up plans 07:15, 09:45, 12:15 and 14:45, as the first test checks.
        prefs.edit().putBoolean("food_interval_new", true).putInt("food_interval_hour", 2)
                .putInt("food_interval_minute", 30).putInt("meal_count", 4).commit();
        new MealPlanStore(context).initDefaultMeals();
    }

    /** The given time on the day that lies days after today. */
    static long at(int days, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are cleared so two calls with the same arguments return the
        // same instant, which lets tests compare planned times exactly.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Formats each date as 24-hour HH:mm in Locale.US, so the assertions compare plain strings
     * whatever the device locale; the list keeps the meals' order.
     */
    static List<String> times(List<Meal> meals) {
        List<String> times = new ArrayList<>();
        for (Meal meal : meals) {
            times.add(new SimpleDateFormat("HH:mm", Locale.US).format(meal.getDate()));
        }
        return times;
    }

    /**
     * Changes the stored time for the weekday that date falls on, so it applies to every date with
     * that weekday, unlike the date-specific saveDateWakeUp.
     */
    private void setWakeUp(long date, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        MealPlanStore store = new MealPlanStore(context);
        WakeupTime wakeUp = store.getWakeUpTime(cal.get(Calendar.DAY_OF_WEEK));
        wakeUp.setHour(hour);
        wakeUp.setMinutes(minute);
        store.updateWakeUpTime(wakeUp);
    }

    @Test
    public void plansADayFromItsWakeUpTimeIntervalAndCount() {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(at(2, 12, 0));
        setWakeUp(at(2, 12, 0), 7, 15);
        List<Meal> plan = new MealScheduler(context, at(2, 12, 0)).getTodayRecords();
        assertEquals(Arrays.asList("07:15", "09:45", "12:15", "14:45"), times(plan));
        assertEquals(0, plan.get(0).getStatus());

        // A date's own wake-up time (as the main screen stores it) wins over its weekday's, for
        // that date only.
        WakeupLog own = new WakeupLog();
        // at(9) is exactly a week after at(2), so it shares the weekday read from date below;
        // at(16), another week on, has no dated entry and falls back to the weekday's 07:15.
        own.setDay(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(at(9, 12, 0)));
        own.setDayOfWeek(date.get(Calendar.DAY_OF_WEEK));
        own.setHour(10);
        own.setMinutes(0);
        new MealPlanStore(context).saveDateWakeUp(own);
        // 10:00 stepped by 2:30 gives 12:30, 15:00 and 17:30.
        assertEquals(Arrays.asList("10:00", "12:30", "15:00", "17:30"),
                times(new MealScheduler(context, at(9, 12, 0)).getTodayRecords()));
        assertEquals("07:15", times(new MealScheduler(context, at(16, 12, 0)).getTodayRecords()).get(0));
    }

    @Test
    public void aLoggedMealReplansTheRestOfTheDay() {
        setWakeUp(at(2, 12, 0), 7, 0);
        MealScheduler day = new MealScheduler(context, at(2, 12, 0));
        // Builds the day's plan from the 07:00 wake-up before any meal is logged.
        day.getTodayRecords();

        // As MealPresenter logs "I ate": an eaten meal, then markMealAsDone.
        Meal eaten = new Meal();
        eaten.setDate(at(2, 8, 30));
        eaten.setType(1);
        eaten.setStatus(2);
        int id = day.addMeal(eaten);
        day.markMealAsDone(id, at(2, 8, 30));

        // The 07:00 meal stays, the eaten 08:30 meal is added, and the remaining meals follow it
        // every 2:30: 11:00, 13:30, 16:00, so the day ends with five entries rather than four.
        assertEquals(Arrays.asList("07:00", "08:30", "11:00", "13:30", "16:00"), times(day.getTodayRecords()));
    }
}
