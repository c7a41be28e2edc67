package com.veltezo.meal.ui.settingsfood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.binding.ActivitySettingsFoodBinding;

import com.veltezo.meal.R;

import warningdialog.WaterWarningDialog;

import java.util.Arrays;
import java.util.List;

import foodsettings.SettingsFoodPresenter;
import foodsettings.SettingsFoodPresenterImpl;
import foodsettings.SettingsFoodView;

/**
 * Settings screen for meal count, calorie display, reminders, meal interval and the water warning.
 * Each control reports changes to the presenter, and the presenter gives stored values back
 * through the set* methods.
 */
public class SettingsFoodActivity extends AppCompatActivity implements SettingsFoodView {

    private ActivitySettingsFoodBinding binding;
    private SettingsFoodPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivitySettingsFoodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SettingsFoodPresenterImpl();
        presenter.attachView(this); // Set the view
        presenter.viewIsReady(); // Load existing values
        setupClickListeners(); // Now we set the click listeners
    }

    /**
     * Both water warning views open the water warning dialog when clicked.
     */
    private void setupClickListeners() {
        binding.linearLayoutWarning.setOnClickListener(this::onWaterWarningEnabledClicked);
        binding.waterWarning.setOnClickListener(this::onWaterWarningMinutesClicked);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // detachView runs on every destroy. destroy runs only when the activity is really finishing,
        // not when it is torn down to be recreated.
        presenter.detachView();
        if (isFinishing()) {
            presenter.destroy();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setFoodCount(int currentValue) {

        Spinner spinner = binding.spinnerFoodCount;

        //Creates the adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
            this, R.array.food_count, android.R.layout.simple_spinner_item);

        // Sets the spinner drop down:
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        //Looks up if the value is included in it
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.food_count_values));
        // The stored int is matched as text against the values array. The food_count titles and
        // food_count_values arrays must keep the same order and length, because a position found
        // in one is used in the other.
        int position = values.indexOf(String.valueOf(currentValue)); //Gets the selected value

        // A stored value missing from the list falls back to the first entry. For example, with
        // values "3","4","5" and a stored 6, position 0 ("3") is shown.
        spinner.setSelection((position != -1) ? position : 0, false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Every entry in the values array must be an integer string, or parseInt throws
                // NumberFormatException.
                int position = parent.getSelectedItemPosition();
                //Passes the value to the presenter:
                presenter.onFoodCountChanged(Integer.parseInt(values.get(position)));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setCaloriesChecked(boolean checked) {

        //Gets the calories switch
        final SwitchCompat foodToggle = findViewById(R.id.food_calories);
        // The state is set before the listener is attached, and a click listener does not fire on
        // setChecked, so restoring the switch does not report back to the presenter.
        foodToggle.setChecked(checked);
        foodToggle.setOnClickListener(view -> onCaloriesSwitchClicked(foodToggle, view));
    }

    @Override
    public void setReminderInterval(int currentValue) {

        // Getting the Spinner from the view
        Spinner spinner = binding.spinnerReminder;

        // Creating the ArrayAdapter instance having the reminder list
        ArrayAdapter<CharSequence> aa = ArrayAdapter.createFromResource(this,
            R.array.food_reminder, android.R.layout.simple_spinner_item);

        // Sets the spinner drop down
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
        //Looks up if the value is included in it
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.food_reminder_values));
        // Same matching and fallback as the food count: the food_reminder titles must line up with
        // food_reminder_values by position.
        int position = values.indexOf(String.valueOf(currentValue));

        //Selects the stored value
        spinner.setSelection((position != -1) ? position : 0, false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                int position = parent.getSelectedItemPosition();
                String value = values.get(position);
                // Passes the value to the presenter
                presenter.onReminderChanged(Integer.parseInt(value));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setWaterWarningVisible(boolean visible) {
        View activateWaterWarning = binding.linearLayoutWarning;
        // INVISIBLE keeps the view's space in the layout, so hiding it does not shift the rows
        // below.
        if (visible) activateWaterWarning.setVisibility(View.VISIBLE);
        else activateWaterWarning.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setIntervalMinutes(int currentIntervalMinutes, int currentIntervalHours) {
        Spinner spinner = binding.spinnerIntervalMinute;
        //Provides the layout using the adapter
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
            R.array.food_interval_minutes, android.R.layout.simple_spinner_item);
        //Now we populate the spinner
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter2);

        //Looks up if the value is included in it
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.food_interval_minutes_values));
        int position = values.indexOf(String.valueOf(currentIntervalMinutes));
        spinner.setSelection((position != -1) ? position : 0, false);
        // An interval of 4 hours locks the minute choice. The hours listener applies the same
        // rule, so both paths must agree on the value 4.
        if (currentIntervalHours == 4) spinner.setEnabled(false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                int position = parent.getSelectedItemPosition();
                // Passes the value to the presenter
                presenter.onIntervalMinutesChanged(Integer.parseInt(values.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setIntervalHours(int currentValue) {
        // Getting the Spinner from the view
        Spinner spinner = binding.spinnerIntervalHour;

        // Creating the ArrayAdapter instance having the hours list
        ArrayAdapter<CharSequence> aa = ArrayAdapter.createFromResource(this,
            R.array.food_interval_hours, android.R.layout.simple_spinner_item);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);

        //Looks up if the value is included in it
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.food_interval_hours_values));
        int position = values.indexOf(String.valueOf(currentValue));
        //Selects the stored value
        spinner.setSelection((position != -1) ? position : 0, false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                //Locks the minute Spinner when the hours value is 4
                int position = parent.getSelectedItemPosition();

                // Choosing 4 hours resets the minutes to the first entry and disables that
                // spinner. Any other hour enables it again.
                if (Integer.parseInt(values.get(position)) == 4) {
                    Spinner spinnerMinute = binding.spinnerIntervalMinute;
                    spinnerMinute.setSelection(0, false);
                    spinnerMinute.setEnabled(false);
                } else {
                    Spinner spinnerMinute = binding.spinnerIntervalMinute;
                    if (!spinnerMinute.isEnabled())
                        spinnerMinute.setEnabled(true);
                }

                // Passes the value to the presenter
                presenter.onIntervalHoursChanged(Integer.parseInt(values.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar Up button is handled the same way as the back key.
            case android.R.id.home:
                {

                    setResult(RESULT_OK, new Intent());
                    super.onBackPressed();
                    finish();
                    return true;
                }
                default:
                    break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        //Sets the result before the parent finishes the screen
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    private void onCaloriesSwitchClicked(SwitchCompat foodToggle, View view) {
        // Passes the new state to the presenter
        presenter.onCaloriesChanged(foodToggle.isChecked());
    }

    private void onWaterWarningEnabledClicked(View v) {
        //Shows the water warning dialog
        WaterWarningDialog dialog = new WaterWarningDialog();
        // Both water warning views open the same dialog under the tag "dialogWaterWarning".
        dialog.show(getSupportFragmentManager(), "dialogWaterWarning");
    }

    private void onWaterWarningMinutesClicked(View v) {
        //Shows the water warning dialog
        WaterWarningDialog dialog = new WaterWarningDialog();
        dialog.show(getSupportFragmentManager(), "dialogWaterWarning");
    }
}
