/*
 * Robolectric tests of TemplateScheduler. One edits the meal reminders of a template page, applies
 * the page to a weekday, schedules it and reads the date's plan back through MealScheduler; the
 * other checks whether the gaps between reminders leave room for water before and after meals as
 * the water preferences change.
 */
package app.meal;

import static app.meal.MealSchedulerTest.at;
import static app.meal.MealSchedulerTest.times;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import model.Meal;
import model.MealTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class TemplateSchedulerTest {
    private Context context;
    private SharedPreferences prefs;
    private TemplateScheduler templates;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        templates = new TemplateScheduler(context);
    }

    /**
     * Looked up afresh on each call, so the ids reflect the latest edits; the cast requires
     * getMealReminders to hold MealTemplate items.
     */
    private MealTemplate reminder(int page, int index) {
        return (MealTemplate) templates.getMealReminders(page).get(index);
    }

    @Test
    public void aTemplateAppliedToAWeekdayPlansItsNextDate() {
        long date = at(2, 12, 0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        // Maps a Calendar weekday to a page index: Sunday (1) gives 6 and Monday (2) gives 0, so
        // pages run from Monday to Sunday.
        int page = (weekday + 5) % 7;
        new MealScheduler(context, date).getTodayRecords();

        // The page starts from the default series 06:00 to 21:00, every 3 hours.
        templates.updateReminderTime(reminder(page, 0).getId(), 7, 0, "07:00", page);
        templates.updateMealName(reminder(page, 0).getId(), "Breakfast", page);
        templates.updateReminderCalories(reminder(page, 0).getId(), 350, "Oats", page);
        // Index 5 is the 21:00 reminder of the six-entry default series; removing it leaves 07:00
        // after the edit, then 09:00, 12:00, 15:00 and 18:00.
        templates.removeReminder(reminder(page, 5).getId(), page);
        templates.applyMealSettings(page, page, weekday);
        // applyMealSettings followed by scheduleWeekdays is the sequence that makes the date's
        // plan follow the page.
        templates.scheduleWeekdays(new ArrayList<>(Arrays.asList(page)));

        List<Meal> plan = new MealScheduler(context, date).getTodayRecords();
        assertEquals(Arrays.asList("07:00", "09:00", "12:00", "15:00", "18:00"), times(plan));
        assertEquals("Breakfast", plan.get(0).getName());
        assertEquals("Oats", plan.get(0).getComment());
        assertEquals(350, plan.get(0).getCalories());

        // Applied again, the template replaces the date's plan made from it before.
        templates.updateReminderTime(reminder(page, 0).getId(), 7, 30, "07:30", page);
        templates.applyMealSettings(page, page, weekday);
        templates.scheduleWeekdays(new ArrayList<>(Arrays.asList(page)));
        assertEquals(Arrays.asList("07:30", "09:00", "12:00", "15:00", "18:00"),
                times(new MealScheduler(context, date).getTodayRecords()));
    }

    @Test
    public void refusesAGapTooSmallForTheWaterBeforeAndAfter() {
        // With 30 minutes before and after, the default 3-hour gaps leave plenty of room.
        prefs.edit().putInt("water_before", 30).putInt("water_after", 30).commit();
        assertTrue(templates.isWaterGapOk(0));

        // Moving reminder 1 from 09:00 to 06:50 leaves 50 minutes after the 06:00 reminder, less
        // than the 30 + 30 needed.
        templates.updateReminderTime(reminder(0, 1).getId(), 6, 50, "06:50", 0);
        assertFalse(templates.isWaterGapOk(0));

        // At 07:00 the gap is exactly 60 minutes, which passes, so a gap equal to the total is
        // allowed.
        templates.updateReminderTime(reminder(0, 1).getId(), 7, 0, "07:00", 0);
        assertTrue(templates.isWaterGapOk(0));

        // 40 + 30 = 70 minutes no longer fits in the 60-minute gap; turning water off below makes
        // the check pass again.
        prefs.edit().putInt("water_before", 40).commit();
        assertFalse(templates.isWaterGapOk(0));
        prefs.edit().putBoolean("water_on", false).commit();
        assertTrue(templates.isWaterGapOk(0));
    }
}
