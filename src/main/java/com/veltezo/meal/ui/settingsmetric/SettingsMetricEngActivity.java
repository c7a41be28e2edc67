package com.veltezo.meal.ui.settingsmetric;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.binding.ActivitySettingsMetricEngBinding;

import com.veltezo.meal.R;

import java.util.Arrays;
import java.util.List;

/**
 * Activity that shows the measurement unit preferences.
 */

public class SettingsMetricEngActivity extends AppCompatActivity
    implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /** Held here: the preferences keep their listeners only weakly. */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
        this::onNotificationPreferenceChanged;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding is used only to get the root view and is not kept.
        setContentView(ActivitySettingsMetricEngBinding.inflate(getLayoutInflater()).getRoot());
        // Display the fragment as main content
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.settings, new MetricPreferenceFragment())
            .commit();

        // The action bar can be absent, for example with a theme that has none, so it is checked
        // for null.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // While registered, until onDestroy, any change to the default SharedPreferences from any
        // screen calls this listener.
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * SharedPreference change listener that runs {@link NotificationThread} when the
     * "notifications_new_message" preference changes.
     *
     * @param sharedPreferences the instance object holding the updated SharedPreferences.
     * @param key               the key part to the Key-Value preference that changed.
     */
    private void onNotificationPreferenceChanged(
        SharedPreferences sharedPreferences, String key) {

        // Only this key triggers rescheduling. The unit keys written by the fragment below do not.
        if (key.equals("notifications_new_message")) {
                //Starts an instance of the thread, passing the current activity instance
                NotificationThread thread = new NotificationThread(SettingsMetricEngActivity.this);
                // The scheduling work runs on its own thread, off the main thread.
                thread.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Up behaves like back here and does not set a result, unlike the food settings
            // screen.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller,
        Preference pref) {

        // Instantiate the new Fragment
        final Bundle args = pref.getExtras();
        // The fragment class comes from the preference and is built through the manager's
        // FragmentFactory. This means a custom factory also applies to preference-launched
        // fragments.
        final Fragment fragment = getSupportFragmentManager()
            .getFragmentFactory()
            .instantiate(
                getClassLoader(),
                pref.getFragment());
        fragment.setArguments(args);
        // Links the new fragment to the preference fragment that started the navigation.
        fragment.setTargetFragment(caller, 0);
        // Replace the existing Fragment with the new Fragment
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.settings, fragment)
            .addToBackStack(null)
            .commit();
        // Returning true tells the preference framework that the fragment change has been handled
        // here.
        return true;

    }

    /**
     * Main preference fragment of this activity, holding the weight, water and grow unit
     * preferences.
     */

    public static class MetricPreferenceFragment
        extends PreferenceFragmentCompat implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

            /**
             * Set in onCreatePreferences and used by the change handlers, so the handlers depend
             * on that call having run.
             */
            private SharedPreferences prefs;
            ListPreference weightPref;
            ListPreference waterPref;
            ListPreference growPref;

        /**
         * {@inheritDoc}
         * It is here where the preference views are configured according to the given layout.
         *
         * @param savedInstanceState {@inheritDoc}
         * @param rootKey            {@inheritDoc}
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // rootKey lets this fragment show a nested screen of the same XML instead of the top
            // level.
            setPreferencesFromResource(R.xml.pref_metric_eng, rootKey);

            // Get PreferenceManager defaultSharedPreferences
                prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
                // Weight  Preference
                weightPref = findPreference("unit_type_weight");

                //Retrieves the values from arrays:
                List<String> weightValues = Arrays.asList(getResources()
                    .getStringArray(R.array.pref_unit_values_weight));

                // An unset preference reads as "0". A value that is not in the list falls back to
                // position 0. The values and titles arrays must be parallel: for example, position
                // 1 in pref_unit_values_weight must be the unit titled at position 1 in
                // pref_unit_titles_weight.
                int weightPosition = weightValues.indexOf(prefs.getString("unit_type_weight", "0"));
                weightPosition = (weightPosition != -1) ? weightPosition : 0;

                List<String> weightTitles = Arrays.asList(getResources()
                    .getStringArray(R.array.pref_unit_titles_weight));
                String currentWeightTitle = weightTitles.get(weightPosition);
                weightPref.setSummary(currentWeightTitle);

                weightPref
                    .setOnPreferenceChangeListener(
                        (preference, newValue) -> onWeightUnitChanged(weightValues,
                            weightTitles, preference, newValue));

                // Water unit Preference
                waterPref = findPreference("unit_type_water");

                //Retrieves the values from arrays:
                List<String> waterValues = Arrays.asList(getResources()
                    .getStringArray(R.array.pref_unit_values_water));
                // Same lookup and fallback as the weight unit, using the water arrays.
                int waterPosition = waterValues.indexOf(prefs.getString("unit_type_water", "0"));
                waterPosition = (waterPosition != -1) ? waterPosition : 0;
                List<String> waterTitles = Arrays.asList(getResources()
                    .getStringArray(R.array.pref_unit_titles_water));
                String currentWaterTitle = waterTitles.get(waterPosition);
                waterPref.setSummary(currentWaterTitle);
                waterPref
                    .setOnPreferenceChangeListener(
                        (preference, newValue) -> onWaterUnitChanged(waterValues,
                            waterTitles, preference, newValue));

                // Grow Measurements  Preference
                growPref = findPreference("unit_type_grow");

                //Retrieves the values from arrays:
                List<String> growValues = Arrays.asList(getResources()
                    .getStringArray(R.array.pref_unit_values_grow));
                // Same lookup and fallback as the weight unit, using the grow arrays.
                int growPosition = growValues.indexOf(prefs.getString("unit_type_grow", "0"));
                growPosition = (growPosition != -1) ? growPosition : 0;
                List<String> growTitles = Arrays.asList(getResources()
                    .getStringArray(R.array.pref_unit_titles_grow));
                String currentGrowTitle = growTitles.get(growPosition);
                growPref.setSummary(currentGrowTitle);
                growPref
                    .setOnPreferenceChangeListener(
                        (preference, newValue) -> onGrowUnitChanged(growValues,
                            growTitles, preference, newValue));
        }

        /**
         * Stores the new weight unit in the {@code SharedPreferences} and shows its title.
         *
        * @param values the list of all the possible values for the associated preference.
        * @param titles the list of all the possible titles for the associated preference.
        * @param preference the preference that changed.
        * @param newValue the (new) {@code Object} value that the user has set.
         * @return always {@code true}
         */

        private boolean onWeightUnitChanged(List<String> values,
            List<String> titles, Preference preference, Object newValue) {

            // The value is written straight to the shared preferences under the same key the
            // initial lookup reads.
            String stringValue = newValue.toString();
            // Sets the value in the shared pref
                prefs
                    .edit()
                    .putString("unit_type_weight", stringValue)
                    .apply();
                // The title shown is found by position, so the values and titles lists must be in
                // the same order.
                int index = values.indexOf(stringValue);
                String currentValue = titles.get(index);
                weightPref.setSummary(currentValue);
                // Returning true lets the ListPreference accept the new value.
                return true;
        }

        /**
         * Stores the new water unit in the {@code SharedPreferences} and shows its title.
         *
        * @param values the list of all the possible values for the associated preference.
        * @param titles the list of all the possible titles for the associated preference.
        * @param preference the preference that changed.
        * @param newValue the (new) {@code Object} value that the user has set.
        * @return always {@code true}
         */
        private boolean onWaterUnitChanged(List<String> values,
            List<String> titles, Preference preference, Object newValue) {

            // Same steps as the weight handler, under the "unit_type_water" key.
            String stringValue = newValue.toString();
            //Sets the value in the shared pref
                prefs
                    .edit()
                    .putString("unit_type_water", stringValue)
                    .apply();
                int index = values.indexOf(stringValue);
                String currentValue = titles.get(index);
                waterPref.setSummary(currentValue);
                return true;

        }

        /**
         * Stores the new grow unit in the {@code SharedPreferences} and shows its title.
         *
        * @param values the list of all the possible values for the associated preference.
        * @param titles the list of all the possible titles for the associated preference.
        * @param preference the preference that changed.
        * @param newValue the (new) {@code Object} value that the user has set.
        * @return always {@code true}
         */
        private boolean onGrowUnitChanged(List<String> values,
            List<String> titles, Preference preference, Object newValue) {

            // Same steps as the weight handler, under the "unit_type_grow" key.
            String stringValue = newValue.toString();
            //Sets the value in the shared pref
                prefs
                    .edit()
                    .putString("unit_type_grow", stringValue)
                    .apply();
                int index = values.indexOf(stringValue);
                String currentValue = titles.get(index);
                growPref.setSummary(currentValue);
                return true;
        }

        /**
         * {@inheritDoc}
         * */
        @Override
        public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller,
            PreferenceScreen pref) {

            // A nested screen is shown by swapping the caller's preference screen in place, so no
            // new fragment is created.
            caller.setPreferenceScreen(pref);
            return true;
        }
    }
}
