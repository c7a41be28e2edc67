/*
 * Exercises MainActivity end to end on a fresh database with the real clock: the three-day pager,
 * the food, water and alarm buttons, editing meal rows, the toolbar and drawer menus, rescheduling
 * on return from settings, the rating prompt and the exact-alarm permission flow. setUp grants
 * notifications and exact alarms so that a plain start runs with both permissions. The helpers
 * read the meal table directly through day-based SQL ranges and compare it with what the list
 * adapters show. They drive the UI through clicks, synthetic touch events and dialog buttons, and
 * hand results back with receiveResult.
 */
package com.veltezo.meal.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.veltezo.meal.R;
import com.veltezo.meal.ui.about.AboutActivity;
import com.veltezo.meal.ui.alarmclock.AlarmClockActivity;
import com.veltezo.meal.ui.manual.ManualActivity;
import com.veltezo.meal.ui.settings.SettingsActivity;
import com.veltezo.meal.ui.settingsfood.SettingsFoodActivity;
import com.veltezo.meal.ui.settingswater.SettingsWaterActivity;
import com.veltezo.meal.ui.statistic.StatisticActivity;
import com.veltezo.meal.ui.template.TemplateActivity;
import com.veltezo.meal.ui.weight.WeightActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import countday.CountDayDialogFragment;
import rate.RateDialogFragment;

import app.meal.DailyWaterTracker;
import app.meal.MealScheduler;
import app.meal.StreakTracker;
import app.meal.db.MealDbHelper;
import app.meal.description.DescriptionDialogFragment;
import app.meal.page.MealPageFragment;
import model.Meal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Fresh;
import support.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Fresh.database();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds, starts and resumes the screen, then drains the main looper so its posted work has
     * run.
     */
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The page fragment the pager holds at position 0, 1 or 2. */
    private static MealPageFragment page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        // Position 0 is the day before the selected one, 1 the selected day and 2 the day after,
        // as the pager test checks row by row.
        return (MealPageFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static ListView rows(MealPageFragment page) {
        return page.getView().findViewById(R.id.schedule);
    }

    /** Start of the day of the given offset from today, in ms. */
    private static long day(int offset) {
        // For offset -1 at 15:30 today this yields yesterday at 00:00:00.000 local time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Meal rows (type 1) of a day: {id, date, mine}. */
    private List<long[]> meals(int offset) {
        List<long[]> list = new ArrayList<>();
        // The range is half-open, from the day's midnight up to but not including the next,
        // ordered by time; mine is 1 for a planned meal and 2 for an eaten one, as the tests use
        // it.
        try (Cursor c = MealDbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT _id, date_meal, mine FROM meal WHERE type = 1 AND date_meal >= ? AND date_meal < ?"
                        + " ORDER BY date_meal",
                new String[]{String.valueOf(day(offset)), String.valueOf(day(offset + 1))})) {
            while (c.moveToNext()) {
                list.add(new long[]{c.getLong(0), c.getLong(1), c.getLong(2)});
            }
        }
        return list;
    }

    private static long idOfRow(ListView list, int row) {
        // The adapter holds ids as strings.
        return Long.parseLong((String) ((HashMap) list.getAdapter().getItem(row)).get("Id"));
    }

    /** A finger drag across the view, to the next page or back. */
    private static void swipe(View view, boolean toNext) {
        // On a 1000-pixel-wide view, a swipe to the next page runs from x 900 to 100 in ten moves
        // of 80 pixels, 10 ms apart, and lifts at 110 ms.
        float w = view.getWidth();
        float from = toNext ? w * 0.9f : w * 0.1f;
        float to = toNext ? w * 0.1f : w * 0.9f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String weekday(int offset) {
        // Noon of that day is formatted as the short weekday name, the text the date titles show.
        return new SimpleDateFormat("EE", Locale.getDefault()).format(new Date(day(offset) + 12 * 3600000L));
    }

    /** A meal logged at 00:00 of the given day, so that the days after it have earlier data. */
    private void seedMeal(int offset) {
        MealDbHelper.getInstance(app).insertMeal(new Meal(1, day(offset)));
    }

    private static void tap(MainActivity main, int id) {
        // The looper is drained after the click so the work it posted has run.
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void pagerShowsThePreviousSelectedAndNextDay() {
        seedMeal(-1);
        MainActivity main = start();
        for (int position = 0; position < 3; position++) {
            ListView list = rows(page(main, position));
            assertTrue(list.getAdapter().getCount() > 0);
            for (int row = 0; row < list.getAdapter().getCount(); row++) {
                long id = idOfRow(list, row);
                // Position minus one is the day offset, so every row shown must be one of that
                // day's meals.
                assertTrue(meals(position - 1).stream().anyMatch(m -> m[0] == id));
            }
        }
    }

    @Test
    public void aDayOfFewerThanFiveMealsIsNoStreakDay() {
        // Yesterday: four meals eaten three hours apart and all the water drunk. With auto
        // scheduling on, a day in a row takes five meals.
        MealScheduler yesterday = new MealScheduler(app, day(-1));
        // Hours 8, 11, 14 and 17 give four meals, each marked eaten with status 2.
        for (int hour = 8; hour <= 17; hour += 3) {
            Meal meal = new Meal(1, day(-1) + hour * 3600000L);
            meal.setStatus(2);
            yesterday.addMeal(meal);
        }
        // The daily water goal of 2 is met by one 2000 ml glass, stored with status 1.
        prefs.edit().putString("water_count_daily", "2").apply();
        Meal glass = new Meal(0, day(-1) + 9 * 3600000L);
        glass.setCount(2000);
        glass.setStatus(1);
        yesterday.addMeal(glass);
        // Records yesterday's water result before the screen starts and counts the streak.
        new DailyWaterTracker(app, day(-1)).recordWaterPercent(true);
        start();
        // The water was met but only four meals were eaten, so the streak stays at zero.
        assertEquals(0, new StreakTracker(app).getCount());
    }

    @Test
    public void arrowsAndSwipesChangeTheDayAndBackStopsWithoutData() {
        seedMeal(-1);
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(main.getString(R.string.today), text(main, R.id.current_date_title));
        assertEquals(weekday(-1), text(main, R.id.prev_date_title));
        assertEquals(weekday(1), text(main, R.id.next_date_title));
        // The next-day field shows tomorrow's date in the locale's short date format.
        assertEquals(DateFormat.getDateFormat(main).format(new Date(day(1))), text(main, R.id.next_date));

        tap(main, R.id.prev_btn);
        Host.drawFrames(main, 20);
        assertEquals(weekday(-1), text(main, R.id.current_date_title));
        assertEquals(main.getString(R.string.today), text(main, R.id.next_date_title));
        // Nothing was logged before yesterday: back is off for the arrow and for a swipe.
        assertFalse(main.findViewById(R.id.prev_btn).isEnabled());
        // A swipe back must leave the selected day where it is.
        swipe(pager, false);
        Host.drawFrames(main, 20);
        assertEquals(weekday(-1), text(main, R.id.current_date_title));

        // Forward swipes and the next arrow have no such limit, and moving forward enables the
        // back arrow again.
        swipe(pager, true);
        Host.drawFrames(main, 20);
        assertEquals(main.getString(R.string.today), text(main, R.id.current_date_title));
        tap(main, R.id.next_btn);
        Host.drawFrames(main, 20);
        assertEquals(weekday(1), text(main, R.id.current_date_title));
        assertTrue(main.findViewById(R.id.prev_btn).isEnabled());
    }

    @Test
    public void foodButtonLogsAMealNowRePlansAndAsksForTheCalories() {
        MainActivity main = start();
        // One minute of slack before the tap, so a meal stamped at the tap still falls in range.
        long before = System.currentTimeMillis() - 60000;
        tap(main, R.id.bottomButtonsFood);

        // The eaten meal is the row with status 2; get fails if the tap logged none.
        long[] eaten = meals(0).stream().filter(m -> m[2] == 2).findFirst().get();
        assertTrue(eaten[1] >= before && eaten[1] <= System.currentTimeMillis());
        // The rest of the day is planned from the meal just eaten, 3 hours apart.
        for (long[] m : meals(0)) {
            // Example: eaten at 12:10, no meal row may fall strictly between 12:10 and 15:10.
            assertTrue(m[1] <= eaten[1] || m[1] >= eaten[1] + 3 * 3600000L);
        }
        DescriptionDialogFragment calories = (DescriptionDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("dialogCalories");
        // The calorie dialog is opened for the meal just eaten, whose id it holds in its
        // arguments.
        assertEquals(eaten[0], calories.getArguments().getInt("id"));

        // With the calories setting off, the meal is logged without the dialog.
        calories.dismiss();
        prefs.edit().putBoolean("food_calories", false).apply();
        tap(main, R.id.bottomButtonsFood);
        // Two eaten meals now, and no calorie dialog was added for the second.
        assertEquals(2, meals(0).stream().filter(m -> m[2] == 2).count());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialogCalories"));
    }

    @Test
    public void foodButtonAtTheMealCapRefuses() {
        MainActivity main = start();
        // Fills today with 00:00 meals until there are 24 rows.
        for (int i = meals(0).size(); i < 24; i++) {
            seedMeal(0);
        }
        tap(main, R.id.bottomButtonsFood);
        // The count is still 24, so the button refuses at 24 meals a day.
        assertEquals(24, meals(0).size());
        // The refusal shows in a dialog, whose texts dialogText gathers.
        assertTrue(dialogText().contains(main.getString(R.string.too_much_meals)));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialogCalories"));
    }

    /** Every text the latest dialog shows, joined. */
    private static String dialogText() {
        StringBuilder all = new StringBuilder();
        // Walks the latest dialog's whole window, so title, message and button texts are all
        // included, each followed by a newline.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    private static View helpIcon(View view) {
        // The first clickable ImageView in depth-first order is taken as the help icon.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = helpIcon(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Water rows of today, in ml, in the order logged. */
    private List<Double> water() {
        List<Double> list = new ArrayList<>();
        try (Cursor c = MealDbHelper.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT count FROM meal WHERE type = 0 ORDER BY _id", null)) {
            while (c.moveToNext()) {
                list.add(c.getDouble(0));
            }
        }
        return list;
    }

    @Test
    public void waterButtonLogsACupOrOffersTheSizes() {
        MainActivity main = start();
        tap(main, R.id.bottomButtonsWater);
        // With the default single size, the tap logs 150 ml at once and opens no dialog.
        assertEquals(List.of(150.0), water());

        prefs.edit().putString("water_count", "150;250;330").apply();
        tap(main, R.id.bottomButtonsWater);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three sizes give three list items.
        assertEquals(3, choice.getListView().getAdapter().getCount());
        // The help icon beside the sizes opens a tooltip with one arrow toward it.
        helpIcon(choice.getWindow().getDecorView()).performClick();
        View tip = shadowOf(app).getLatestPopupWindow().getContentView();
        // Exactly one of the two arrows is visible, whichever side the tooltip opens on.
        assertTrue((tip.findViewById(R.id.arrow_up).getVisibility() == View.VISIBLE)
                != (tip.findViewById(R.id.arrow_down).getVisibility() == View.VISIBLE));
        // Item 1 is the second size, 250 ml.
        shadowOf(choice.getListView()).performItemClick(1);
        idle();
        assertEquals(List.of(150.0, 250.0), water());
    }

    @Test
    public void waterButtonNamesOneCupInOunces() {
        // A single cup of 8 oz, stored in ml.
        prefs.edit().putString("unit_type_water", "1").putString("water_count", "240.0000000000024").apply();
        MainActivity main = start();
        tap(main, R.id.bottomButtonsWater);
        assertEquals(main.getString(R.string.water_dialog_selected) + " 8.00 " + main.getString(R.string.water_oz),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmButtonSetsTheWakeUpTimeOfAFutureDay() {
        MainActivity main = start();
        // Today's wake-up cannot be changed, so the button stays off until a later day is
        // selected.
        assertFalse(main.findViewById(R.id.bottomButtonsAlarm).isEnabled());
        tap(main, R.id.next_btn);
        Host.drawFrames(main, 20);
        tap(main, R.id.bottomButtonsAlarm);
        pickTime(5, 30);
        // Tomorrow's first meal moves to 05:30, that is day(1) plus 19 800 000 ms.
        assertEquals(day(1) + (5 * 60 + 30) * 60000L, meals(1).get(0)[1]);
    }

    /** Sets the time in the open time picker and confirms it. */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the picker's callback has written the new time.
        idle();
    }

    /** The row the list shows at the given place, as the user sees it. */
    private static View row(MealPageFragment page, int row) {
        // getChildAt counts the rows laid out on screen, which match adapter positions only while
        // the list is scrolled to the top.
        return rows(page).getChildAt(row);
    }

    @Test
    public void mealRowsChangeTheTimeMarkEatenAndOpenTheDescription() {
        seedMeal(-1);
        MainActivity main = start();
        // Tomorrow's first meal moves to 07:15 and stays planned.
        long id = idOfRow(rows(page(main, 2)), 0);
        row(page(main, 2), 0).findViewById(R.id.listview_item_title).performClick();
        idle();
        pickTime(7, 15);
        long[] moved = meals(1).stream().filter(m -> m[0] == id).findFirst().get();
        assertEquals(day(1) + (7 * 60 + 15) * 60000L, moved[1]);
        // Status stays 1: a future meal given a time is not marked eaten.
        assertEquals(1, moved[2]);

        // A past meal given its time is marked eaten.
        long pastId = idOfRow(rows(page(main, 0)), 0);
        row(page(main, 0), 0).findViewById(R.id.listview_item_title).performClick();
        idle();
        pickTime(8, 0);
        // Yesterday's first row, given 08:00, is stored with status 2.
        assertEquals(2, meals(-1).stream().filter(m -> m[0] == pastId).findFirst().get()[2]);

        row(page(main, 2), 0).findViewById(R.id.list_view_about).performClick();
        idle();
        DescriptionDialogFragment description = (DescriptionDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("dialogDescription");
        AlertDialog dialog = (AlertDialog) description.getDialog();
        ((EditText) dialog.findViewById(R.id.description)).setText("Soup");
        ((EditText) dialog.findViewById(R.id.calories)).setText("2500");
        // Selecting the number and typing another replaces it.
        ((EditText) dialog.findViewById(R.id.calories)).getText().replace(0, 4, "250");
        // Saving stores the comment and calories on tomorrow's first meal, the row the dialog was
        // opened from.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Meal saved = MealDbHelper.getInstance(app).getMealById((int) id);
        assertEquals("Soup", saved.getComment());
        assertEquals(250, saved.getCalories());
    }

    @Test
    public void toolbarOpensStreakWeightShareAndSettings() {
        // A made-up chat app that resolves ACTION_SEND for text/plain, so the share submenu has
        // exactly one app to pick.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "org.example.chat";
        chat.activityInfo.name = "org.example.chat.Send";
        chat.activityInfo.applicationInfo = new ApplicationInfo();
        chat.activityInfo.applicationInfo.packageName = "org.example.chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        // Weight tracking is on, so the toolbar's weight action is present to click.
        prefs.edit().putBoolean("weight", true).apply();
        MainActivity main = start();
        // Drops the activities started during start-up, so each check reads only the start its own
        // action caused.
        shadowOf(app).clearNextStartedActivities();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();

        menu.findItem(R.id.count_day).getActionView().performClick();
        idle();
        // The streak action opens a CountDayDialogFragment.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CountDayDialogFragment));

        menu.findItem(R.id.weight).getActionView().performClick();
        assertEquals(WeightActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Share opens the list of apps; picking one sends them the text and the store link.
        menu.performIdentifierAction(R.id.menu_item_share, 0);
        SubMenu apps = menu.findItem(R.id.menu_item_share).getSubMenu();
        // Picking the first app sends the share intent addressed to its activity.
        apps.performIdentifierAction(apps.getItem(0).getItemId(), 0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("org.example.chat.Send", sent.getComponent().getClassName());
        // The shared text is the share string, a space, then the store link.
        assertEquals(main.getString(R.string.share) + " https://play.google.com/store/apps/details?id=com.veltezo.meal",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndTheWeightSwitch() {
        MainActivity main = start();
        shadowOf(app).clearNextStartedActivities();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        int[] ids = {R.id.nav_food, R.id.nav_water, R.id.nav_about, R.id.nav_manual, R.id.nav_alarm_clock,
                R.id.nav_graph, R.id.nav_template};
        Class<?>[] screens = {SettingsFoodActivity.class, SettingsWaterActivity.class, AboutActivity.class,
                ManualActivity.class, AlarmClockActivity.class, StatisticActivity.class, TemplateActivity.class};
        // The ids and screens arrays are paired by index and must stay in the same order.
        for (int i = 0; i < ids.length; i++) {
            drawer.performIdentifierAction(ids[i], 0);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // From API 26 the system's notification settings of the app.
        drawer.performIdentifierAction(R.id.nav_notification, 0);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The intent names the app's own package.
        assertEquals("com.veltezo.meal", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Weight tracking on: no weight yet, so the weight dialog asks for one.
        drawer.performIdentifierAction(R.id.nav_weight, 0);
        idle();
        assertTrue(prefs.getBoolean("weight", false));
        assertTrue(((SwitchCompat) drawer.findItem(R.id.nav_weight).getActionView()
                .findViewById(R.id.drawer_switch)).isChecked());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dialogWeight"));
        // A second toggle turns tracking off again.
        drawer.performIdentifierAction(R.id.nav_weight, 0);
        assertFalse(prefs.getBoolean("weight", true));
    }

    private static boolean mealAlarmSet() {
        // A meal alarm is any scheduled alarm whose PendingIntent carries id 0, the id the meal
        // alarm uses.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().stream()
                .anyMatch(a -> shadowOf(a.operation).getSavedIntent().getIntExtra("id", -1) == 0);
    }

    @Test
    public void returningFromTheSettingsScreensReschedulesTheAlarms() throws Exception {
        MainActivity main = start();
        Host.until("meal alarm set", MainActivityTest::mealAlarmSet);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        Runnable[] opens = {
            () -> drawer.performIdentifierAction(R.id.nav_food, 0),
            () -> drawer.performIdentifierAction(R.id.nav_water, 0),
            () -> menu.performIdentifierAction(R.id.action_settings, 0)};
        // on flips before each screen, so the switch is set off, on and off in turn and the meal
        // alarm must vanish, return and vanish again.
        boolean on = true;
        for (Runnable open : opens) {
            shadowOf(app).clearNextStartedActivities();
            open.run();
            Intent screen = shadowOf(app).getNextStartedActivity();
            // The user switches meal reminders over in that screen and comes back.
            on = !on;
            prefs.edit().putBoolean("notifications_new_message", on).apply();
            // The return from each screen arrives as an OK result with no data.
            shadowOf(main).receiveResult(screen, Activity.RESULT_OK, null);
            // A final copy of on for the lambda.
            boolean expected = on;
            Host.until("meal alarm follows the switch", () -> mealAlarmSet() == expected);
        }
    }

    private boolean ratePromptShown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("dialogRate") instanceof RateDialogFragment;
    }

    /** Starts the screen again and gives the background check time to show the prompt. */
    private boolean promptOnStart() throws InterruptedException {
        MainActivity main = start();
        // Up to ten checks 50 ms apart, about half a second.
        for (int i = 0; i < 10 && !ratePromptShown(main); i++) {
            Thread.sleep(50);
            idle();
        }
        return ratePromptShown(main);
    }

    @Test
    public void ratePromptIsGatedByGradedGradeLaterAndFourDays() throws Exception {
        // Marks the first visit as done, the state MainActivity sets after onboarding.
        prefs.edit().putBoolean("hasVisited", true).apply();
        // Data going back four days is not yet enough for the prompt; five days is, as the next
        // start shows.
        seedMeal(-4);
        assertFalse(promptOnStart());

        seedMeal(-5);
        MainActivity main = start();
        Host.until("rate prompt shown", () -> ratePromptShown(main));
        AlertDialog prompt = (AlertDialog) ((RateDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("dialogRate")).getDialog();
        // The neutral button postpones the prompt, setting grade_later more than four days ahead.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(prefs.getLong("grade_later", 0) > System.currentTimeMillis() + 4 * AlarmManager.INTERVAL_DAY);
        assertFalse(promptOnStart());

        // Once graded, the prompt stays off even with no postponement left.
        prefs.edit().putBoolean("graded", true).putLong("grade_later", 0).apply();
        assertFalse(promptOnStart());
    }

    @Test
    public void exactAlarmPermissionIsAskedForWhenMissing() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MainActivity main = start();
        // Without the exact-alarm permission, start-up shows the alarm dialog.
        assertTrue(dialogText().contains(main.getString(R.string.dialog_alarm_text)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent request = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started first, so starts are read until the exact-alarm
        // settings request; if none is left, request becomes null and the loop throws.
        while (!Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.equals(request.getAction())) {
            request = shadowOf(app).getNextStartedActivity();
        }
        // Still denied on return: the app says it cannot remind on time.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(dialogText().contains(main.getString(R.string.dialog_alarm_text_no_alarm)));
        // While the permission is denied, no meal alarm is set.
        assertFalse(mealAlarmSet());

        // With the permission now granted, the same cancelled result is enough for the meal alarm
        // to be set.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        Host.until("meal alarm set", MainActivityTest::mealAlarmSet);
    }
}
