package com.veltezo.meal.ui.settingsmetric;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import com.veltezo.meal.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Rows.choose(activity, 1);

        assertEquals("1", host.prefs.getString("unit_type_water", "0"));
        assertEquals("Ounces (oz)", screen.findPreference("unit_type_water").getSummary().toString());
    }
}
