/*
 * Presenter for MealReminderView that turns screen actions into records, preference writes and
 * view calls. viewIsReady sets up the preferences, the MealDbHelper singleton and the two date
 * formats. getSelectedDate builds the MealScheduler held in dayRecord for the selected day, and
 * most actions read or write through it or through MealPlanStore before telling the view to
 * refresh or show a dialog. selectedDate is the state the methods share: it stays 0 until
 * getSelectedDate sets it and is then moved by changeDate. After an action that affects reminders,
 * AlarmReceiver.scheduleAlarms runs on a new background thread.
 */
package app.meal.view;

import model.DaySchedule;
import model.Meal;
import model.WakeupTime;
import model.WakeupLog;
import model.WeightRecord;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import app.meal.MealPlanStore;
import app.meal.MealScheduler;
import app.meal.UserPrefs;
import app.meal.db.MealDbHelper;
import app.meal.db.WeightDao;

import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mvp.BasePresenter;

/**
 * viewIsReady must run before anything that reads preferences or the database. getSelectedDate must
 * run before anything that uses dayRecord, because only it creates dayRecord.
 */
public class MealPresenter extends BasePresenter implements MainPresenter {
    /**
     * Scheduler tied to the day in selectedDate. Each getSelectedDate call replaces it, but
     * changeDate moves its day in place without rebuilding it.
     */
    private MealScheduler dayRecord;
    private UserPrefs foodTracker;
    private MealDbHelper database;
    private SharedPreferences preferences;
    /**
     * Short date in the system's user format. dayFormat's "EE" pattern gives the short weekday
     * name in the default locale.
     */
    private DateFormat dateFormat;
    private SimpleDateFormat dayFormat;
    /**
     * Epoch milliseconds of the day on screen. 0 means no day has been chosen, and getSelectedDate
     * then replaces it with the current time.
     */
    private long selectedDate;

    public MealPresenter() {
        this.selectedDate = 0;
    }

    /**
     * Adds a food record at the current minute, copying the name, calories and comment of the
     * record that getRecordInWindow20Min finds, or using empty text and zero calories if it finds
     * none. Unlike addEntryIfBelowLimit, it does not check the daily cap of 24.
     */
    private void addDefaultEntry() {
        Calendar calendar = Calendar.getInstance();
        int energyLevel = 0;
        String progressText = "";
        String type;
        String waterCount = "";
        Meal latest = dayRecord.getRecordInWindow20Min();

        if (latest != null) {
            type = latest.getName() != null ? latest.getName() : "";
            energyLevel = latest.getCalories() != 0 ? latest.getCalories() : 0;
            waterCount = latest.getComment() != null ? latest.getComment() : "";
            progressText = type;
        }

        // Fields 13 and 14 are Calendar.SECOND and Calendar.MILLISECOND. Zeroing them trims the
        // time to the whole minute, so 12:34:56.789 becomes 12:34:00.000.
        calendar.set(13, 0);
        calendar.set(14, 0);
        long timeInMillis = calendar.getTimeInMillis();
        Meal newMeal = new Meal();
        newMeal.setDate(timeInMillis);
        // Both food paths write type 1, count 0 and status 2, while addWater writes type 0 and
        // status 1.
        newMeal.setType(1);
        newMeal.setCount(0);
        newMeal.setStatus(2);
        newMeal.setName(progressText);
        newMeal.setComment(waterCount);
        newMeal.setCalories(energyLevel);
        // addMeal returns the new row id, which markMealAsDone and showFoodAdded both need, so the
        // insert has to come first.
        int id = dayRecord.addMeal(newMeal);
        dayRecord.markMealAsDone(id, timeInMillis);
        ((MealReminderView) getView()).notifyDataChanged();

        // Alarms are rescheduled off the calling thread, and the thread reads the view's context
        // only when it runs.
        new Thread() {
            @Override
            public void run() {
                AlarmReceiver.scheduleAlarms(MealPresenter.this.getView().getContext());
            }
        }.start();

        // "food_calories" defaults to true, so the confirmation shows unless that preference has
        // been turned off.
        if (preferences.getBoolean("food_calories", true)) {
            ((MealReminderView) getView()).showFoodAdded(id, energyLevel, waterCount);
        }
    }

    /**
     * Once 24 or more meals exist today, this shows the too-many-meals dialog and inserts nothing.
     * Otherwise it copies from the record in the last hour.
     */
    private void addEntryIfBelowLimit() {
        Calendar calendar = Calendar.getInstance();
        // The count is taken for the day that contains now, not for selectedDate. At 23 records
        // one more is added; at 24 the dialog shows.
        if (dayRecord.getMealCountOnDay(calendar.getTimeInMillis()) >= 24) {
            ((MealReminderView) getView()).showTooManyMealsDialog();
        } else {
            String type;
            String waterCount = "";
            int energyLevel = 0;
            String progressText = "";
            // This path looks back one hour, where addDefaultEntry looks back 20 minutes.
            Meal latest = dayRecord.getRecordInWindow1Hour();

            if (latest != null) {
                type = latest.getName() != null ? latest.getName() : "";
                energyLevel = latest.getCalories() != 0 ? latest.getCalories() : 0;
                waterCount = latest.getComment() != null ? latest.getComment() : "";
                progressText = type;
            }

            // The same minute trimming as addDefaultEntry. The cap check above used the untrimmed
            // time, which lies on the same day.
            calendar.set(13, 0);
            calendar.set(14, 0);
            long timeInMillis = calendar.getTimeInMillis();
            Meal newMeal = new Meal();
            newMeal.setDate(timeInMillis);
            newMeal.setType(1);
            newMeal.setCount(0);
            newMeal.setStatus(2);
            newMeal.setName(progressText);
            newMeal.setComment(waterCount);
            newMeal.setCalories(energyLevel);
            int id = dayRecord.addMeal(newMeal);
            dayRecord.markMealAsDone(id, timeInMillis);
            ((MealReminderView) getView()).notifyDataChanged();

            new Thread() {
                @Override
                public void run() {
                    AlarmReceiver.scheduleAlarms(MealPresenter.this.getView().getContext());
                }
            }.start();

            if (preferences.getBoolean("food_calories", true)) {
                ((MealReminderView) getView()).showFoodAdded(id, energyLevel, waterCount);
            }
        }
    }

    /**
     * Splits the semicolon-separated preset list, so "150;250" gives ["150", "250"]. A string
     * without ';' gives one element, which showWaterDialog treats as a single preset.
     */
    private static String[] splitValues(String waterCount) {
        return waterCount.split(";");
    }

    /**
     * Shows the grade request only when "graded" is false, the "grade_later" time has passed (its
     * default 0 always has) and more than 4 whole days have gone by since the earliest meal.
     * checkFirstRun calls it on a background thread.
     */
    private void showGradeDialogIfDue() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getView().getContext());
        if (!prefs.getBoolean("graded", false)) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (prefs.getLong("grade_later", 0) < currentTime) {
                // INTERVAL_DAY is one day in milliseconds, and integer division floors the result.
                // An earliest meal 5.5 days ago gives 5, which shows the request; 4.9 days gives
                // 4, which does not.
                long daysSinceStart = (currentTime - MealDbHelper.getInstance(getView().getContext()).getEarliestMealDate()) / AlarmManager.INTERVAL_DAY;
                if (daysSinceStart > 4) {
                    ((MealReminderView) getView()).showGradeRequest();
                }
            }
        }
    }

    /**
     * Runs onCreate directly on the writable database, then has MealPlanStore write the default
     * meals. It is used only on the first-run path of checkFirstRun.
     */
    private void initDatabase() {
        SQLiteDatabase writableDatabase = database.getWritableDatabase();
        database.onCreate(writableDatabase);

        new MealPlanStore(getView().getContext()).initDefaultMeals();
    }

    private void showNotificationText() {
        String title;
        String text;
        int manufacturerCode = foodTracker.getManufacturerCode();

        // Code 0 uses the fixed model_0 and about_0 strings. Any other code looks up string
        // resources by name at runtime, so each built name must exist as a string resource.
        if (manufacturerCode == 0) {
            title = getView().getContext().getString(R.string.notification_model_0);
            text = getView().getContext().getString(R.string.notification_about_0);
        } else {
            String stringId = "notification_model_" + manufacturerCode;
            // About texts are shared for some codes: 7 uses about_6 and 9 uses about_8. Code 9,
            // for example, gives the title from notification_model_9 and the text from
            // notification_about_8.
            String stringId2 = "notification_about_"
                    + (manufacturerCode == 7 ? 6 : (manufacturerCode == 9 ? 8 : manufacturerCode));
            int id = getView().getContext().getResources()
                    .getIdentifier(stringId, "string", getView().getContext().getPackageName());
            int id2 = getView().getContext().getResources()
                    .getIdentifier(stringId2, "string", getView().getContext().getPackageName());
            // The model name is formatted into the phone title, and the message is the phone text
            // followed by the about text.
            title = getView().getContext().getString(R.string.notification_phone_title,
                    getView().getContext().getString(id));
            text = getView().getContext().getString(R.string.notification_phone_msg)
                    + getView().getContext().getString(id2);
        }

        ((MealReminderView) getView()).showNotification(title, text);
    }

    /**
     * Only value 0 enables the food and water buttons. Value 2 disables the days count and enables
     * the alarm button when that weekday's schedule type is 0.
     */
    private void applyButtonStates(int compareToToday) {
        boolean alarmEnabled = false;
        if (compareToToday == 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedDate);
            // Field 7 is Calendar.DAY_OF_WEEK, taken from selectedDate rather than today.
            if (dayRecord.getScheduleForDay(calendar.get(7)).getId() == 0) {
                alarmEnabled = true;
            }
        }
        boolean foodEnabled = compareToToday == 0;
        // The water button needs both value 0 and "water_on", which defaults to true.
        boolean waterVisible = compareToToday == 0 && preferences.getBoolean("water_on", true);
        boolean daysCountEnabled = !(compareToToday == 2);

        ((MealReminderView) getView()).setButtonStates(alarmEnabled, foodEnabled, waterVisible, daysCountEnabled);
    }

    @Override
    public void fillLayout(LinearLayout layout) {
        dayRecord.showWaterProgress(layout);
    }

    @Override
    public void refreshData() {
        dayRecord.checkMealReminder();
    }

    @Override
    public void addMealNow() {
        Calendar calendar = Calendar.getInstance();
        // Uses today's weekday, not the selected day's. Only a schedule with a nonzero id that is
        // not strong takes addDefaultEntry, which skips the cap; id 0 or a strong schedule goes
        // through the 24-record limit.
        DaySchedule schedule = dayRecord.getScheduleForDay(calendar.get(7));
        if (schedule.getId() != 0) {
            if (schedule.isStrong()) {
                addEntryIfBelowLimit();
            } else {
                addDefaultEntry();
            }
        } else {
            addEntryIfBelowLimit();
        }

    }

    @Override
    public String getLatestWeightText() {
        // The weight record with the latest date, formatted for display by UserPrefs.
        WeightRecord latestProfile = database.getMaxDateWeight();
        return foodTracker.formatWeight(latestProfile);
    }

    @Override
    public boolean hasMealsOnSelectedDay() {
        return dayRecord.hasMealOfType(10);
    }

    @Override
    public void resetIfNeeded() {
        // Gives selectedDate back to the scheduler only when compareToToday is nonzero; a result
        // of 0 leaves the scheduler as it is.
        if (dayRecord.compareToToday(selectedDate) != 0) {
            dayRecord.setSelectedDate(selectedDate);
        }
    }

    @Override
    public void showWaterDialog() {
        // The presets ("150" by default) and the unit ("0" by default) are stored as strings.
        // Integer.parseInt and Double.parseDouble throw NumberFormatException on text that is not
        // a number.
        String waterCount = preferences.getString("water_count", "150");
        int unitType = Integer.parseInt(preferences.getString("unit_type_water", "0"));
        List<CharSequence> amounts = new ArrayList<>();
        String[] splitValues = splitValues(waterCount);

        // A single preset is logged right away as its stored millilitre value, even when oz is the
        // display unit. With several presets, nothing is logged here and the view is given the
        // choices.
        if (splitValues.length == 1) {
            addWater(Double.parseDouble(splitValues[0]));
            String msg = getView().getContext().getText(R.string.water_dialog_selected).toString()
                    + " " + (unitType == 0 ? splitValues[0] : String.format(Locale.getDefault(), "%.02f",
                    Double.parseDouble(splitValues[0]) / 1000.0 * 33.333333333333));
            if (unitType == 0) {
                msg += " " + getView().getContext().getText(R.string.water_ml);
            } else {
                msg += " " + getView().getContext().getText(R.string.water_oz);
            }

            ((MealReminderView) getView()).showWaterMessage(msg);
        } else {
            for (String value : splitValues) {
                if (unitType == 0) {
                    amounts.add(value);
                } else {
                    // The same conversion for each choice, so 250 becomes "8.33".
                    double ozAmount = (Double.parseDouble(value) / 1000.0) * 33.333333333333;
                    amounts.add(String.format(Locale.getDefault(), "%.02f", ozAmount));
                }
            }
            CharSequence[] labels = amounts.toArray(new CharSequence[0]);

            ((MealReminderView) getView()).showWaterChoices(unitType, splitValues, labels);
        }
    }

    @Override
    public void updateButtonStates() {
        // A scheduler built without a date, used only to compare selectedDate with today. This
        // method does not need dayRecord, but it does need database from viewIsReady.
        MealScheduler scheduler = new MealScheduler(getView().getContext(), database);
        applyButtonStates(scheduler.compareToToday(selectedDate));
    }

    @Override
    public void addWater(double waterAmount) {
        // A water record stamped at the current minute, not at selectedDate, with the amount
        // stored in count.
        Calendar calendar = Calendar.getInstance();
        calendar.set(13, 0);
        calendar.set(14, 0);

        Meal meal = new Meal();
        meal.setDate(calendar.getTimeInMillis());
        meal.setType(0);
        meal.setCount(waterAmount);
        meal.setStatus(1);
        dayRecord.addMeal(meal);
    }

    @Override
    public void saveWakeUpTime(int hour, int minute, String date, int dayOfWeek) {
        // Stores the wake-up time for the given date string with recount 0, then clears the
        // scheduler's meal state before alarms are rescheduled in the background.
        MealPlanStore dbHelper = new MealPlanStore(getView().getContext());
        WakeupLog entry = new WakeupLog();
        entry.setDay(date);
        entry.setDayOfWeek(dayOfWeek);
        entry.setHour(hour);
        entry.setMinutes(minute);
        entry.setRecount(0);
        dbHelper.saveDateWakeUp(entry);
        dayRecord.resetMealState();

        new Thread() {
            @Override
            public void run() {
                AlarmReceiver.scheduleAlarms(MealPresenter.this.getView().getContext());
            }
        }.start();
    }

    @Override
    public void loadWeightSetting() {
        // "weight" defaults to false here and in isWeightEnabled.
        boolean value = preferences.getBoolean("weight", false);
        ((MealReminderView) getView()).setWeightChecked(value);
    }

    @Override
    public void saveWeightSetting(boolean isChecked) {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean("weight", isChecked);
        prefsEditor.apply();
    }

    @Override
    public void saveSetupSteps() {
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean("secondStep", true);
        prefsEditor.putBoolean("thirdStep", true);
        // Once "hasVisited" is true, checkFirstRun takes the grade-dialog branch instead of
        // first-run setup.
        prefsEditor.putBoolean("hasVisited", true);
        prefsEditor.apply();
    }

    @Override
    public void updateDateLabels() {
        // Builds the labels for the selected, next and previous days. Every day gets a short date,
        // and a day other than today also gets a weekday name and a false "today" flag.
        Date date = new Date(selectedDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);

        String currentDayStr = "";
        String nextDayStr = "";
        String prevDayStr = "";

        boolean isCurrentDayToday = true;
        boolean isNextDayToday = true;
        boolean isPrevDayToday = true;

        int compareToToday = dayRecord.compareToToday(selectedDate);
        String formattedDate = dateFormat.format(date);
        if (compareToToday != 0) {
            currentDayStr = dayFormat.format(date);
            isCurrentDayToday = false;
        }

        // Field 5 is Calendar.DATE. The one calendar is moved +1 and then -2, so a Wednesday gives
        // Thursday and then Tuesday, and the order matters.
        calendar.add(5, 1);
        date.setTime(calendar.getTimeInMillis());
        compareToToday = dayRecord.compareToToday(date.getTime());
        String nextFormattedDate = dateFormat.format(date);
        if (compareToToday != 0) {
            nextDayStr = dayFormat.format(date);
            isNextDayToday = false;
        }

        calendar.add(5, -2);
        date.setTime(calendar.getTimeInMillis());
        compareToToday = dayRecord.compareToToday(date.getTime());
        String prevFormattedDate = dateFormat.format(date);
        if (compareToToday != 0) {
            prevDayStr = dayFormat.format(date);
            isPrevDayToday = false;
        }

        ((MealReminderView) getView()).showDateStrip(isCurrentDayToday, formattedDate, currentDayStr, isNextDayToday,
                nextFormattedDate, nextDayStr, isPrevDayToday, prevFormattedDate, prevDayStr);
    }

    @Override
    public boolean isWeightEnabled() {
        return preferences.getBoolean("weight", false);
    }

    @Override
    public void showWakeUpTimePicker() {
        // Formats selectedDate as yyyy-MM-dd and reads the stored or default wake-up time for that
        // weekday. The same date string and weekday go to the dialog, in the form saveWakeUpTime
        // accepts.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);

        Date date = calendar.getTime();
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        int dayOfWeek = calendar.get(7);
        MealPlanStore dbHelper = new MealPlanStore(getView().getContext(), dateString);
        WakeupTime entry = dbHelper.getWakeUpTimeOrDefault(dayOfWeek);

        ((MealReminderView) getView()).showWakeUpTimeDialog(entry.getHour(), entry.getMinutes(), dateString, dayOfWeek);
    }

    @Override
    public long changeDate(boolean isNext) {
        // The scheduler moves its own day and returns the new time, and the presenter keeps a copy
        // of it.
        selectedDate = dayRecord.shiftSelectedDay(isNext);
        return selectedDate;
    }

    @Override
    public boolean isDataAvailable() {
        return dayRecord.hasDataBeforePreviousDay();
    }

    @Override
    public int getWeightEntryCount() {
        // Counts weight rows through a new WeightDao on the readable database.
        return new WeightDao().count(database.getReadableDatabase());
    }

    @Override
    public void checkFirstRun() {
        // There are three outcomes: not visited and no "firstStep" runs setup; not visited with
        // "firstStep" set does nothing; visited runs the grade check.
        if (!preferences.getBoolean("hasVisited", false)) {
            if (!preferences.getBoolean("firstStep", false)) {
                initDatabase();

                // This local scheduler hides the field and is built without a date, so it does not
                // depend on getSelectedDate having run.
                MealScheduler dayRecord = new MealScheduler(getView().getContext(), database);
                dayRecord.addDefaultRecord();

                // API 26 (Android 8.0) brought notification channels, so earlier versions skip
                // creating them.
                if (Build.VERSION.SDK_INT >= 26) {
                    AlarmReceiver.createNotificationChannels(getView().getContext());
                }

                ((MealReminderView) getView()).showWelcome();
                showNotificationText();
            }
        } else {
            // The grade check queries the database, so it runs on a new thread.
            new Thread(this::showGradeDialogIfDue).start();
        }
    }

    @Override
    public void viewIsReady() {
        // Each helper here needs the view's context, which is why these are set here and not in
        // the constructor.
        foodTracker = new UserPrefs(getView().getContext());
        database = MealDbHelper.getInstance(getView().getContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getView().getContext());
        dateFormat = android.text.format.DateFormat.getDateFormat(getView().getContext());
        dayFormat = new SimpleDateFormat("EE", Locale.getDefault());
    }

    @Override
    public long getSelectedDate() {
        // Only the first call picks the current time. Every call builds a new MealScheduler for
        // selectedDate and drops the previous one.
        if (selectedDate == 0) {
            selectedDate = Calendar.getInstance().getTimeInMillis();
        }

        dayRecord = new MealScheduler(getView().getContext(), selectedDate,
                database);
        return selectedDate;
    }
}
