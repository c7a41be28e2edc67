/*
 * Hosts the app's preference screens in the R.id.settings container, starting with
 * SettingsFragment built from pref_headers. onPreferenceStartFragment opens nested screens that
 * name a fragment, pushing them onto the back stack in the same container. A listener on the
 * default SharedPreferences is registered in onCreate and removed in onDestroy. It starts a
 * MealNotificationAlarmThread whenever "notifications_new_message" changes. Leaving by back or by
 * the home button returns RESULT_OK to the caller.
 */
package com.veltezo.meal.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.binding.ActivitySettingsBinding;

import com.veltezo.meal.R;

import settings.SettingsPresenter;
import settings.SettingsPresenterImpl;

import mvp.MvpView;

public class SettingsActivity extends AppCompatActivity implements MvpView, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private SettingsPresenter presenter;

    // Held here: the preferences keep their listeners only weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = this::onPreferenceChanged;

    @Override
    public void onBackPressed() {
        // Back and the home button both report RESULT_OK with an empty Intent, so the caller can
        // reload settings. The result is set first: finishing hands on the result as it stands.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
        // finish() closes the whole activity even when the back press only popped a nested
        // preference screen off the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivitySettingsBinding.inflate(getLayoutInflater()).getRoot());
        presenter = new SettingsPresenterImpl();
        presenter.attachView(this);
        presenter.viewIsReady();
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // This pairs with the unregister call in onDestroy, which removes the same instance
        // because the listener is the held field, not a new lambda.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);
        presenter.detachView();
        if(isFinishing()) {
            presenter.destroy();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Repeats onBackPressed's steps because super.onBackPressed here reaches the
        // AppCompatActivity version and skips this class's override that sets the result.
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK, new Intent());
            super.onBackPressed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(final PreferenceFragmentCompat caller, final Preference pref) {
        // Builds the fragment named by the preference from its class name through the
        // FragmentFactory. It passes the preference's extras as arguments and the calling fragment
        // as target, then swaps it into the same container. addToBackStack lets back return to the
        // calling screen, and returning true tells the preference library the navigation is
        // handled.
        final Bundle args = pref.getExtras();
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(), pref.getFragment());

        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, fragment)
                .addToBackStack(null)
                .commit();

        return true;
    }

    private void onPreferenceChanged(final SharedPreferences preferences, final String key){
        // Only this key triggers work, and each change of it starts a new thread.
        if (key.equals("notifications_new_message")) {
            new MealNotificationAlarmThread(this).start();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

        private String packageName;

        /**
         * When invoked, swaps the caller's screen in place, so no fragment transaction or back
         * stack entry is made; true marks it handled.
         */
        @Override
        public boolean onPreferenceStartScreen(final PreferenceFragmentCompat caller, final PreferenceScreen pref) {
            caller.setPreferenceScreen(pref);
            return true;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_headers, rootKey);
            // Read once here, while the fragment is attached, for the click handler to use later.
            packageName = getActivity().getPackageName();

            Preference notificationPreference = findPreference("notification");
            Preference notificationOPreference = findPreference("notificationO");
            // ACTION_APP_NOTIFICATION_SETTINGS needs API 26. On O and later the "notification"
            // entry gets setVisible(false), and the click handler goes on "notificationO". On older
            // versions "notificationO" gets setVisible(false) instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationPreference.setVisible(false);
                notificationOPreference.setOnPreferenceClickListener(this::onNotificationClick);
            } else {
                notificationOPreference.setVisible(false);
            }
        }

        /**
         * Opens the system notification settings page for this app's package; true marks the click
         * handled.
         */
        private boolean onNotificationClick(Preference preference) {
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName));
            return true;
        }
    }
}
