/*
 * Hosts one preference fragment for the reminder sound and vibration settings, with an Up arrow in
 * the action bar that closes the screen. The fragment writes each value itself, so the activity
 * saves nothing.
 */
package com.veltezo.meal.ui.settingsnotifications;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import app.binding.ActivitySettingsNotificationsBinding;

import com.veltezo.meal.R;

/**
 * Sound and vibration of the meal and water reminders, for Android versions below 8.0 (API 26),
 * where AlarmReceiver reads them from the preferences. From 8.0 on, the notification channels in
 * the system settings take their place.
 */
public class SettingsNotificationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must contain the R.id.settings container that the transaction below
        // fills.
        setContentView(ActivitySettingsNotificationsBinding.inflate(getLayoutInflater()).getRoot());
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.settings, new NotificationPreferenceFragment())
            .commit();

        // getSupportActionBar returns null when the theme provides no action bar; in that case no
        // Up arrow is shown.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back.
        if (item.getItemId() == android.R.id.home) {
            // Finishes the screen and returns to the one that opened it.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the preferences of R.xml.pref_notifications; each one stores itself.
     */
    public static class NotificationPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // With a null rootKey the whole XML hierarchy is inflated as the root screen.
            setPreferencesFromResource(R.xml.pref_notifications, rootKey);
        }
    }
}
