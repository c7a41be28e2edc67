/*
 * Sends the notification button actions "meal", "meal_later" and "waterN" straight to
 * MealWaterReceiver and checks the rows written, the status text that replaces each notification,
 * and the meal alarm that is moved. setUp schedules the alarms first so each action finds a
 * reminder to act on and an alarm to move. Meal statuses are read from notification 1, water
 * statuses from notification 2.
 */
package com.veltezo.meal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.widget.TextView;

import app.meal.db.MealDbHelper;

import com.veltezo.meal.widget.MealWidget;

import java.util.List;

import model.Meal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class MealWaterReceiverTest {
    // Local 12:10; today's default plan has meals at 12:00 and 15:00, reminded at 14:50.
    @Rule
    public final Host host = new Host(12, 10);
    /**
     * Set in setUp from the Host rule before each test.
     */
    private Application app;
    private MealDbHelper db;

    @Before
    public void setUp() {
        app = host.app;
        db = MealDbHelper.getInstance(app);
        AlarmReceiver.scheduleAlarms(app);
    }

    private void tap(String action) {
        // An explicit component intent that carries only the action, as the notification buttons
        // send it.
        app.sendBroadcast(new Intent(app, MealWaterReceiver.class).setAction(action));
    }

    private void assertStatus(int id, String text) {
        // The expected text doubles as the label Host.until reports.
        Host.until(text, () -> text.equals(Host.text(id)));
    }

    private List<Meal> todaysMeals() {
        // From midnight today to one millisecond before the next midnight, so a row at the next
        // midnight is left out.
        return db.getMealsInRange(Host.today(0, 0, 0), Host.today(1, 0, 0) - 1);
    }

    @Test
    public void ateLogsTheMealInPlaceOfThePlannedOneAndPlansTheNextFromIt() {
        Meal lunch = (Meal) db.getMealsInRange(Host.today(0, 12, 0), Host.today(0, 12, 0)).get(0);
        lunch.setName("Lunch");
        lunch.setCalories(450);
        db.updateMeal(lunch);

        tap("meal");
        assertStatus(1, app.getString(R.string.food_dialog_selected));

        Meal eaten = null;
        for (Meal meal : todaysMeals()) {
            // No row keeps the planned 12:00 timestamp: the eaten meal takes its place rather than
            // sitting beside it.
            assertNotEquals("planned 12:00 meal replaced", lunch.getDate(), meal.getDate());
            // Status 2 marks the eaten row; the loop keeps the last such row and leaves eaten null
            // if there is none.
            eaten = meal.getStatus() == 2 ? meal : eaten;
        }
        assertEquals("Lunch", eaten.getName());
        assertEquals(450, eaten.getCalories());
        // The next meal comes the interval (3 h) after the one eaten, reminded 10 minutes before.
        long reminder = eaten.getDate() + 3 * 3600_000L - 10 * 60_000L;
        // Eaten at 12:10, the next meal falls at 15:10 and its reminder at 15:00; the alarm must
        // hit that time exactly.
        Host.until("meal alarm from the eaten meal", () -> Host.alarm(0) != null && Host.alarm(0).getTriggerAtMs() == reminder);
    }

    @Test
    public void atePastTheMealCapIsRefused() {
        // Adds rows at 00:00, 00:01 and so on, the minute being the loop index, until the day
        // holds 25 meals.
        for (int i = todaysMeals().size(); i < 25; i++) {
            db.insertMeal(new Meal(1, Host.today(0, 0, i)));
        }

        tap("meal");
        assertStatus(1, app.getString(R.string.too_much_meals));
        // The count is unchanged, so the refused tap inserted nothing.
        assertEquals(25, todaysMeals().size());
    }

    @Test
    public void laterPostponesTheMealReminderTenMinutesAndTheWidgetShowsIt() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(MealWidget.class, R.layout.meal_widget);
        // Taken before the tap; the alarm may land up to 5 seconds away from it.
        long later = System.currentTimeMillis() + 10 * 60_000L;

        tap("meal_later");
        assertStatus(1, app.getString(R.string.notification_later_ok));

        Host.until("meal alarm in 10 minutes", () -> Host.alarm(0) != null && Math.abs(Host.alarm(0).getTriggerAtMs() - later) < 5_000);
        String time = DateFormat.getTimeFormat(app).format(Host.alarm(0).getTriggerAtMs());
        Host.until("widget shows it", () -> ((TextView) shadowOf(widgets).getViewFor(widget).findViewById(R.id.meal_next))
                .getText().toString().contains(time));
    }

    @Test
    public void cupLogsThatCupOfWater() {
        host.prefs.edit().putString("water_count", "150;250;330").apply();

        // water1 picks the second size, 250.
        tap("water1");
        assertStatus(2, app.getString(R.string.water_dialog_selected) + " 250 " + app.getString(R.string.water_ml));

        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT count, mine, date_meal FROM meal WHERE type = 0", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(250.0, c.getDouble(0), 0);
            assertEquals(1, c.getInt(1));
            // One row: 250 ml, status 1, dated within a minute of the 12:10 clock.
            assertEquals(Host.today(0, 12, 10), c.getLong(2), 60_000);
        }
    }
}
