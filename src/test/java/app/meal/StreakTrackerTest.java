/*
 * Robolectric test that logs several days of eaten meals and water through MealScheduler and
 * DailyWaterTracker, then checks the stored day summary and StreakTracker's counts. Each day is
 * written in the same order: meals, a water entry, the water percent, then updateDailySummary.
 */
package app.meal;

import static app.meal.MealSchedulerTest.at;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.preference.PreferenceManager;

import model.DailySummary;
import model.Meal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class StreakTrackerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        context = RuntimeEnvironment.getApplication();
        // Stored as a string; the percents checked below, 2000 giving 100 and 1500 giving 75, show
        // a daily goal that behaves as 2000.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("water_count_daily", "2").commit();
    }

    /** Five meals eaten on time and the given water, then the day's figures as the app stores them. */
    private double liveDay(int days, double water) {
        MealScheduler day = new MealScheduler(context, at(days, 12, 0));
        // Hours 8, 11, 14, 17 and 20 give five meals of 100 calories each, which the summary reads
        // back as 5 planned, 5 successful and 500 calories.
        for (int hour = 8; hour <= 20; hour += 3) {
            Meal meal = new Meal(1, at(days, hour, 0));
            meal.setStatus(2);
            meal.setCalories(100);
            day.addMeal(meal);
        }
        Meal glass = new Meal(0, at(days, 9, 0));
        glass.setCount(water);
        glass.setStatus(1);
        day.addMeal(glass);
        double percent = new DailyWaterTracker(context, at(days, 12, 0)).recordWaterPercent(true);
        day.updateDailySummary();
        return percent;
    }

    @Test
    public void countsWaterPercentAndSuccessfulDaysInARow() {
        assertEquals(100.0, liveDay(-10, 2000), 0.001);
        liveDay(-9, 2000);
        liveDay(-8, 2500);
        assertEquals(75.0, liveDay(-7, 1500), 0.001);
        // No day is logged at -6, so -10 to -7 are consecutive and -5 stands alone.
        liveDay(-5, 2000);

        // Reads the summary for day -7, the one whose water reached only 75 percent.
        DailySummary summary = new MealScheduler(context, at(-7, 12, 0)).getDaySummary();
        assertEquals(5, summary.getCountPlan());
        assertEquals(5, summary.getCountSuccess());
        assertEquals(500, summary.getCalories());

        StreakTracker streak = new StreakTracker(context);
        assertEquals(4, streak.getCount());
        assertEquals(3, streak.getMaxStreak());
    }
}
