/*
 * Sets the clock to 14:45, gives the planned 15:00 meal a description and calories but no name,
 * fires the meal alarm, and checks that the reminder text opens with the generic meal line,
 * followed by the description and the calories.
 */
package com.veltezo.meal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import app.meal.db.MealDbHelper;

import model.Meal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class MealReminderTest {
    // Local 14:45, shortly before the reminder of the planned 15:00 meal.
    @Rule
    public final Host host = new Host(14, 45);

    @Test
    public void describedPlannedMealsReminderCarriesItsDescriptionAndCalories() {
        Application app = host.app;
        AlarmReceiver.scheduleAlarms(app);
        // The description dialog stores food and calories on the planned row, not a name.
        MealDbHelper db = MealDbHelper.getInstance(app);
        Meal planned = (Meal) db.getMealsInRange(Host.today(0, 15, 0), Host.today(0, 15, 0)).get(0);
        // Re-read by id so the update writes back the row as stored.
        planned = db.getMealById(planned.getId());
        // Status 1 keeps the meal planned; eaten meals carry 2.
        planned.setStatus(1);
        planned.setComment("Chicken salad, rice");
        planned.setCalories(450);
        db.updateMeal(planned);

        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(Host.alarm(0));
        Host.until("meal notification", () -> Host.notification(1) != null);

        // No name was set, so the first line is the generic meal text.
        assertEquals(app.getString(R.string.meal_notification_text) + "\nChicken salad, rice\n"
                + app.getString(R.string.list_meal_calories, 450), Host.text(1));
    }
}
