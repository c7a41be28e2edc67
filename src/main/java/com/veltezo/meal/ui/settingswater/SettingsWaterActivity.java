/*
 * Screen for the water reminder settings, acting as the view of a water settings presenter.
 * onCreate inflates the binding, attaches a new presenter and calls viewIsReady, and the presenter
 * then pushes stored values into the setter methods. Each setter fills its widget and also
 * installs the listener that sends user changes back to the presenter, so a widget reports changes
 * only after its setter has run. Each spinner shows a display array and maps the chosen position
 * to a parallel values array. The water amount dialog reports back through onWaterChanged, which
 * asks the presenter to refresh the count.
 */
package com.veltezo.meal.ui.settingswater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.binding.WaterSettingsBinding;
import app.ui.water.WaterDialogFragment;
import app.water.settings.WaterSettingsPresenter;
import app.water.settings.WaterSettingsPresenterImpl;
import app.water.settings.WaterSettingsView;
import warningdialog.WaterWarningDialog;

import com.veltezo.meal.R;

import java.util.Arrays;
import java.util.List;

public class SettingsWaterActivity extends AppCompatActivity implements WaterSettingsView, WaterDialogFragment.WaterChangeListener {
    private WaterSettingsBinding binding;
    private WaterSettingsPresenter presenter;

    /**
     * CompoundButton toggles its state before it calls the click listener, so isChecked here is
     * already the new value the user chose.
     */
    private void onBeforeBreakfastToggled(SwitchCompat switchCompat, View view) {
        presenter.setBeforeBreakfast(switchCompat.isChecked());
    }

    private void onWaterCountClicked(View view) {
        // The tag lets the support fragment manager identify the dialog. This activity is the
        // dialog's WaterChangeListener through onWaterChanged.
        new WaterDialogFragment().show(getSupportFragmentManager(), "dialogWaterCount");
    }

    private void onWaterOnToggled(SwitchCompat switchCompat, View view) {
        presenter.setWaterEnabled(switchCompat.isChecked());
    }

    private void onStopAfter100Toggled(SwitchCompat switchCompat, View view) {
        presenter.setStopAfter100(switchCompat.isChecked());
    }

    /**
     * The warning row and the info icon both open the same warning dialog under the same tag.
     */
    private void onWarningClicked(View view) {
        new WaterWarningDialog().show(getSupportFragmentManager(), "dialogWaterWarning");
    }

    private void onWarningInfoClicked(View view) {
        new WaterWarningDialog().show(getSupportFragmentManager(), "dialogWaterWarning");
    }

    /**
     * Only the warning row and the info icon are wired here. Every other widget gets its listener
     * inside the setter the presenter calls.
     */
    private void setupListeners() {
        binding.linearWater.setOnClickListener((View view) -> {
            SettingsWaterActivity.this.onWarningClicked(view);
        });
        binding.waterWarning.setOnClickListener((View view) -> {
            SettingsWaterActivity.this.onWarningInfoClicked(view);
        });
    }

    /**
     * The checked state is set before the click listener is attached. Each call replaces the
     * previous listener, so repeated calls leave one handler on the switch.
     */
    @Override
    public void setSwitchChecked(boolean z) {
        SwitchCompat switchCompat = binding.waterOff;
        switchCompat.setChecked(z);
        switchCompat.setOnClickListener((View view) -> {
            SettingsWaterActivity.this.onWaterOnToggled(switchCompat, view);
        });
    }

    @Override
    public void setBreakfastOption(boolean z) {
        SwitchCompat switchCompat = binding.waterBeforeBreakfast;
        switchCompat.setChecked(z);
        switchCompat.setOnClickListener((View view) -> {
            SettingsWaterActivity.this.onBeforeBreakfastToggled(switchCompat, view);
        });
    }

    /**
     * The adapter is rebuilt on every call. The stored minutes are matched as a string against
     * water_reminder_values, and an unknown value such as one missing from that array gives
     * indexOf -1, which selects position 0. setSelection with animate false only positions the
     * spinner.
     */
    @Override
    public void setBeforeTime(int i) {
        Spinner spinner = binding.spinnerWaterBefore;
        ArrayAdapter createFromResource = ArrayAdapter.createFromResource(this, R.array.water_reminder, android.R.layout.simple_spinner_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(createFromResource);
        List asList = Arrays.asList(getResources().getStringArray(R.array.water_reminder_values));
        int indexOf = asList.indexOf(String.valueOf(i));
        spinner.setSelection(indexOf == -1 ? 0 : indexOf, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The values array is parallel to the display array by position. Each entry must
                // parse as an int, or parseInt throws NumberFormatException.
                presenter.setBeforeMinutes(Integer.parseInt((String) asList.get(adapterView.getSelectedItemPosition())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onWaterChanged() {
        // Called through the WaterChangeListener role after the amount dialog changes something,
        // so the presenter can reload the displayed count.
        presenter.refreshWaterCount();
    }

    @Override
    public void setWarningVisible(boolean z) {
        // INVISIBLE hides the warning row but keeps its space in the layout, so the rows below do
        // not shift.
        View view = binding.linearWater;
        if (z) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Context getContext() {
        // The presenter receives this activity as its Context.
        return this;
    }

    @Override
    public void setAfterTime(int i) {
        // Works like setBeforeTime but uses the water_reminder_after arrays and reports through
        // setAfterMinutes. An unmatched value again falls back to position 0.
        Spinner spinner = binding.spinnerWaterAfter;
        ArrayAdapter createFromResource = ArrayAdapter.createFromResource(this, R.array.water_reminder_after, android.R.layout.simple_spinner_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(createFromResource);
        List asList = Arrays.asList(getResources().getStringArray(R.array.water_reminder_after_values));
        int indexOf = asList.indexOf(String.valueOf(i));
        spinner.setSelection(indexOf == -1 ? 0 : indexOf, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                presenter.setAfterMinutes(Integer.parseInt((String) asList.get(adapterView.getSelectedItemPosition())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * The int selects the array pair: 0 uses water_count_daily, and any other value uses the _fl
     * arrays. The stored string is matched as-is against the chosen values array rather than
     * parsed, so a string missing from that array selects position 0.
     */
    @Override
    public void setDailyCount(int i, String str) {
        ArrayAdapter createFromResource;
        List asList;
        Spinner spinner = binding.spinnerWaterCountDaily;
        if (i == 0) {
            createFromResource = ArrayAdapter.createFromResource(this, R.array.water_count_daily, android.R.layout.simple_spinner_item);
            asList = Arrays.asList(getResources().getStringArray(R.array.water_count_daily_values));
        } else {
            createFromResource = ArrayAdapter.createFromResource(this, R.array.water_count_daily_fl, android.R.layout.simple_spinner_item);
            asList = Arrays.asList(getResources().getStringArray(R.array.water_count_daily_values_fl));
        }
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(createFromResource);
        int indexOf = asList.indexOf(str);
        if (indexOf == -1) {
            indexOf = 0;
        }
        spinner.setSelection(indexOf, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
                // The raw string from the values array goes to the presenter, with no parsing on
                // this side.
                presenter.setDailyWaterCount((String) asList.get(arg0.getSelectedItemPosition()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void setWaterCountText(String text) {
        // Unlike setWaterCount, this only replaces the text and leaves the click listener and the
        // unit label unchanged.
        binding.spinnerWaterCount.setText(text);
    }

    @Override
    public void setWaterOn(boolean on) {
        // The waterOff switch is not in this list, so it stays usable after the other controls are
        // disabled and can turn reminders back on. The warning row is also left alone.
        View view = binding.waterBeforeBreakfast;
        TextView textView = binding.spinnerWaterCount;
        Spinner spinner = binding.spinnerWaterCountDaily;
        Spinner spinner2 = binding.spinnerWaterInterval;
        Spinner spinner3 = binding.spinnerWaterBefore;
        Spinner spinner4 = binding.spinnerWaterAfter;
        View view2 = binding.waterStopAfter100;
        // Both clickable and enabled are set for each control, so a disabled control neither looks
        // active nor reacts to taps.
        if (on) {
            view.setClickable(true);
            view.setEnabled(true);
            textView.setClickable(true);
            textView.setEnabled(true);
            spinner.setClickable(true);
            spinner.setEnabled(true);
            spinner2.setClickable(true);
            spinner2.setEnabled(true);
            spinner3.setClickable(true);
            spinner3.setEnabled(true);
            spinner4.setClickable(true);
            spinner4.setEnabled(true);
            view2.setClickable(true);
            view2.setEnabled(true);
            return;
        }
        view.setClickable(false);
        view.setEnabled(false);
        textView.setClickable(false);
        textView.setEnabled(false);
        spinner.setClickable(false);
        spinner.setEnabled(false);
        spinner2.setClickable(false);
        spinner2.setEnabled(false);
        spinner3.setClickable(false);
        spinner3.setEnabled(false);
        spinner4.setClickable(false);
        spinner4.setEnabled(false);
        view2.setClickable(false);
        view2.setEnabled(false);
    }

    @Override
    public void setWaterCount(String text, int scale) {
        TextView textView = binding.spinnerWaterCount;
        textView.setText(text);
        // Tapping the amount text opens the amount dialog, and the dialog's changes come back
        // through onWaterChanged.
        textView.setOnClickListener((view) -> {
            SettingsWaterActivity.this.onWaterCountClicked(view);
        });
        String settings_water_count = getText(R.string.settings_water_count).toString();
        // scale 0 picks the water_ml unit and any other value picks water_oz. With scale 0 the
        // label reads the settings_water_count text followed by the ml unit in parentheses.
        String str = scale == 0 ? settings_water_count + " (" + getText(R.string.water_ml) + ")" : settings_water_count + " (" + getText(R.string.water_oz) + ")";
        binding.waterCount.setText(str);
    }

    @Override
    public void setStopAfter100View(boolean stop) {
        SwitchCompat switchCompat = binding.waterStopAfter100;
        // The stored state is set before the listener is attached. Later user taps go to
        // presenter.setStopAfter100.
        switchCompat.setChecked(stop);
        switchCompat.setOnClickListener((View view) -> {
            SettingsWaterActivity.this.onStopAfter100Toggled(switchCompat, view);
        });
    }

    @Override
    public void setIntervalTime(int i) {
        // Same pattern as the other spinners, using the water_interval arrays. An unmatched stored
        // value selects position 0 and the change is reported as minutes.
        Spinner spinner = binding.spinnerWaterInterval;
        ArrayAdapter createFromResource = ArrayAdapter.createFromResource(this, R.array.water_interval, android.R.layout.simple_spinner_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(createFromResource);
        List asList = Arrays.asList(getResources().getStringArray(R.array.water_interval_values));
        int indexOf = asList.indexOf(String.valueOf(i));
        spinner.setSelection(indexOf == -1 ? 0 : indexOf, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                presenter.setIntervalMinutes(Integer.parseInt((String) asList.get(adapterView.getSelectedItemPosition())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before the activity finishes, so the caller receives RESULT_OK with an
        // empty Intent.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    /**
     * The binding must exist before viewIsReady, because the presenter calls the setters here
     * and they all read binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WaterSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new WaterSettingsPresenterImpl();
        presenter.attachView(this);
        presenter.viewIsReady();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // The view is detached on every destroy, including recreation, while the presenter is
        // destroyed only when the activity is finishing. onCreate always builds a new presenter in
        // either case.
        super.onDestroy();
        presenter.detachView();
        if (isFinishing()) {
            presenter.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button returns the same RESULT_OK as the back button.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
