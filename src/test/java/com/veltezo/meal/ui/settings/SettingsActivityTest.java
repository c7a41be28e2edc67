/*
 * Drives the settings screen through Robolectric and checks what its rows change or start. Each
 * test launches the screen through open, taps rows by their title string with Rows, and then reads
 * the preferences and alarms that Host exposes or the next intent that the shadow activity
 * recorded. The reminder test reaches settings from the main screen's menu, so the result can be
 * handed back to the main screen. That test expects the meal alarm to go at the tap, but the water
 * alarm only once that result has arrived.
 */
package com.veltezo.meal.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.veltezo.meal.R;
import com.veltezo.meal.ui.main.MainActivity;
import com.veltezo.meal.ui.notifyinfo.NotifyInfoActivity;
import com.veltezo.meal.ui.settingsmetric.SettingsMetricEngActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import support.Host;
import support.Rows;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final Host host = new Host(12, 10);
    /**
     * Set by open, which every test calls before using it.
     */
    private SettingsActivity settings;

    private void open(Intent intent) {
        // setup takes the activity through create, start and resume, so the rows exist when open
        // returns.
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void reminderSwitchesEndTheMealReminderAtOnceAndTheWaterReminderOnReturn() {
        // A user who has started the app before and allowed exact alarms.
        host.prefs.edit().putBoolean("hasVisited", true).apply();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Launching the main screen should schedule both alarms, and waiting for them here shows
        // that the later cancellations come from the switches.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.until("alarms set", () -> Host.alarm(0) != null && Host.alarm(1) != null);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The menu starts settings for a result, and its intent is reused to open the screen so
        // the later result matches the request.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        open(started.intent);
        // The screen's preference listener outlives a garbage collection.
        System.gc();

        Rows.tap(settings, R.string.pref_meal_notifications);
        // The default of true makes the check fail if the switch wrote nothing.
        assertFalse(host.prefs.getBoolean("notifications_new_message", true));
        Host.until("meal alarm cancelled", () -> Host.alarm(0) == null);
        // The meal widget time is reset to 0, and the default of -1 tells a missing key apart from
        // that reset.
        assertEquals(0, host.prefs.getLong("widget_meal_time", -1));

        Rows.tap(settings, R.string.pref_water_notifications);
        assertFalse(host.prefs.getBoolean("notifications_new_message_water", true));
        // The water alarm is checked only after the back press and the result reaching the main
        // screen, which is the point where the test expects it to be cancelled.
        settings.onBackPressed();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        Host.until("water alarm cancelled", () -> Host.alarm(1) == null);
        assertEquals(0, host.prefs.getLong("widget_water_time", -1));
    }

    @Test
    public void notificationEntryOpensTheSystemNotificationSettings() {
        open(new Intent(host.app, SettingsActivity.class));

        Rows.tap(settings, R.string.pref_notification_sound);

        Intent started = shadowOf(settings).getNextStartedActivity();
        // The row opens the system's per-app notification settings and names this app's package as
        // the extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(host.app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void headersLeadToTheUnitsAndTheNotificationHelp() {
        open(new Intent(host.app, SettingsActivity.class));

        Rows.tap(settings, R.string.pref_units);
        assertEquals(SettingsMetricEngActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        Rows.tap(settings, R.string.pref_notify_info);
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(NotifyInfoActivity.class.getName(), help.getComponent().getClassName());
        // The help is launched with the intent that settings started; under the default build, the
        // generic model 0 title is expected.
        NotifyInfoActivity info = Robolectric.buildActivity(NotifyInfoActivity.class, help).setup().get();
        assertEquals(host.app.getString(R.string.notification_model_0), ((TextView) info.findViewById(R.id.notify_title)).getText().toString());
    }
}
