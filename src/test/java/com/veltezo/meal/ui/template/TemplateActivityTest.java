/*
 * Exercises the weekly template editor. It has one ViewPager page per weekday, each a
 * TemplateFragment with a list of meal reminders and day options, and menu actions to set or
 * delete the template. The helpers open the activity on a page, find the resumed fragment of the
 * current page, lay out its list so rows exist, and answer time pickers and dialogs. apply
 * confirms the set action and waits until the pages have reloaded and alarms were set again.
 * Results are checked through TemplateScheduler for the stored reminders and MealScheduler for the
 * plan of the weekday's next date.
 */
package com.veltezo.meal.ui.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import app.meal.MealScheduler;
import app.meal.TemplateScheduler;
import app.meal.description.TemplateFragment;

import com.veltezo.meal.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import model.DaySchedule;
import model.Meal;
import model.MealTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.Fresh;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    private Context context;
    /**
     * Replaced by each open, so after a reopen the helpers read the newest activity.
     */
    private TemplateActivity activity;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        context = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(int page) {
        // Started without an intent; the page is then chosen directly, without a smooth scroll.
        activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        idle();
    }

    /** The shown page's fragment. */
    private Fragment shown() {
        int page = ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Filtering on ARG_PAGE and isResumed skips the neighbouring pages the ViewPager
            // keeps, and pages left over from before a reload.
            if (fragment instanceof TemplateFragment && fragment.getArguments().getInt("ARG_PAGE") == page
                    && fragment.isResumed()) {
                return fragment;
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    private View row(int index) {
        ListView list = shown().getView().findViewById(R.id.schedule);
        // Nothing is laid out unless asked, so the list has no child views until it is measured. A
        // 10000 px height lets every row become a child, so the child index equals the row
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.getChildAt(index);
    }

    private String rowText(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    private void pickTime(int row, int hour, int minute) {
        // Clicking a row's title opens the time picker that setTime then answers.
        row(row).findViewById(R.id.listview_item_title).performClick();
        idle();
        setTime(hour, minute);
    }

    /** Picks the time in the time picker shown last. */
    private static void setTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set in the dialog, then confirmed with its positive button, as a user would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    private boolean checked(int id) {
        return ((CompoundButton) shown().getView().findViewById(id)).isChecked();
    }

    /** Polls for up to 5 s until the condition holds. */
    /** Set template, with the page's own weekday ticked; waits for the pages and the alarms. */
    private void apply() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // widget_water_time is cleared so that the wait below can treat a new nonzero value as the
        // alarms having been set again.
        prefs.edit().remove("widget_water_time").commit();
        // The fragment shown before the click, so the wait can tell when a reloaded page has
        // replaced it.
        Fragment before = shown();
        activity.findViewById(R.id.menu_set).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until("pages reloaded and alarms set", () -> shownOrNull() != before && prefs.getLong("widget_water_time", 0) != 0);
    }

    private Fragment shownOrNull() {
        try {
            return shown();
        } catch (AssertionError e) {
            return null;
        }
    }

    /** Noon, two days from now: a date still to come whatever the hour. */
    private static long comingDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 2);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        return cal.getTimeInMillis();
    }

    private static int weekday(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /** The editor's page of a date: 0 Monday to 6 Sunday. */
    private static int pageOf(long date) {
        // DAY_OF_WEEK runs from Sunday 1, so Sunday gives (1 + 5) % 7 = 6 and Monday 2 gives 0.
        return (weekday(date) + 5) % 7;
    }

    /** The first meal and the number of meals the main screen shows for the date. */
    private String firstMeal(long date) {
        List<Meal> plan = new MealScheduler(context, date).getTodayRecords();
        // Locale.US with HH:mm gives a fixed 24-hour time whatever the device locale.
        return new SimpleDateFormat("HH:mm", Locale.US).format(plan.get(0).getDate()) + " of " + plan.size();
    }

    @Test
    public void addsAndRenamesAReminder() {
        // New reminders are placed two hours apart, under the newer interval setting.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("food_interval_new", true)
                .putInt("food_interval_hour", 2).commit();
        open(3);
        shown().getView().findViewById(R.id.add_new).performClick();
        idle();
        // Adding a reminder grows the list to seven rows.
        assertEquals(7, ((ListView) shown().getView().findViewById(R.id.schedule)).getCount());

        // The about field of the new seventh row opens the naming dialog.
        row(6).findViewById(R.id.list_view_about).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Supper");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Supper", rowText(6, R.id.listview_item_short_description));

        MealTemplate added = (MealTemplate) new TemplateScheduler(context).getMealReminders(3).get(6);
        // The added seventh reminder is stored with hour 18.
        assertEquals(18, added.getHour());
        assertEquals("Supper", added.getName());
    }

    @Test
    public void setsTheCaloriesOfAReminder() {
        open(4);
        // The calories field of the first row opens the dialog for calories and description.
        row(0).findViewById(R.id.desc_calories).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.calories)).setText("1200");
        // Selecting the number and typing another replaces it.
        ((EditText) dialog.findViewById(R.id.calories)).getText().replace(0, 4, "420");
        ((EditText) dialog.findViewById(R.id.description)).setText("Porridge");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Porridge", rowText(0, R.id.desc_title));
        // contains is used because the row shows more than the bare number.
        assertTrue(rowText(0, R.id.calories_title).contains("420"));
        MealTemplate first = (MealTemplate) new TemplateScheduler(context).getMealReminders(4).get(0);
        assertEquals(420, first.getCalories());
        assertEquals("Porridge", first.getComment());
    }

    @Test
    public void appliesTheTemplateToTheNextDateOfItsWeekday() throws Exception {
        long date = comingDate();
        int page = pageOf(date);
        // The main screen has shown that date, planned from the wake-up time.
        assertEquals("06:00 of 5", firstMeal(date));

        open(page);
        // Moving the first reminder to 07:00 and applying gives a plan of six meals instead of the
        // default five.
        pickTime(0, 7, 0);
        apply();
        assertEquals("07:00 of 6", firstMeal(date));

        // Changed and applied again, the template re-plans the date planned from it before.
        pickTime(0, 7, 30);
        apply();
        assertEquals("07:30 of 6", firstMeal(date));
    }

    @Test
    public void aSavedTemplateReopenedCanBeChangedAndApplied() throws Exception {
        long date = comingDate();
        int page = pageOf(date);
        open(page);
        pickTime(0, 7, 0);
        apply();
        // Back on the main screen the editing copy is dropped; then the editor is opened again.
        new TemplateScheduler(context).resetAllMeals();
        open(page);

        // Toggling no_schedule changes the reopened template, so the set action becomes enabled
        // again.
        shown().getView().findViewById(R.id.no_schedule).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.menu_set).isEnabled());
        apply();
        assertEquals("07:00 of 6", firstMeal(date));
        // After apply, the weekday's schedule is not strong.
        assertFalse(new MealScheduler(context).getScheduleForDay(weekday(date)).isStrong());
    }

    @Test
    public void refusesAGapTooSmallForTheWater() {
        open(5);
        // At 08:00, row 1 leaves enough room for water before and after the meals.
        pickTime(1, 8, 0);
        assertEquals(View.INVISIBLE, shown().getView().findViewById(R.id.linearLayoutWarning).getVisibility());
        assertTrue(activity.findViewById(R.id.menu_set).isEnabled());

        // 20 minutes leave no room for the water before and after a meal (15 + 15).
        pickTime(1, 6, 20);
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.linearLayoutWarning).getVisibility());
        assertTrue(rowText(1, R.id.listview_item_short_description)
                .contains(context.getString(R.string.list_meal_overdue_why_less)));
        // While the warning shows, the template cannot be set.
        assertFalse(activity.findViewById(R.id.menu_set).isEnabled());
    }

    @Test
    public void keepsTheDaySettingsAndAppliesThem() throws Exception {
        long date = comingDate();
        int page = pageOf(date);
        open(page);
        // "No schedule" on, off and on again; then water from 05:30 to 22:30.
        click(R.id.no_schedule);
        click(R.id.no_schedule);
        click(R.id.no_schedule);
        click(R.id.no_schedule_water);
        // The water period row is enabled only once the water option is on.
        assertTrue(shown().getView().findViewById(R.id.no_schedule_water_period).isEnabled());
        click(R.id.no_schedule_water_period);
        // The period click opens two pickers in turn: the first takes the begin time, the second
        // the end time.
        setTime(5, 30);
        setTime(22, 30);

        // A new activity is opened, so the checks read what was stored, not the old views.
        open(page);
        assertTrue(checked(R.id.no_schedule) && checked(R.id.no_schedule_water));
        // The device's time format is used, so the expected text follows its 12- or 24-hour
        // setting.
        java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 5);
        cal.set(Calendar.MINUTE, 30);
        String begin = format.format(cal.getTime());
        // The minute stays 30 from the begin time, so this builds 22:30.
        cal.set(Calendar.HOUR_OF_DAY, 22);
        assertEquals(context.getString(R.string.template_rule_no_water_time, begin, format.format(cal.getTime())),
                ((TextView) shown().getView().findViewById(R.id.no_schedule_water_period)).getText().toString());

        apply();
        DaySchedule day = new MealScheduler(context).getScheduleForDay(weekday(date));
        assertFalse(day.isStrong());
        assertTrue(day.isWaterTime());
        // The getters return plain numbers, so the text is 5:30 with no zero padding.
        assertEquals("5:30-22:30", day.getHourBegin() + ":" + day.getMinuteBegin() + "-" + day.getHourEnd() + ":"
                + day.getMinuteEnd());
    }

    @Test
    public void deletesTheTemplateOfAWeekday() throws Exception {
        long date = comingDate();
        int page = pageOf(date);
        assertEquals("06:00 of 5", firstMeal(date));
        open(page);
        click(R.id.no_schedule);
        pickTime(0, 7, 0);
        apply();
        assertEquals("07:00 of 6", firstMeal(date));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Cleared for the same reason as in apply: the wait then detects the alarms being set
        // after the delete.
        prefs.edit().remove("widget_water_time").commit();
        assertTrue(activity.findViewById(R.id.menu_delete).isEnabled());
        activity.findViewById(R.id.menu_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Host.until("alarms set", () -> prefs.getLong("widget_water_time", 0) != 0);

        // The page is back to a day without a template, and so is the weekday's next date.
        assertFalse(checked(R.id.no_schedule));
        assertEquals(context.getString(R.string.template_warning_auto),
                ((TextView) shown().getView().findViewById(R.id.warning)).getText().toString());
        assertFalse(activity.findViewById(R.id.menu_delete).isEnabled());
        // The weekday's schedule now has id 0, as for a day without a template.
        assertEquals(0, new MealScheduler(context).getScheduleForDay(weekday(date)).getId());
        // The next date on that weekday is planned from the wake-up time again, with the default
        // five meals.
        assertEquals("06:00 of 5", firstMeal(date));
    }
}
