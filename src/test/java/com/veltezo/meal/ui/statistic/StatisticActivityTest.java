/*
 * Fills the database with water and meal records at chosen times, opens the statistics activity on
 * a date and tab, and reads what the day, week and month pages show. at builds exact local
 * timestamps. water and meal write records the way the app's own logging paths do. open passes
 * currentDate and switches the ViewPager tab. page, text and waterAt then read the resulting
 * fragment views and graph. Each test first runs Fresh.database, and dates are formatted with the
 * app's date formats so they can be compared with the shown headers.
 */
package com.veltezo.meal.ui.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;
import com.veltezo.meal.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import app.meal.DailyChecker;
import app.meal.MealScheduler;
import app.meal.description.MonthStatsFragment;
import app.meal.description.WaterFragment;
import app.meal.description.WeekStatsFragment;
import model.Meal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class StatisticActivityTest {
    private Application app;
    private DateFormat dateFormat;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        app = RuntimeEnvironment.getApplication();
        // The user's date format for this context, used to build the expected header strings.
        dateFormat = android.text.format.DateFormat.getDateFormat(app);
    }

    /** A day at the given hour and minute, daysAgo before today. */
    private static long at(int daysAgo, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Days are subtracted before the clock fields are set, so the result is the given local
        // hour on that day.
        cal.add(Calendar.DATE, -daysAgo);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        // Zeroing seconds and milliseconds makes timestamps exact, which waterAt relies on when it
        // matches a point's x with ==.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Logs water as MealPresenter.addWater and MealWaterReceiver do. */
    private void water(long time, double ml) {
        Meal meal = new Meal();
        meal.setDate(time);
        // Type 0 is water, with the amount in millilitres held in count.
        meal.setType(0);
        meal.setCount(ml);
        meal.setStatus(1);
        new MealScheduler(app).addMeal(meal);
    }

    /** Logs an eaten meal as the "I ate" button does. */
    private void meal(long time, int calories) {
        Meal meal = new Meal();
        meal.setDate(time);
        meal.setType(1);
        meal.setStatus(2);
        meal.setCalories(calories);
        // The scheduler is built for the meal's own time rather than now; the record that addMeal
        // returns is then marked done at that same time.
        MealScheduler scheduler = new MealScheduler(app, time);
        scheduler.markMealAsDone(scheduler.addMeal(meal), time);
    }

    private StatisticActivity open(Long currentDate, int tab) {
        Intent intent = new Intent(app, StatisticActivity.class);
        // Without the extra, the activity falls back to today, as
        // withoutCurrentDateTheStatisticsOpenOnToday checks.
        if (currentDate != null) {
            intent.putExtra("currentDate", currentDate);
        }
        StatisticActivity activity = Robolectric.buildActivity(StatisticActivity.class, intent).setup().get();
        // The first idle lets the fragments set up during setup finish before the tab switch. The
        // second lets the chosen tab's fragment build its view.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View page(StatisticActivity activity, Class<? extends Fragment> type) {
        // The ViewPager keeps neighbouring pages alive, so several fragments can exist; the first
        // one of the asked type is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Failing with the type's name makes a missing page show up as a clear test failure
        // instead of a null view.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The y of the page's water series at x, as the page plotted it. */
    private static double waterAt(View page, long x) {
        // The first series of the page's graph is taken as the water series.
        Series<?> water = ((GraphView) page.findViewById(R.id.graph)).getSeries().get(0);
        // The range is taken from the lowest to the highest x, so every point is visited.
        Iterator<? extends DataPointInterface> points = water.getValues(water.getLowestValueX(), water.getHighestValueX());
        while (points.hasNext()) {
            DataPointInterface point = points.next();
            if (point.getX() == x) {
                return point.getY();
            }
        }
        throw new AssertionError("no point at " + x);
    }

    private static long weekStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Setting DAY_OF_WEEK to the locale's first day moves back to the start of the same week.
        // The time of day is kept, but only the date part is formatted.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return cal.getTimeInMillis();
    }

    @Test
    public void dayTabShowsTheDaysWaterMealsAndList() {
        long day = at(3, 12, 0);
        water(at(3, 9, 30), 250);
        // The meal at noon falls between the two drinks, so it becomes the middle row of the list.
        meal(day, 400);
        water(at(3, 15, 10), 500);

        View page = page(open(day, 0), WaterFragment.class);

        assertEquals(dateFormat.format(day), text(page, R.id.current_date));
        // 250 + 500 gives 750 ml, and 30 % of the goal puts that goal at 2500 ml.
        assertEquals("Water: 750 ml, 30 % of the daily goal", text(page, R.id.weight_first_time_weight));
        assertEquals("Meals eaten: 1, 400 kcal", text(page, R.id.food_first_time_weight));
        ListView list = page.findViewById(R.id.schedule_water);
        // Three records give three rows ordered by time, so row 1 is the 12:00 meal.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("12:00", text(row, R.id.listview_item_title));
        assertEquals("Meal, 400 kcal", text(row, R.id.listview_item_short_description));
    }

    @Test
    public void dayWithWaterOffKeepsTheTotalsAndHidesOnlyTheWaterInfo() {
        long day = at(2, 12, 0);
        // DailyChecker is keyed by the day's yyyy-MM-dd string, here the day two days ago.
        new DailyChecker(app, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day)).setEnabled(false);
        meal(day, 300);

        View page = page(open(day, 0), WaterFragment.class);

        // Only the water parts are gone; the meal summary below stays visible and keeps its
        // totals.
        assertEquals(View.GONE, page.findViewById(R.id.water_info_summary).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.weight_first_time_text).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.water_graph_about_2).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.weight_first_time_weight).getVisibility());
        assertEquals("Meals eaten: 1, 300 kcal", text(page, R.id.food_first_time_weight));
    }

    @Test
    public void withoutCurrentDateTheStatisticsOpenOnToday() {
        // The date is read before and after opening, so the test still passes if midnight passes
        // in between.
        String before = dateFormat.format(Calendar.getInstance().getTime());
        View page = page(open(null, 0), WaterFragment.class);
        String after = dateFormat.format(Calendar.getInstance().getTime());

        String shown = text(page, R.id.current_date);
        assertTrue(shown, shown.equals(before) || shown.equals(after));
    }

    @Test
    public void weekTabShowsTheWeekAndItsArrowsStopAtTheFirstData() {
        // 14 and 21 days ago are exactly a week apart, so they always fall in consecutive weeks,
        // each with one drink and one meal.
        long day = at(14, 12, 0);
        long earlier = at(21, 12, 0);
        water(day, 500);
        meal(day, 300);
        water(earlier, 250);
        meal(earlier, 200);

        View page = page(open(day, 1), WeekStatsFragment.class);
        View prev = page.findViewById(R.id.prev_btn);

        assertEquals(dateFormat.format(weekStart(day)), text(page, R.id.current_date));
        assertEquals("Water: 500 ml", text(page, R.id.weight_first_time_weight));
        assertEquals("Meals eaten: 1, 300 kcal", text(page, R.id.food_first_time_weight));
        // The week graph has a point at midnight of the day. 500 ml is plotted as 20, the same
        // ratio as 750 ml to 30 % on the day tab.
        assertEquals(20, waterAt(page, at(14, 0, 0)), 1e-9);
        assertTrue(prev.isEnabled());

        prev.performClick();
        assertEquals(dateFormat.format(weekStart(earlier)), text(page, R.id.current_date));
        assertEquals("Water: 250 ml", text(page, R.id.weight_first_time_weight));
        assertEquals("Meals eaten: 1, 200 kcal", text(page, R.id.food_first_time_weight));
        // The earlier week holds the first data, so going further back is disabled.
        assertFalse(prev.isEnabled());

        // Going forward returns to the later week and enables the back arrow again.
        page.findViewById(R.id.next_btn).performClick();
        assertEquals(dateFormat.format(weekStart(day)), text(page, R.id.current_date));
        assertEquals("Water: 500 ml", text(page, R.id.weight_first_time_weight));
        assertTrue(prev.isEnabled());
    }

    @Test
    public void monthTabShowsTheMonthAndItsArrowsStopAtTheFirstData() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        // The 15th exists in every month, so stepping back a month never rolls into another month.
        cal.set(Calendar.DAY_OF_MONTH, 15);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        long day = cal.getTimeInMillis();
        cal.add(Calendar.MONTH, -1);
        long earlier = cal.getTimeInMillis();
        water(day, 500);
        meal(day, 300);
        water(earlier, 250);
        meal(earlier, 200);
        // The month header is the full month name in the default locale.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());

        View page = page(open(day, 2), MonthStatsFragment.class);
        View prev = page.findViewById(R.id.prev_btn);

        assertEquals(monthFormat.format(day), text(page, R.id.current_date));
        assertEquals("Water: 500 ml", text(page, R.id.weight_first_time_weight));
        assertEquals("Meals eaten: 1, 300 kcal", text(page, R.id.food_first_time_weight));
        assertTrue(prev.isEnabled());

        prev.performClick();
        assertEquals(monthFormat.format(earlier), text(page, R.id.current_date));
        assertEquals("Water: 250 ml", text(page, R.id.weight_first_time_weight));
        assertEquals("Meals eaten: 1, 200 kcal", text(page, R.id.food_first_time_weight));
        // The month of the first data disables the back arrow, as on the week tab.
        assertFalse(prev.isEnabled());

        page.findViewById(R.id.next_btn).performClick();
        assertEquals(monthFormat.format(day), text(page, R.id.current_date));
        assertTrue(prev.isEnabled());
    }
}
