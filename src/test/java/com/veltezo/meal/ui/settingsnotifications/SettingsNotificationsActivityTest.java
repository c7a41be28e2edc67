/*
 * Checks that the sound and vibration chosen on the notifications screen reach the meal reminder
 * on phones below API 26, while the water reminder keeps its defaults. The helper remind
 * broadcasts a reminder id to AlarmReceiver while Build.VERSION.SDK_INT reads API 25. It then runs
 * the main looper so the receiver posts, and fetches the posted notification. The test reads the
 * defaults first, changes both settings through Rows and the real screen, and then builds the
 * reminders again.
 */
package com.veltezo.meal.ui.settingsnotifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Looper;

import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import support.Host;
import support.Rows;

@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationsActivityTest {
    @Rule
    public final Host host = new Host(12, 10);

    /**
     * The reminder as a phone below Android 8 posts it: the host reports API 25 while the
     * receiver builds it, so the app takes its branch for phones without channels.
     */
    private Notification remind(int id) {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static and shared by every test in the JVM, so it is restored in finally even
        // if the broadcast throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            host.app.sendBroadcast(new Intent(host.app, AlarmReceiver.class).putExtra("id", id));
            // The broadcast is delivered on the main looper; without idling here, nothing would be
            // posted before SDK_INT is restored.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The posted notification is looked up under id + 1, so reminder 0 is notification 1.
        return Host.notification(id + 1);
    }

    @Test
    public void soundAndVibrationAreStoredAndTheRemindersBelowApi26FollowThem() {
        // Untouched, the reminder rings the default sound and vibrates, as the screen shows.
        Notification meal = remind(0);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), meal.sound);
        // Masking keeps only the vibrate bit, since defaults may carry other flags as well.
        assertEquals(Notification.DEFAULT_VIBRATE, meal.defaults & Notification.DEFAULT_VIBRATE);

        // As the drawer's notification entry starts it below API 26.
        SettingsNotificationsActivity activity = Robolectric.buildActivity(SettingsNotificationsActivity.class,
                new Intent(host.app, SettingsNotificationsActivity.class)).setup().get();
        Rows.tap(activity, R.string.pref_ringtone);
        // The second ringtone option is the silent choice, stored as an empty string as the first
        // assertion below shows.
        Rows.choose(activity, 1);
        Rows.tap(activity, R.string.pref_vibrate);

        assertEquals("", host.prefs.getString("notifications_new_message_ringtone", null));
        assertFalse(host.prefs.getBoolean("notifications_new_message_vibrate", true));
        meal = remind(0);
        // A silent ringtone leaves the notification without any sound, not with the default one.
        assertNull(meal.sound);
        // With vibration off, the meal reminder carries the one-entry pattern {0} instead of the
        // default vibrate flag.
        assertArrayEquals(new long[] {0L}, meal.vibrate);
        // Reminder 1 still rings and vibrates by default, so both settings apply to the meal
        // reminder only.
        Notification water = remind(1);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), water.sound);
        assertEquals(Notification.DEFAULT_VIBRATE, water.defaults & Notification.DEFAULT_VIBRATE);
    }
}
