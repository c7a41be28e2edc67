/*
 * Drives AlarmReceiver through its static scheduleAlarms entry and through fired alarms, then
 * reads what the shadowed system services recorded: the two alarms, the widget preferences and
 * view, and the posted notifications. Each test calls scheduleAlarms first, because fire and the
 * notification checks use the alarms it sets. Host.alarm(0) holds the meal alarm, since its intent
 * carries id 0, and Host.alarm(1) the water alarm. Notification 1 is the meal reminder and
 * notification 2 the water reminder, and each button is identified by the action of the intent it
 * would send.
 */
package com.veltezo.meal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.TextView;

import app.meal.WaterReminderScheduler;
import app.meal.db.MealDbHelper;

import com.veltezo.meal.widget.MealWidget;

import model.Meal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    // Local 12:10 on a day planned from the default wake-up times: meals at 12:00, 15:00, ...
    @Rule
    public final Host host = new Host(12, 10);

    /**
     * Hands the alarm to the shadow AlarmManager, which delivers its PendingIntent as the system
     * would at the trigger time.
     */
    private void fire(ScheduledAlarm alarm) {
        shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
    }

    /**
     * Reads the action saved in the i-th button's PendingIntent; an index past the notification's
     * buttons fails with an array error.
     */
    private static String action(Notification notification, int i) {
        return shadowOf(notification.actions[i].actionIntent).getSavedIntent().getAction();
    }

    @Test
    public void schedulingSetsBothAlarmsAtTheComputedTimesAndRefreshesTheWidget() {
        Application app = host.app;
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(MealWidget.class, R.layout.meal_widget);
        // A second scheduler over the same app works out the expected times apart from the
        // receiver.
        WaterReminderScheduler expected = new WaterReminderScheduler(app);

        AlarmReceiver.scheduleAlarms(app);

        ScheduledAlarm meal = Host.alarm(0);
        assertEquals(expected.getFoodReminderTime(), meal.getTriggerAtMs());
        assertEquals(0, shadowOf(meal.operation).getSavedIntent().getIntExtra("id", -1));
        ScheduledAlarm water = Host.alarm(1);
        // The water time is compared within 60 000 ms, while the meal time must match to the
        // millisecond.
        assertEquals(expected.getNextReminder(), water.getTriggerAtMs(), 60_000);
        assertEquals(meal.getTriggerAtMs(), host.prefs.getLong("widget_meal_time", 0));
        assertEquals(water.getTriggerAtMs(), host.prefs.getLong("widget_water_time", 0));
        // The widget shows the meal itself, food_reminder minutes after its reminder.
        String mealTime = DateFormat.getTimeFormat(app).format(meal.getTriggerAtMs() + 10 * 60_000);
        Host.until("widget shows the next meal", () -> ((TextView) shadowOf(widgets).getViewFor(widget)
                .findViewById(R.id.meal_next)).getText().toString().contains(mealTime));
    }

    @Test
    public void mealAlarmPostsTheMealWithItsFoodAndTheAteAndLaterActions() {
        Application app = host.app;
        AlarmReceiver.scheduleAlarms(app);
        // The 12:00 meal has a name, food and calories, as the description dialog stores them.
        MealDbHelper db = MealDbHelper.getInstance(app);
        // Equal start and end select the row planned for exactly 12:00 today.
        Meal lunch = (Meal) db.getMealsInRange(Host.today(0, 12, 0), Host.today(0, 12, 0)).get(0);
        lunch.setName("Lunch");
        lunch.setComment("Soup, bread");
        lunch.setCalories(450);
        db.updateMeal(lunch);

        fire(Host.alarm(0));
        Host.until("meal notification", () -> Host.notification(1) != null);

        Notification notification = Host.notification(1);
        assertEquals(app.getString(R.string.meal), notification.getChannelId());
        // Name, comment and calorie line are joined by newlines, in that order.
        assertEquals("Lunch\nSoup, bread\n" + app.getString(R.string.list_meal_calories, 450), Host.text(1));
        assertEquals(2, notification.actions.length);
        assertEquals(app.getString(R.string.notification_meal_ok), notification.actions[0].title);
        assertEquals("meal", action(notification, 0));
        assertEquals(app.getString(R.string.notification_later), notification.actions[1].title);
        assertEquals("meal_later", action(notification, 1));
        // Once the reminder is posted, a meal alarm must be present again for the next meal.
        Host.until("meal alarm set again", () -> Host.alarm(0) != null);

        // Without calories the reminder names the meal only.
        host.prefs.edit().putBoolean("food_calories", false).apply();
        // A direct broadcast with id 0 makes the receiver post the meal reminder again under the
        // changed preference.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("id", 0));
        Host.until("meal name only", () -> "Lunch".equals(Host.text(1)));
    }

    @Test
    public void waterAlarmPostsUpToThreeCupsInMillilitresOrOunces() {
        Application app = host.app;
        // Four sizes are stored, but only the first three become buttons.
        host.prefs.edit().putString("water_count", "150;250;330;500").apply();
        AlarmReceiver.scheduleAlarms(app);

        fire(Host.alarm(1));
        Host.until("water notification", () -> Host.notification(2) != null);

        Notification notification = Host.notification(2);
        assertEquals(app.getString(R.string.water), notification.getChannelId());
        assertEquals(3, notification.actions.length);
        String[] cups = {"150 ml", "250 ml", "330 ml"};
        for (int i = 0; i < 3; i++) {
            assertEquals(cups[i], notification.actions[i].title.toString());
            assertEquals("water" + i, action(notification, i));
        }

        // Value 1 switches the cups to ounces; the expected 5.00 oz for 150 ml and 8.33 oz for 250
        // ml match 30 ml to the ounce, shown with two decimals.
        host.prefs.edit().putString("unit_type_water", "1").apply();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("id", 1));
        Host.until("cups in ounces", () -> "5.00 oz".equals(Host.notification(2).actions[0].title.toString()));
        assertEquals("8.33 oz", Host.notification(2).actions[1].title.toString());
    }
}
