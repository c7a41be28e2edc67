/*
 * Shows a weekly wake-up alarm screen with seven label and icon pairs, one per weekday, which an
 * AlarmPresenter fills in through the AlarmView callbacks setDayText and setDayAlarm. onCreate
 * attaches the presenter, then bindViews assigns the labels before asking the presenter to load
 * alarms, so those callbacks have targets. An enabled day's label opens a time picker whose choice
 * goes back to the presenter through setAlarmTime. A disabled day's label is switched off and its
 * icon shown, and each icon tap opens the same information dialog.
 */
package com.veltezo.meal.ui.alarmclock;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import alarm.AlarmPresenter;
import alarm.AlarmPresenterImpl;
import alarm.AlarmView;

import app.binding.ActivityAlarmClockBinding;

import com.veltezo.meal.R;

public class AlarmClockActivity extends AppCompatActivity implements AlarmView {

    /**
     * Named after the Calendar day constants: dayLabel2 holds Monday (Calendar.MONDAY is 2) up to
     * dayLabel7 for Saturday, and dayLabelDefault holds Sunday.
     */
    private TextView dayLabel2;
    private TextView dayLabel3;
    private TextView dayLabel4;
    private TextView dayLabel5;
    private TextView dayLabel6;
    private TextView dayLabel7;
    private TextView dayLabelDefault;
    private AlarmPresenter presenter;
    private ActivityAlarmClockBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlarmClockBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new AlarmPresenterImpl();
        presenter.attachView(this);
        // The label fields are still null here because bindViews assigns them, and setDayText and
        // setDayAlarm need them assigned first.
        presenter.viewIsReady();
        bindViews();
        setClickListeners();
    }

    /**
     * Maps a Calendar day constant to its label: Monday (2) gives wakeUp1Val through Saturday (7),
     * which gives wakeUp6Val. Sunday (1) and any out-of-range value such as 0 or 8 fall to the
     * default, wakeUp7Val.
     */
    private TextView getDayLabel(int day) {
        switch (day) {
            case Calendar.MONDAY:
                return dayLabel2;
            case Calendar.TUESDAY:
                return dayLabel3;
            case Calendar.WEDNESDAY:
                return dayLabel4;
            case Calendar.THURSDAY:
                return dayLabel5;
            case Calendar.FRIDAY:
                return dayLabel6;
            case Calendar.SATURDAY:
                return dayLabel7;
            default:
                return dayLabelDefault;
        }
    }

    /**
     * Uses the same switch as getDayLabel but returns the per-day info icons, so a day's label and
     * icon always match; unknown values again land on Sunday.
     */
    private ImageView getDayIcon(int day) {
        switch (day) {
            case Calendar.MONDAY:
                return binding.mondayInfo;
            case Calendar.TUESDAY:
                return binding.tuesdayInfo;
            case Calendar.WEDNESDAY:
                return binding.wednesdayInfo;
            case Calendar.THURSDAY:
                return binding.thursdayInfo;
            case Calendar.FRIDAY:
                return binding.fridayInfo;
            case Calendar.SATURDAY:
                return binding.saturdayInfo;
            default:
                return binding.sundayInfo;
        }
    }

    private void bindViews() {
        dayLabel2 = binding.wakeUp1Val;
        dayLabel3 = binding.wakeUp2Val;
        dayLabel4 = binding.wakeUp3Val;
        dayLabel5 = binding.wakeUp4Val;
        dayLabel6 = binding.wakeUp5Val;
        dayLabel7 = binding.wakeUp6Val;
        dayLabelDefault = binding.wakeUp7Val;
        // Runs last so the labels above are in place before the presenter can push alarm data
        // back.
        presenter.loadAlarms();
    }

    /**
     * setDayAlarm shows these icons for disabled days, and every handler here opens the same
     * information dialog.
     */
    private void setClickListeners() {
        binding.mondayInfo.setOnClickListener(this::onDay2Click);
        binding.tuesdayInfo.setOnClickListener(this::onDay3Click);
        binding.wednesdayInfo.setOnClickListener(this::onDay4Click);
        binding.thursdayInfo.setOnClickListener(this::onDay5Click);
        binding.fridayInfo.setOnClickListener(this::onDay6Click);
        binding.saturdayInfo.setOnClickListener(this::onDay7Click);
        binding.sundayInfo.setOnClickListener(this::onDayDefaultClick);
    }

    private void onDay2Click(View view) {
        showDisableInfoDialog();
    }

    private void onDay3Click(View view) {
        showDisableInfoDialog();
    }

    private void onDay4Click(View view) {
        showDisableInfoDialog();
    }

    private void onDay5Click(View view) {
        showDisableInfoDialog();
    }

    private void onDay6Click(View view) {
        showDisableInfoDialog();
    }

    private void onDay7Click(View view) {
        showDisableInfoDialog();
    }

    private void onDayDefaultClick(View view) {
        showDisableInfoDialog();
    }

    private void onTimeRowClick(final int day, final int hour, final int minute, final TextView view, final View row) {
        showTimePicker(day, hour, minute, view);
    }

    /**
     * The picked hour and minute go to the presenter with the day captured when the picker opened.
     * The label is not updated here; only a confirmation toast is shown.
     */
    private void onTimeSet(final int day, final TextView view, final TimePicker timePicker, final int hour, final int minute) {
        presenter.setAlarmTime(day, hour, minute);
        Toast.makeText(view.getContext(), R.string.alarm_clock_time_set, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the dialog by hand with a one-space title and a vertical layout holding one centered
     * message. Its padding is in pixels and its text size 15 is in sp, and the OK button has a
     * null listener, so it only dismisses.
     */
    private void showDisableInfoDialog() {
        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
        alertDialogBuilder2.setTitle(" ");
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setText(R.string.alarm_disable_info);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        linearLayout.addView(textView);
        alertDialogBuilder2.setView(linearLayout);
        alertDialogBuilder2.setPositiveButton(R.string.list_dialog_ok, null);
        alertDialogBuilder2.show();
    }

    /**
     * The picker uses 12- or 24-hour mode to match the device setting.
     */
    private void showTimePicker(final int day, final int hour, final int minute, final TextView view) {
        TimePickerDialog dialog = new TimePickerDialog(
                this,
                (timePicker, h, min) -> onTimeSet(day, view, timePicker, h, min),
                hour,
                minute,
                DateFormat.is24HourFormat(this));

        dialog.setTitle(R.string.alarm_clock_time_title);
        dialog.show();
    }

    @Override
    public void setDayText(int dayOfWeek, String text) {
        getDayLabel(dayOfWeek).setText(text);
    }

    @Override
    public void setDayAlarm(int dayOfWeek, int hour, int minute, String time, Boolean disabled) {
        TextView dayLabel = getDayLabel(dayOfWeek);
        ImageView dayIcon = getDayIcon(dayOfWeek);
        dayLabel.setText(time);

        if (disabled) {
            dayLabel.setClickable(false);
            dayLabel.setEnabled(false);
            dayIcon.setVisibility(View.VISIBLE);
        } else {
            dayLabel.setEnabled(true);
            dayLabel.setOnClickListener(row -> onTimeRowClick(dayOfWeek, hour, minute, dayLabel, row));
            dayIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
