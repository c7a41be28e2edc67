/*
 * Robolectric tests for the units settings screen, run under the Host rule, which supplies the
 * application, its preferences and alarm lookups. One test picks the water unit through the
 * preference rows and checks both the stored value and the shown summary. The other checks that
 * the meal reminder switch reschedules alarms only while the screen is alive.
 */
package com.veltezo.meal.ui.settingsmetric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import support.Host;
import support.Rows;

@RunWith(RobolectricTestRunner.class)
public class SettingsMetricEngActivityTest {
    @Rule
    public final Host host = new Host(12, 10);

    @Test
    public void pickedUnitIsStoredAndShownAsSummary() {
        // As the units header of the app settings starts it.
        SettingsMetricEngActivity activity = Robolectric.buildActivity(SettingsMetricEngActivity.class,
                new Intent(host.app, SettingsMetricEngActivity.class)).setup().get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);

        Rows.tap(activity, R.string.pref_unit_water);
        // Picks the second option of the list dialog; it is stored as its index string "1", while
        // the default read below is "0".
        Rows.choose(activity, 1);

        assertEquals("1", host.prefs.getString("unit_type_water", "0"));
        assertEquals("Ounces (oz)", screen.findPreference("unit_type_water").getSummary().toString());
    }

    @Test
    public void whileOpenTheMealReminderSwitchReschedulesAndOnceClosedNot() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmReceiver.scheduleAlarms(host.app);
        ActivityController<SettingsMetricEngActivity> screen = Robolectric.buildActivity(SettingsMetricEngActivity.class,
                new Intent(host.app, SettingsMetricEngActivity.class)).setup();
        // SharedPreferences holds its change listeners weakly, so forcing a collection here makes
        // the test fail if the screen's listener is not strongly held.
        System.gc();
        host.prefs.edit().putBoolean("notifications_new_message", false).apply();
        // Host.until waits instead of asserting at once, because cancelling alarm 0 may happen
        // after the preference write returns.
        Host.until("meal alarm cancelled", () -> Host.alarm(0) == null);

        // Once the screen is destroyed it must no longer react, so switching reminders back on
        // leaves alarm 0 unset.
        screen.pause().stop().destroy();
        host.prefs.edit().putBoolean("notifications_new_message", true).apply();
        Host.settle();
        assertNull(Host.alarm(0));
    }
}
