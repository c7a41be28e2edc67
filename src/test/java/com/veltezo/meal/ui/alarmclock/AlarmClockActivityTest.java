/*
 * Opens AlarmClockActivity under the Host clock, checks the wake-up times shown in two weekday
 * rows, and changes the first row through its time picker. It then checks that MealScheduler plans
 * a Monday not yet planned from the new time, which ties the wake_up_1 row to Monday; wake_up_7
 * shows the 09:00 weekend default.
 */
package com.veltezo.meal.ui.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import app.meal.MealScheduler;

import com.veltezo.meal.R;

import model.Meal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockActivityTest {
    @Rule
    public final Host host = new Host(12, 10);
    private AlarmClockActivity activity;

    private void assertShows(int hour, int minute, int row) {
        // Only the time part of today at that hour is formatted, in the locale's format, so the
        // day plays no part in the comparison.
        String time = DateFormat.getTimeFormat(activity).format(Host.today(0, hour, minute));
        assertEquals(time, ((TextView) activity.findViewById(row)).getText().toString());
    }

    @Test
    public void showsEachWeekdaysWakeUpAndChangesOneThroughThePicker() {
        // As the drawer's alarm clock entry starts it.
        activity = Robolectric.buildActivity(AlarmClockActivity.class, new Intent(host.app, AlarmClockActivity.class)).setup().get();
        assertShows(6, 0, R.id.wake_up_1_val);
        assertShows(9, 0, R.id.wake_up_7_val);

        activity.findViewById(R.id.wake_up_1_val).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the picker's callback has updated the row and the stored time.
        shadowOf(Looper.getMainLooper()).idle();

        assertShows(7, 30, R.id.wake_up_1_val);
        // A Monday not planned yet starts its meals at the new wake-up time.
        int days = Host.futureMonday();
        // A MealScheduler built for noon of that Monday plans the day; its first record is the
        // first meal.
        Meal first = (Meal) new MealScheduler(host.app, Host.today(days, 12, 0)).getTodayRecords().get(0);
        // The first meal sits at the wake-up time itself, 07:30.
        assertEquals(Host.today(days, 7, 30), first.getDate());
    }
}
