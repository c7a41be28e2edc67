/*
 * Builds, reads and scores one day's meal records through repository, and the selectedDate field
 * picks the day for the day-range queries. The scheduling paths (checkMealReminder,
 * getTodayRecords, addNextMeal, markMealAsDone) work the same way: they take a first meal time
 * from wake-up settings or a weekday template, step forward by an interval read from shared
 * preferences, and stop at the end of that calendar day, inserting each slot through repository.
 * updateDailySummary and classifyMeal score the stored records and pass totals and streak state
 * on. showMealCount and showWaterProgress then paint those results into a row's views. Day bounds
 * are local 00:00:00.000 to 23:59:59.999, so setSelectedDate or a shift method moves every later
 * call to the new day.
 */
package app.meal;

import app.meal.db.MealDbHelper;
import model.DailySummary;
import model.DayRecord;
import model.DaySchedule;
import model.DayValue;
import model.Meal;
import model.MealTemplate;
import model.WakeupTime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.veltezo.meal.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MealScheduler {

    private final Context context;
    /**
     * Any instant within the day being handled; only its local calendar date matters to the
     * day-bound calculations. The two constructors without a date leave it at 0, and
     * setSelectedDate and the shift methods replace it.
     */
    private long selectedDate;
    private final MealDbHelper repository;
    /**
     * Set only by the two constructors that take selectedDate. Every method that reads a
     * preference, including the interval and count lookups used while scheduling, needs an
     * instance built by one of those.
     */
    private SharedPreferences prefs;
    private boolean useCustomTime = false;
    private int hour;
    private int minute;


    /**
     * Gets the helper from MealDbHelper.getInstance but neither sets selectedDate nor loads
     * preferences, so only methods that touch neither field suit an instance made this way.
     */
    public MealScheduler(Context activity) {
        this.context = activity;
        this.repository = MealDbHelper.getInstance(activity);
    }

    /**
     * Uses the helper passed in instead of getInstance. Like the constructor above, it leaves
     * selectedDate at 0 and prefs unset.
     */
    public MealScheduler(Context activity, MealDbHelper db) {
        this.context = activity;
        this.repository = db;
    }

    /**
     * Takes both the day and the helper from the caller and loads the default shared preferences.
     * The full scheduling and display methods can then be used.
     */
    public MealScheduler(Context activity, long selectedDate, MealDbHelper db) {
        this.context = activity;
        this.selectedDate = selectedDate;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.repository = db;
    }

    public MealScheduler(Context activity, long selectedDate) {
        this.context = activity;
        this.selectedDate = selectedDate;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        repository = MealDbHelper.getInstance(activity);
    }

    /**
     * Compares the local calendar days of two instants and ignores the time of day. It returns 0
     * for the same date, 2 when dateLong2's day is earlier than dateLong1's, 1 when it is later,
     * and -1 only when parsing fails. Each instant is turned into an unpadded year-month-day
     * string and parsed back to midnight. The yyyy-MM-dd pattern still accepts single-digit months
     * and days, so a 3 in the month slot parses like 03.
     */
    private int compareDays(long dateLong1, long dateLong2) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateLong1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String mealDay = String.valueOf(day);
        String mealMonth = String.valueOf(month);
        String mealYear = String.valueOf(year);

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateLong2);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        String previousMealDay = String.valueOf(day);
        String previousMealMonth = String.valueOf(month);
        String previousMealYear = String.valueOf(year);


        try {
            DateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date d1 = sdformat.parse(mealYear + "-" + mealMonth + "-" + mealDay);
            Date d2 = sdformat.parse(previousMealYear + "-" + previousMealMonth + "-" + previousMealDay);

            // Both strings parse to local midnight, so Date.equals, which compares milliseconds,
            // is true exactly when the two instants share a calendar day.
            if (d1 != null && d1.equals(d2)) {
                return 0;
            } else if (d2 != null && d2.before(d1)) {
                return 2;
            } else if (d2 != null && d2.after(d1)) {
                return 1;
            } else {
                return -1;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the position of the food_interval preference (default string 3) in the
     * food_interval_values resource array. A stored value missing from the array gives 0 instead
     * of -1. The interval switches map 0 to 2 h 30 min, 1 to 3 h, 2 to 3 h 30 min, and any other
     * index to 3 h 0 min.
     */
    private int getFoodIntervalIndex() {
        String[] values = context.getResources().getStringArray(R.array.food_interval_values);
        String value = prefs.getString("food_interval", "3");
        int foodIntervalIndex = Arrays.asList(values).indexOf(value);
        return foodIntervalIndex != -1 ? foodIntervalIndex : 0;
    }

    /**
     * Takes a 1-based month and stores month - 1 in Calendar's 0-based MONTH field. Seconds and
     * milliseconds are zeroed, so every record built here sits on a whole minute and equal
     * arguments give equal instants. The fields are combined only when getTimeInMillis runs.
     */
    private long toMillis(int year, int month, int day, int hour, int minute) {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private Meal findNextRecord(long value) {
        return repository.getNextMeal(value);
    }

    private Meal findPreviousRecord(long value) {
        return repository.getPreviousMeal(value);
    }

    /**
     * The day-record key is selectedDate's yyyy-MM-dd string, not the clock's date. A stored meal
     * count of 0 counts as no plan.
     */
    private boolean hasPlanForToday() {
        return repository.getDayRecord(todayDateString()).getMealCount() != 0;
    }

    /**
     * A weekday is free only when a schedule row exists for it (id not 0) and that row is not
     * strong. A missing row (id 0) makes the day not free. isFreeDay applies the same test to any
     * instant.
     */
    private boolean isFreeSelectedDay() {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selectedDate);
        DaySchedule day = getScheduleForDay(cal.get(Calendar.DAY_OF_WEEK));
        return (day.getId() != 0 && !day.isStrong());
    }

    private boolean isFreeDay(long dateLong) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateLong);
        DaySchedule day = getScheduleForDay(cal.get(Calendar.DAY_OF_WEEK));
        return (day.getId() != 0 && !day.isStrong());
    }

    /**
     * Adds a third condition to the free-day test: the schedule row must also report isWaterTime.
     * The reminder formatters use this to decide whether a window bound from the row applies.
     */
    private boolean isFreeDayWithWaterWindow(long dateLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateLong);
        DaySchedule day = getScheduleForDay(cal.get(Calendar.DAY_OF_WEEK));
        return day.getId() != 0 && (!day.isStrong()) && day.isWaterTime();
    }

    /**
     * Uses selectedDate's Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, as the
     * lookup key.
     */
    private boolean hasTemplateForSelectedDay() {
        return repository.hasTemplateDay(dayOfWeekToday());
    }

    /**
     * Rebuilds the rest of a day after the record at list position mealIndex. It deletes from one
     * second after that record through 23:59:59.999 of its day, and it inserts new slots only when
     * the delete call returns a nonzero count. The first new slot is one interval after the
     * record. scheduleMeals then continues from position mealIndex + 1 below numberOfMeals.
     * Example: record at 12:00, interval 3 h, 5 meals, mealIndex 1 gives slots at 15:00, 18:00 and
     * 21:00.
     */
    private void scheduleNextReminder(int mealIndex, Meal nextFoodPlan, int numberOfMeals) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nextFoodPlan.getDate());
        // The range starts one second after the record's own time, so that record lies outside the
        // deleted range.
        calendar.add(Calendar.SECOND, 1);
        long start = calendar.getTimeInMillis();

        Calendar endOfDay = Calendar.getInstance();
        endOfDay.setTimeInMillis(nextFoodPlan.getDate());
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);
        endOfDay.set(Calendar.MILLISECOND, 999);
        long end = endOfDay.getTimeInMillis();

        long foodLogsCount = repository.deleteMealsInRange(start, end);

        if (foodLogsCount != 0) {
            int reminderInterval;
            int scheduleMinutes = 0;
            // The interval comes either from the explicit hour and minute preferences or from the
            // indexed choice. These are the same sources and defaults that getFoodInterval and
            // getFoodIntervalMinute report.
            if (prefs.getBoolean("food_interval_new", false)) {
                reminderInterval = prefs.getInt("food_interval_hour", 3);
                scheduleMinutes = prefs.getInt("food_interval_minute", 0);
            } else {
                reminderInterval = 3;
                int index = getFoodIntervalIndex();
                switch (index) {
                    case 0:
                        reminderInterval = 2;
                        scheduleMinutes = 30;
                        break;
                    case 1:
                        break;
                    case 2:
                        scheduleMinutes = 30;
                        break;
                }
            }

            // The record's day is captured before the interval is added, so isSameDate can tell
            // when the interval crosses midnight. Example: a record at 22:00 plus 3 h lands at
            // 01:00 the next day, and nothing is scheduled. Both sides use Calendar's 0-based
            // month.
            int sameDate_Year = calendar.get(Calendar.YEAR);
            int sameDate_Month = calendar.get(Calendar.MONTH);
            int sameDate_Day = calendar.get(Calendar.DAY_OF_MONTH);

            calendar.add(Calendar.HOUR_OF_DAY, reminderInterval);
            calendar.add(Calendar.MINUTE, scheduleMinutes);

            int index = mealIndex + 1;
            int nextHour = calendar.get(Calendar.HOUR_OF_DAY);
            int nextMinute = calendar.get(Calendar.MINUTE);
            boolean shouldSchedule = isSameDate(sameDate_Year, sameDate_Month, sameDate_Day, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (shouldSchedule) {
                scheduleMeals(nextHour, nextMinute, nextFoodPlan.getDate(), index, numberOfMeals);
            }
        }
    }

    /**
     * Searches from one second after timeMillis to 23:59:59.999 of the same day. The instant
     * itself and anything earlier on that day are not part of the range.
     */
    private boolean hasRecordOnDay(long timeMillis, int mealType) {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.setTimeInMillis(timeMillis);
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long todayEndInMillis = todayEnd.getTimeInMillis();

        Calendar todayStart = Calendar.getInstance();
        todayStart.setTimeInMillis(timeMillis);
        todayStart.add(Calendar.SECOND, 1);
        long todayStartInMillis = todayStart.getTimeInMillis();

        return repository.hasMealOfKind(todayStartInMillis, todayEndInMillis, mealType);
    }

    private void clearTodayRecords() {
        Calendar midnight_start = Calendar.getInstance();
        midnight_start.setTimeInMillis(selectedDate);
        midnight_start.set(Calendar.HOUR_OF_DAY, 0);
        midnight_start.set(Calendar.MINUTE, 0);
        midnight_start.set(Calendar.SECOND, 0);
        midnight_start.set(Calendar.MILLISECOND, 0);
        long midnight_start_long = midnight_start.getTimeInMillis();

        Calendar midnight_end = Calendar.getInstance();
        midnight_end.setTimeInMillis(selectedDate);
        midnight_end.set(Calendar.HOUR_OF_DAY, 23);
        midnight_end.set(Calendar.MINUTE, 59);
        midnight_end.set(Calendar.SECOND, 59);
        midnight_end.set(Calendar.MILLISECOND, 999);
        long midnight_end_long = midnight_end.getTimeInMillis();
        repository.deleteMealsInRange(midnight_start_long, midnight_end_long);

    }

    /**
     * Formats the percent with %.0f, so 99.6 shows as 100. Only dayStatus 0 or 1 gets a colour:
     * red below 100 and green at 100 or more, a test made on the unrounded value, so 99.6 shows
     * 100 in red. Every other status, such as 2 from showWaterProgress, is shown gray.
     */
    private void showWaterPercent(double percent, int dayStatus, LinearLayout row) {
        TextView percentView = row.findViewById(R.id.water_percent);
        String percentText = context.getString(R.string.water_percent, String.format(Locale.getDefault(), "%.0f", percent));
        percentView.setText(percentText);
        percentView.setTextColor(Color.parseColor("#808080"));
        if (dayStatus == 1 || dayStatus == 0) {

            if (percent < 100) {
                percentView.setTextColor(context.getResources().getColor(R.color.colorRed));
            } else {
                percentView.setTextColor(context.getResources().getColor(R.color.colorGreen));
            }
        } else {
            percentView.setTextColor(Color.GRAY);
        }
    }


    /**
     * Acts only when selectedDate's day has no type-1 record. It then takes the earliest record
     * between midnight of previousMealTime's day and previousMealTime and sets its status to 1. An
     * id of 0 is treated as no record, and nothing is written.
     */
    private void markLatestMealDone(long previousMealTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(previousMealTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();


        if (!hasMealOfType(1)) {
            Meal record = repository.getEarliestMealInRange(dayStart, previousMealTime);
            if (record.getId() != 0) {
                record.setStatus(1);
                repository.updateMeal(record);
            }
        }
    }

    /**
     * Compares each field for plain equality, so both dates must use the same month base. Some
     * callers pass 0-based months on both sides and others 1-based on both sides.
     */
    private boolean isSameDate(int y1, int m1, int d1, int y2, int m2, int d2) {
        return (y1 == y2) && (d1 == d2) && (m1 == m2);
    }

    /**
     * Formats selectedDate as yyyy-MM-dd and hands that key to a new DailyChecker, returning its
     * isWaterOn answer.
     */
    private boolean hasWaterRecordToday() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
        String date = sdf.format(selectedDate);

        DailyChecker check = new DailyChecker(context, date);
        return check.isWaterOn();
    }

    /**
     * Copies each template meal of getTemplateForDay(weekday) into a record on selectedDate, at the
     * template's hour and minute and with status 1. An empty template list inserts nothing.
     */
    private void createMealsForDay() {

        int day = dayOfWeekToday();
        int templateId = repository.getTemplateForDay(day);
        List<MealTemplate> mealTimes = repository.getTemplateMeals(templateId);
        Calendar calendar = Calendar.getInstance();
        // One calendar is reused for every template entry. Each pass overwrites the hour, minute,
        // second and millisecond, so the date part stays on selectedDate's day.
        calendar.setTimeInMillis(selectedDate);

        for (int i = 0; i < mealTimes.size(); i++) {
            calendar.set(Calendar.HOUR_OF_DAY, mealTimes.get(i).getHour());
            calendar.set(Calendar.MINUTE, mealTimes.get(i).getMinute());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Meal meal = new Meal(1, calendar.getTimeInMillis());
            meal.setStatus(1);
            meal.setName(mealTimes.get(i).getName());
            meal.setCalories(mealTimes.get(i).getCalories());
            meal.setComment(mealTimes.get(i).getComment());
            repository.insertMeal(meal);
        }
    }

    /**
     * Greys the drop icon and the count and hides the percent with INVISIBLE, which keeps its
     * layout space. showWaterEnabled sets all three back.
     */
    private void showWaterDisabled(LinearLayout row) {
        ImageView water = row.findViewById(R.id.drop_img);
        water.setColorFilter(ContextCompat.getColor(context, R.color.colorLightGrey), PorterDuff.Mode.SRC_IN);
        TextView waterCount = row.findViewById(R.id.water_count_text);
        waterCount.setTextColor(ContextCompat.getColor(context, R.color.colorLightGrey));
        TextView percentView = row.findViewById(R.id.water_percent);
        percentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Inserts status-0 records on startingDate's day. The first is at hour:minute, and each later
     * one is one interval further, for list positions index through numberOfMeals - 1. It stops at
     * the first slot that falls on another day. A numberOfMeals of 0 means look the count up: the
     * stored DayRecord for selectedDate when startingDate is before today, otherwise the
     * meal_count preference (default 5). Example: from 07:00, index 0, count 5, interval 3 h gives
     * 07:00, 10:00, 13:00, 16:00 and 19:00.
     */
    private void scheduleMeals(int hour, int minute, long startingDate, int index, int numberOfMeals) {

        Meal meal;

        Calendar calendar = Calendar.getInstance();
        int incrementHour;
        int incrementMinute = 0;
        calendar.setTimeInMillis(startingDate);
        int sameDate_Year = calendar.get(Calendar.YEAR);
        int sameDate_Month = calendar.get(Calendar.MONTH) + 1;
        int sameDate_Day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(sameDate_Year, sameDate_Month - 1, sameDate_Day, hour, minute, 0);

        int scheduleType = compareToToday(startingDate);
        DayRecord day = new DayRecord();
        if (numberOfMeals == 0) {
            if (scheduleType == 1) {
                DayRecordHolder mealPlanLoader = new DayRecordHolder(context, todayDateString());
                day = mealPlanLoader.getRecord();
                numberOfMeals = day.getMealCount();
            } else {
                numberOfMeals = prefs.getInt("meal_count", 5);
            }
        }
        if (prefs.getBoolean("food_interval_new", false)) {
            // For a day before today the spacing comes from the interval fields of the DayRecord
            // declared above rather than from preferences. That record is loaded only when
            // numberOfMeals arrived as 0.
            if (scheduleType == 1) {
                incrementHour = day.getIntervalHour();
                incrementMinute = day.getIntervalMinute();
            } else {
                incrementHour = prefs.getInt("food_interval_hour", 3);
                incrementMinute = prefs.getInt("food_interval_minute", 0);
            }

        } else {
            incrementHour = 3;
            int index1 = getFoodIntervalIndex();

            switch (index1) {
                case 0:
                    incrementHour = 2;
                    incrementMinute = 30;
                    break;
                case 1:
                    incrementMinute = 0;
                    break;
                case 2:
                    incrementMinute = 30;
            }
        }

        // Each slot is checked against the starting day before it is written, and the interval is
        // added only after the insert. Example: from 07:00 with 3 h 30 min and a count of 6, slots
        // fall at 07:00, 10:30, 14:00, 17:30 and 21:00. The sixth would be 00:30 the next day, so
        // the loop breaks after five.
        for (int i = index; i < numberOfMeals; i++) {

            boolean shouldSchedule = isSameDate(sameDate_Year, sameDate_Month, sameDate_Day, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            if (shouldSchedule) {
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                // toMillis receives the 1-based month captured before the loop together with the
                // slot's hour and minute, so each record lands on a whole minute of the starting
                // day.
                meal = new Meal(1, toMillis(sameDate_Year, sameDate_Month, sameDate_Day, hour, minute));
                meal.setStatus(0);
                repository.insertMeal(meal);
                calendar.add(Calendar.HOUR_OF_DAY, incrementHour);
                calendar.add(Calendar.MINUTE, incrementMinute);
            } else break;

        }
    }

    private void showWaterEnabled(LinearLayout row) {
        ImageView water = row.findViewById(R.id.drop_img);
        water.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        TextView waterCount = row.findViewById(R.id.water_count_text);
        waterCount.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        TextView percentView = row.findViewById(R.id.water_percent);
        percentView.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the first meal time for selectedDate from the wake-up entry for its weekday, using
     * 06:00 when that entry's id is 0. When water_before_breakfast is on, it moves that time later
     * by 5 minutes plus water_before (default 15), so waking at 07:00 gives 07:20. It returns
     * false if the shift crosses midnight. Otherwise it inserts one record at that exact time
     * through tryScheduleMeal with skipIncrement true and returns that result.
     */
    private boolean tryScheduleBreakfast(boolean isMarkAsDone) {

        long dateLong = selectedDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateLong);

        Date mealDate = calendar.getTime();
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat mealFormatter = new SimpleDateFormat(myFormat, Locale.getDefault());
        String mealDateString = mealFormatter.format(mealDate);
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);

        MealPlanStore query = new MealPlanStore(context, mealDateString);
        WakeupTime mealTimes = query.getWakeUpTimeOrDefault(dayWeek);
        int hour = 6;
        int minute = 0;
        if (mealTimes.getId() != 0) {
            hour = mealTimes.getHour();
            minute = mealTimes.getMinutes();
        }
        // The calendar is rebuilt from dateLong, so without the water shift the same-date test
        // compares the day with itself and always passes.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateLong);

        int sameDate_Year = calendar.get(Calendar.YEAR);
        int sameDate_Month = calendar.get(Calendar.MONTH);
        int sameDate_Day = calendar.get(Calendar.DAY_OF_MONTH);

        if (prefs.getBoolean("water_before_breakfast", false)) {
            int waterDuration = prefs.getInt("water_before", 15);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.add(Calendar.MINUTE, 5 + waterDuration);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        boolean shouldSchedule = isSameDate(sameDate_Year, sameDate_Month, sameDate_Day, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (shouldSchedule) {
            return tryScheduleMeal(hour, minute, dateLong, dateLong, true, isMarkAsDone);
        } else return false;
    }

    /**
     * Inserts one record on startTime's day at hour:minute, or one interval later when
     * skipIncrement is false. It returns false without writing when that time falls on the next
     * day. Example: hour:minute 18:00 with 2 h 30 min gives 20:30. From 22:00 with 3 h it gives
     * 01:00 the next day, so it returns false.
     */
    private boolean tryScheduleMeal(int hour, int minute, long startTime, long previousMealTime, boolean skipIncrement, boolean isMarkAsDone) {

        int status;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);

        int compareDate = compareToToday(calendar.getTimeInMillis());

        // Status follows compareToToday: 2 for a day before today, otherwise 0 when isMarkAsDone
        // is true and 1 when it is false.
        if (compareDate == 1) {
            status = 2;
        } else {
            status = isMarkAsDone ? 0 : 1;
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(year, month - 1, day, hour, minute, 0);

        int hourIncrement;
        int minuteIncrement = 0;
        if (prefs.getBoolean("food_interval_new", false)) {
            hourIncrement = prefs.getInt("food_interval_hour", 3);
            minuteIncrement = prefs.getInt("food_interval_minute", 0);
        } else {
            hourIncrement = 3;
            int index = getFoodIntervalIndex();
            switch (index) {
                case 0:
                    hourIncrement = 2;
                    minuteIncrement = 30;
                    break;
                case 1:
                    minuteIncrement = 0;
                    break;
                case 2:
                    minuteIncrement = 30;
            }
        }
        // The interval is computed on every call but added only when skipIncrement is false. The
        // breakfast path sets it to true so the record uses hour:minute exactly.
        if (!skipIncrement) {
            calendar.add(Calendar.HOUR_OF_DAY, hourIncrement);
            calendar.add(Calendar.MINUTE, minuteIncrement);
        }

        boolean shouldSchedule = isSameDate(year, month, day, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        if (shouldSchedule) {
            Meal meal;

            int hourCal = calendar.get(Calendar.HOUR_OF_DAY);
            int minuteCal = calendar.get(Calendar.MINUTE);
            meal = new Meal(1, toMillis(year, month, day, hourCal, minuteCal));
            meal.setStatus(status);
            // Runs before the insert, so the record about to be written cannot be the one
            // markLatestMealDone picks. It is skipped for days before today, whose new record
            // already carries status 2.
            if (isMarkAsDone && compareDate != 1) {
                markLatestMealDone(previousMealTime);
            }
            repository.insertMeal(meal);
            return true;
        } else return false;
    }


    /**
     * Uses the same first-meal time as tryScheduleBreakfast. Instead of one record, it fills the
     * whole day through scheduleMeals from position 0, with a count of 0 so the meal count is
     * looked up.
     */
    private void scheduleBreakfast() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);

        Date mealDate = calendar.getTime();
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat mealFormatter = new SimpleDateFormat(myFormat, Locale.getDefault());
        String mealDateString = mealFormatter.format(mealDate);

        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        MealPlanStore query = new MealPlanStore(context, mealDateString);
        WakeupTime mealTimes = query.getWakeUpTimeOrDefault(dayWeek);
        int hour = 6;
        int minute = 0;
        if (mealTimes.getId() != 0) {
            hour = mealTimes.getHour();
            minute = mealTimes.getMinutes();
        }
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);

        int sameDate_Year = calendar.get(Calendar.YEAR);
        int sameDate_Month = calendar.get(Calendar.MONTH);
        int sameDate_Day = calendar.get(Calendar.DAY_OF_MONTH);
        if (prefs.getBoolean("water_before_breakfast", false)) {
            int waterDuration = prefs.getInt("water_before", 15);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.add(Calendar.MINUTE, 5 + waterDuration);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        boolean shouldSchedule = isSameDate(sameDate_Year, sameDate_Month, sameDate_Day, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        if (shouldSchedule) {
            scheduleMeals(hour, minute, selectedDate, 0, 0);
        }
    }

    /**
     * When useCustomTime is false, a weekday template sends the day to scheduleBreakfast if the
     * day record has a plan, and otherwise copies the template meals. Without a template,
     * scheduleBreakfast runs. When useCustomTime is true, an hour before 21 fills the day from
     * hour:minute, and 21 or later inserts a single type-2 record at the current clock minute.
     */
    private void scheduleNextMeal() {
        if (useCustomTime) {
            if (hour < 21) {
                scheduleMeals(hour, minute, selectedDate, 0, 0);
            } else {
                Calendar calendar = Calendar.getInstance();

                // This local hour shadows the field and holds the clock's hour. The date also
                // comes from the clock, so this record is placed on the current day and not on
                // selectedDate's day.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int curYear = calendar.get(Calendar.YEAR);
                int curMonth = calendar.get(Calendar.MONTH) + 1;
                int curDay = calendar.get(Calendar.DAY_OF_MONTH);
                int curMinute = calendar.get(Calendar.MINUTE);

                Meal meal;

                meal = new Meal(2, toMillis(curYear, curMonth, curDay, hour, curMinute));
                repository.insertMeal(meal);
            }
        } else {
            if (hasTemplateForSelectedDay()) {
                if (hasPlanForToday()) {
                    scheduleBreakfast();
                } else {
                    createMealsForDay();
                }
            } else {
                scheduleBreakfast();
            }
        }
    }

    /**
     * Formats selectedDate, not the clock, as yyyy-MM-dd in the default locale. This string is the
     * key for the day record, the daily summary and DayRecordHolder.
     */
    private String todayDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);

        Date anchorDate = calendar.getTime();
        String dateKeyFormat = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(dateKeyFormat, Locale.getDefault());
        return formatter.format(anchorDate);
    }

    private int hourOf(long timestamp) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(timestamp);
        return localCalendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns selectedDate's weekday as a Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for
     * Saturday. The template lookups use it as their key.
     */
    private int dayOfWeekToday() {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(selectedDate);
        return todayCal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Uses the same return codes as compareDays but at minute resolution. Each instant is rebuilt
     * as a year-month-day hour:minute string, which drops seconds and milliseconds. It returns 0
     * for the same minute, 2 when dateLong2 is an earlier minute, 1 when it is later, and -1 on a
     * parse failure. Example: 14:00:00 against 14:00:59 gives 0, and 14:00 against 12:00 gives 2.
     */
    public static int compareDateTime(long dateLong1, long dateLong2) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateLong1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        String mealDay = String.valueOf(day);
        String mealMonth = String.valueOf(month);
        String mealYear = String.valueOf(year);
        String mealHour = String.valueOf(hours);
        String mealMinute = String.valueOf(minutes);

        calendar.setTimeInMillis(dateLong2);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        String previousMealDay = String.valueOf(day);
        String previousMealMonth = String.valueOf(month);
        String previousMealYear = String.valueOf(year);
        String previousMealHour = String.valueOf(hours);
        String previousMealMinute = String.valueOf(minutes);

        try {
            DateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date d1 = sdformat.parse(mealYear + "-" + mealMonth + "-" + mealDay + " " + mealHour + ":" + mealMinute);
            Date d2 = sdformat.parse(previousMealYear + "-" + previousMealMonth + "-" + previousMealDay + " " + previousMealHour + ":" + previousMealMinute);
            if (d1 != null && d1.equals(d2)) {
                return 0;
            } else if (d2 != null && d2.before(d1)) {
                return 2;
            } else if (d2 != null && d2.after(d1)) {
                return 1;
            } else {
                return -1;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Without useCustomTime, it formats mealTime minus previousMealTime with the hour part taken
     * modulo 24 and the minute part modulo 60. A 2 h 30 min gap gives both parts, 3 h gives only
     * hours, 45 min gives only minutes, and a zero gap gives 0 with the minute suffix. A
     * previousMealTime of 0 blanks the text after it is built. With useCustomTime, status picks a
     * reason string, and any code other than 2, 4, 5, 6 or 9 gives an empty string.
     */
    public String describeMealTiming(long mealTime, long previousMealTime, int status, boolean useCustomTime) {

        String mealTimeString = "";
        if (!useCustomTime) {

            long mealDuration = mealTime - previousMealTime;
            long minutesEaten = (mealDuration / (1000 * 60)) % 60;
            long hoursEaten = (mealDuration / (1000 * 60 * 60)) % 24;
            if (hoursEaten == 0) {
                mealTimeString = minutesEaten + context.getText(R.string.list_meal_m).toString();
            } else if (minutesEaten == 0) {
                mealTimeString = hoursEaten + context.getText(R.string.list_meal_h).toString();
            } else
                mealTimeString = hoursEaten + context.getText(R.string.list_meal_h).toString() + " " + minutesEaten + context.getText(R.string.list_meal_m).toString();
            if (previousMealTime == 0) {
                mealTimeString = "";
            }
        } else {
            // status is a result code of classifyMeal
            switch (status) {
                case 4:
                    mealTimeString += context.getText(R.string.list_meal_overdue_why_2).toString();
                    break;
                case 5:
                    mealTimeString += context.getText(R.string.list_meal_overdue_why_breakfast).toString();
                    break;
                case 6:
                    mealTimeString += context.getText(R.string.list_meal_overdue_why_more).toString();
                    break;
                case 9:
                    mealTimeString += context.getText(R.string.list_meal_overdue_why_before).toString();
                    break;
                case 2:
                    mealTimeString += context.getText(R.string.list_meal_overdue_why_less).toString();
                    break;
            }
        }
        return mealTimeString;
    }

    /**
     * Inserts a type-10 record at midnight of the clock's current day, with count 0.0 and status
     * 0, only when repository reports no seed record. checkMealReminder schedules only when
     * selectedDate's day has no type-10 record, so the day that gets this record is not scheduled
     * through that path.
     */
    public void addDefaultRecord() {
        if (!repository.hasSeedRecord()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Meal meal = new Meal();
            meal.setType(10);
            meal.setDate(calendar.getTimeInMillis());
            meal.setCount(0.0);
            meal.setStatus(0);
            repository.insertMeal(meal);
        }
    }

    public int dayOfWeekOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * Returns the hour part of the meal interval. With food_interval_new set, that is the
     * food_interval_hour preference (default 3). Otherwise it is 2 for index 0 and 3 for every
     * other index, matching the switch blocks used while scheduling.
     */
    public int getFoodInterval() {
        if (prefs.getBoolean("food_interval_new", false)) {
            return prefs.getInt("food_interval_hour", 3);
        } else {
            if (getFoodIntervalIndex() == 0) {
                return 2;
            }
            return 3;
        }
    }

    /**
     * Returns the minute part of the meal interval. With food_interval_new set, that is
     * food_interval_minute (default 0). Otherwise it is 30 for index 0 or 2 and 0 for any other
     * index, so index 0 pairs with 2 h into 2 h 30 min.
     */
    public int getFoodIntervalMinute() {
        if (prefs.getBoolean("food_interval_new", false)) {
            return prefs.getInt("food_interval_minute", 0);
        } else {
            int index = getFoodIntervalIndex();
            if (index == 0 || index == 2) return 30;
        }
        return 0;
    }

    public Meal getRecordById(int id) {
        return repository.getMealById(id);
    }

    /**
     * Looks up the summary row keyed by selectedDate's yyyy-MM-dd string. showMealCount treats an
     * id of 0 in the result as no summary.
     */
    public DailySummary getDaySummary() {
        return repository.getMealDay(todayDateString());
    }


    /**
     * Passes selectedDate's full local day to repository and returns only the hour of the time it
     * gets back, 0 to 23. getLastMealHour does the same with getLastMealTime.
     */
    public int getFirstMealHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();

        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTimeInMillis(selectedDate);
        endTimeCal.set(Calendar.HOUR_OF_DAY, 23);
        endTimeCal.set(Calendar.MINUTE, 59);
        endTimeCal.set(Calendar.SECOND, 59);
        endTimeCal.set(Calendar.MILLISECOND, 999);
        long dayEnd = endTimeCal.getTimeInMillis();

        return hourOf(repository.getFirstMealTime(dayStart, dayEnd));
    }

    public int getLastMealHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();

        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTimeInMillis(selectedDate);
        endTimeCal.set(Calendar.HOUR_OF_DAY, 23);
        endTimeCal.set(Calendar.MINUTE, 59);
        endTimeCal.set(Calendar.SECOND, 59);
        endTimeCal.set(Calendar.MILLISECOND, 999);
        long dayEnd = endTimeCal.getTimeInMillis();
        return hourOf(repository.getLastMealTime(dayStart, dayEnd));
    }

    /**
     * Passes a window of one hour either side of the clock. The third argument is the current
     * instant from a fresh Calendar.
     */
    public Meal getMealAroundNow() {

        Calendar currentTime = Calendar.getInstance();
        currentTime.add(Calendar.HOUR_OF_DAY, -1);
        long oneHourEarlier = currentTime.getTimeInMillis();
        Calendar today0am = Calendar.getInstance();


        Calendar oneHourLater = Calendar.getInstance();
        oneHourLater.add(Calendar.HOUR_OF_DAY, 1);
        long oneHourAfter = oneHourLater.getTimeInMillis();

        return repository.findMealBetween(oneHourEarlier, oneHourAfter, today0am.getTimeInMillis());
    }

    /**
     * Before returning the selected day's records, a read for today or a later day (compareToToday
     * 0 or 2) with no type-1 record clears the day and schedules it again. A read can therefore
     * delete and insert rows. Once type-1 records exist, later calls leave the day as it is. Past
     * days are returned as stored.
     */
    public List<Meal> getTodayRecords() {

        int result = compareToToday(selectedDate);

        if (result == 2 || result == 0) {
            if (!hasMealOfType(1)) {
                rescheduleMeals();
            }
        }
        return getDayRecords();
    }

    /**
     * The selected day's records as they stand, without the rescheduling of getTodayRecords.
     */
    public List<Meal> getDayRecords() {
        Calendar midnightStart = Calendar.getInstance();
        midnightStart.setTimeInMillis(selectedDate);
        midnightStart.set(Calendar.HOUR_OF_DAY, 0);
        midnightStart.set(Calendar.MINUTE, 0);
        midnightStart.set(Calendar.SECOND, 0);
        midnightStart.set(Calendar.MILLISECOND, 0);
        long dayStart = midnightStart.getTimeInMillis();

        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTimeInMillis(selectedDate);
        endTimeCal.set(Calendar.HOUR_OF_DAY, 23);
        endTimeCal.set(Calendar.MINUTE, 59);
        endTimeCal.set(Calendar.SECOND, 59);
        endTimeCal.set(Calendar.MILLISECOND, 999);
        long dayEnd = endTimeCal.getTimeInMillis();

        return repository.getMealsInRange(dayStart, dayEnd);
    }

    /**
     * Unlike getTodayRecords, this does not clear the day first. Scheduling on a day that already
     * has records adds new ones next to them.
     */
    public void checkMealReminder() {

        if (!hasMealOfType(10)) {
            scheduleNextMeal();
        }
    }

    public List getEatenMealsOfType(int type) {

        Calendar midnightStart = Calendar.getInstance();
        midnightStart.setTimeInMillis(selectedDate);
        midnightStart.set(Calendar.HOUR_OF_DAY, 0);
        midnightStart.set(Calendar.MINUTE, 0);
        midnightStart.set(Calendar.SECOND, 0);
        midnightStart.set(Calendar.MILLISECOND, 0);
        long dayStart = midnightStart.getTimeInMillis();

        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTimeInMillis(selectedDate);
        endTimeCal.set(Calendar.HOUR_OF_DAY, 23);
        endTimeCal.set(Calendar.MINUTE, 59);
        endTimeCal.set(Calendar.SECOND, 59);
        endTimeCal.set(Calendar.MILLISECOND, 999);
        long dayEnd = endTimeCal.getTimeInMillis();

        return repository.getEatenMealsOfType(dayStart, dayEnd, type);
    }

    /**
     * day is a Calendar.DAY_OF_WEEK value. Callers treat an id of 0 in the returned row as no
     * schedule for that weekday.
     */
    public DaySchedule getScheduleForDay(int day) {
        return repository.getTemplateDay(day);
    }


    /**
     * Formats times with the device's time format. The result is empty unless one of the two
     * branches below produces a time.
     */
    public String formatNextReminderTime(Meal mealRecord) {
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        Meal nextMeal = findNextRecord(mealRecord.getDate());
        String nextMealTimeString = "";
        int compareNext = compareDays(mealRecord.getDate(), nextMeal.getDate());

        // When the next record falls on the same day, the result is the meal time plus water_after
        // minutes (default 15), with no window check.
        if (compareNext == 0) {
            int afterTime = prefs.getInt("water_after", 15);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mealRecord.getDate());
            calendar.add(Calendar.MINUTE, afterTime);
            nextMealTimeString = timeFormat.format(calendar.getTimeInMillis());
        } else {
            // When the next record is on another day, a time is produced only on a free day with a
            // water window, and only if meal plus water_after does not pass the row's end.
            // Example: meal 20:50, water_after 15, end 21:00: 21:05 is after the end,
            // compareDateTime returns 2, and the result stays empty.
            if (isFreeDayWithWaterWindow(mealRecord.getDate())) {

                Calendar nextMealCal = Calendar.getInstance();
                nextMealCal.setTimeInMillis(mealRecord.getDate());
                nextMealCal.add(Calendar.MINUTE, prefs.getInt("water_after", 15));
                long nextMealLong = nextMealCal.getTimeInMillis();

                DaySchedule day = getScheduleForDay(nextMealCal.get(Calendar.DAY_OF_WEEK));
                nextMealCal.set(Calendar.HOUR_OF_DAY, day.getHourEnd());
                nextMealCal.set(Calendar.MINUTE, day.getMinuteEnd());

                if (compareDateTime(nextMealLong, nextMealCal.getTimeInMillis()) != 2) {
                    nextMealTimeString = timeFormat.format(nextMealLong);
                }
            }
        }
        return nextMealTimeString;
    }

    /**
     * Mirrors formatNextReminderTime but looks backwards. A previous record on the same day gives
     * the meal time minus water_before (default 15) with no further checks.
     */
    public String formatPreviousReminderTime(Meal mealRecord) {
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        Meal previousMeal = findPreviousRecord(mealRecord.getDate());
        String previousMealTimeString = "";
        int compareNext = compareDays(mealRecord.getDate(), previousMeal.getDate());
        if (compareNext == 0) {
            int beforeTime = prefs.getInt("water_before", 15);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mealRecord.getDate());
            calendar.add(Calendar.MINUTE, -beforeTime);
            previousMealTimeString = timeFormat.format(calendar.getTimeInMillis());
        } else {
            // On a free day with a water window, meal minus water_before is shown only if it is
            // not before the row's start. Example: start 08:00, meal 08:10, water_before 15 gives
            // 07:55, which is before the start, so the result is empty. A free day without a
            // window needs water_before_breakfast and then shows meal minus water_before.
            boolean freeDay = isFreeDay(mealRecord.getDate());
            if (freeDay) {
                if (isFreeDayWithWaterWindow(mealRecord.getDate())) {
                    Calendar previousMealCal = Calendar.getInstance();
                    previousMealCal.setTimeInMillis(mealRecord.getDate());
                    previousMealCal.add(Calendar.MINUTE, -prefs.getInt("water_before", 15));
                    long previousMealLong = previousMealCal.getTimeInMillis();

                    DaySchedule day = getScheduleForDay(previousMealCal.get(Calendar.DAY_OF_WEEK));
                    previousMealCal.set(Calendar.HOUR_OF_DAY, day.getHourBegin());
                    previousMealCal.set(Calendar.MINUTE, day.getMinuteBegin());
                    if (compareDateTime(previousMealCal.getTimeInMillis(), previousMealLong) != 2) {
                        previousMealTimeString = timeFormat.format(previousMealLong);
                    }

                } else if (prefs.getBoolean("water_before_breakfast", false)) {
                    Calendar previousMealCal = Calendar.getInstance();
                    previousMealCal.setTimeInMillis(mealRecord.getDate());
                    previousMealCal.add(Calendar.MINUTE, -prefs.getInt("water_before", 15));
                    previousMealTimeString = timeFormat.format(previousMealCal.getTimeInMillis());
                }
            } else if (prefs.getBoolean("water_before_breakfast", false)) {
                // On a day that is not free and has water_before_breakfast set, the time comes
                // from the weekday's wake-up entry rather than from the meal. The meal's own hour
                // and minute are overwritten below.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mealRecord.getDate());
                Date mealDate = calendar.getTime();

                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat mealFormatter = new SimpleDateFormat(myFormat, Locale.getDefault());
                String mealDateString = mealFormatter.format(mealDate);

                int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);

                MealPlanStore query = new MealPlanStore(context, mealDateString);
                WakeupTime mealTimes = query.getWakeUpTimeOrDefault(dayWeek);
                int hour = 6;
                int minute = 0;
                if (mealTimes.getId() != 0) {
                    hour = mealTimes.getHour();
                    minute = mealTimes.getMinutes();
                }
                // Adds 5 minutes to the wake-up time. A wake-up of 06:30 gives 06:35, and the
                // 06:00 default used when the entry's id is 0 gives 06:05.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.add(Calendar.MINUTE, 5);
                previousMealTimeString = timeFormat.format(calendar.getTimeInMillis());
            }
        }
        return previousMealTimeString;
    }

    public int addMeal(Meal mealRecord) {
        return repository.insertMeal(mealRecord);
    }

    /**
     * Does nothing when a type-1 log already exists after timeMillis on its day. Otherwise it
     * finds the record whose id equals mealId among the selected day's records. It then
     * schedules the remaining slots after that record, using its position in the list and the
     * day's record count.
     */
    public void markMealAsDone(int mealId, long timeMillis) {

        if (!hasRecordOnDay(timeMillis, 1)) {

            int previousMealType = 0;
            long previousMealTime = 0;
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(timeMillis);
            DaySchedule day = getScheduleForDay(cl.get(Calendar.DAY_OF_WEEK));
            // The flag defaults to true when there is no schedule row.
            boolean fixedSchedule = true;
            if (day.getId() != 0)
                fixedSchedule = day.isStrong();
            // getTodayRecords can clear and reschedule the selected day before returning. The list
            // searched for mealId is whatever stands after that step, and numberOfMealsSchedule is
            // its size.
            List<Meal> mealRecords = getTodayRecords();
            int numberOfMealsSchedule = mealRecords.size();
            for (int i = 0; i < numberOfMealsSchedule; i++) {

                Meal record = mealRecords.get(i);
                if (record.getId() == mealId) {
                    classifyMeal(record.getDate(), previousMealTime, record.getStatus(), previousMealType, fixedSchedule);
                    scheduleNextReminder(i, record, numberOfMealsSchedule);
                    break;
                }
                previousMealTime = record.getDate();
                previousMealType = record.getStatus();
            }
        }
    }


    /**
     * Adds one record after the latest record of selectedDate's day, at its hour and minute plus
     * one interval. When the day has no record (id 0), it adds the breakfast slot instead. It
     * returns 1 when a record was inserted and 0 when the slot would fall on the next day.
     */
    public int addNextMeal(boolean isMarkAsDone) {

        long dayStart, dayEnd;
        Calendar calendar;

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dayStart = calendar.getTimeInMillis();

        // The same calendar is reused after dayStart is read. Only the time fields change, so
        // dayEnd stays on the same date.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        dayEnd = calendar.getTimeInMillis();


        Meal record = repository.getLatestMealInRange(dayStart, dayEnd);

        if (record.getId() == 0) {

            if (tryScheduleBreakfast(isMarkAsDone)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            // The calendar now holds the latest record's time, and its hour and minute become the
            // base. selectedDate is passed as startTime, so the new record's date and its status
            // both follow the selected day.
            calendar.setTimeInMillis(record.getDate());
            if (tryScheduleMeal(
                    calendar.get(Calendar.HOUR_OF_DAY)
                    , calendar.get(Calendar.MINUTE)
                    , selectedDate
                    , record.getDate()
                    , false
                    , isMarkAsDone))
                return 1;

            else return 0;
        }
    }

    /**
     * Subtracts getReminderMinutes from the meal time and formats the result with the device's
     * time format. A 13:00 meal with the default 10 gives 12:50.
     */
    public String formatReminderTime(Meal nextMealRecord) {

        Calendar nextMealCal = Calendar.getInstance();
        nextMealCal.setTimeInMillis(nextMealRecord.getDate());
        nextMealCal.add(Calendar.MINUTE, -getReminderMinutes());
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        return timeFormat.format(nextMealCal.getTimeInMillis());
    }

    /**
     * Clearing comes first, so the scheduled records replace the selected day's existing ones
     * instead of being added next to them.
     */
    public void rescheduleMeals() {
        resetMealState();
        scheduleNextMeal();
    }

    public int getReminderMinutes() {
        return prefs.getInt("food_reminder", 10);
    }

    public void resetMealState() {
        clearTodayRecords();
    }

    /**
     * Searches selectedDate's full local day for the given kind. This class checks kind 1 before
     * rescheduling and kind 10 before checkMealReminder schedules.
     */
    public boolean hasMealOfType(int mealType) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(selectedDate);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MILLISECOND, 0);
        long dayStart = cl.getTimeInMillis();

        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTimeInMillis(selectedDate);
        endTimeCal.set(Calendar.HOUR_OF_DAY, 23);
        endTimeCal.set(Calendar.MINUTE, 59);
        endTimeCal.set(Calendar.SECOND, 59);
        endTimeCal.set(Calendar.MILLISECOND, 999);
        long dayEnd = endTimeCal.getTimeInMillis();
        return repository.hasMealOfKind(dayStart, dayEnd, mealType);
    }

    /**
     * Passes a window of 20 minutes either side of the clock, with the current instant as the
     * third argument. getRecordInWindow1Hour does the same with one hour.
     */
    public Meal getRecordInWindow20Min() {
        Calendar nowTime = Calendar.getInstance();
        nowTime.add(Calendar.MINUTE, -20);
        long twentyMin = nowTime.getTimeInMillis();

        Calendar today = Calendar.getInstance();

        Calendar nowTime1 = Calendar.getInstance();
        nowTime1.add(Calendar.MINUTE, 20);
        long twentyMin1 = nowTime1.getTimeInMillis();

        return repository.extractMealBetween(twentyMin, twentyMin1, today.getTimeInMillis());
    }

    public Meal getRecordInWindow1Hour() {
        Calendar nowTime = Calendar.getInstance();
        nowTime.add(Calendar.HOUR_OF_DAY, -1);
        long oneHourAgo = nowTime.getTimeInMillis();

        Calendar today = Calendar.getInstance();

        Calendar nowTime1 = Calendar.getInstance();
        nowTime1.add(Calendar.HOUR_OF_DAY, 1);
        long oneHourLater = nowTime1.getTimeInMillis();

        return repository.extractMealBetween(oneHourAgo, oneHourLater, today.getTimeInMillis());
    }

    /**
     * The cutoff is the same clock time one day before selectedDate, not midnight of that day.
     */
    public boolean hasDataBeforePreviousDay() {
        Calendar previousDay = Calendar.getInstance();
        previousDay.setTimeInMillis(selectedDate);

        previousDay.add(Calendar.DATE, -1);

        return repository.hasMealBefore(previousDay.getTimeInMillis());
    }

    /**
     * The cutoff is midnight on the first day of selectedDate's month.
     */
    public boolean hasDataBeforeMonth() {

        Calendar previousDay = Calendar.getInstance();
        previousDay.setTimeInMillis(selectedDate);

        previousDay.set(Calendar.DAY_OF_MONTH, 1);
        previousDay.set(Calendar.HOUR_OF_DAY, 0);
        previousDay.set(Calendar.MINUTE, 0);
        previousDay.set(Calendar.SECOND, 0);
        previousDay.set(Calendar.MILLISECOND, 0);

        return repository.hasMealBefore(previousDay.getTimeInMillis());
    }

    public void saveDailySummary(int summaryNumberOfMeals, int summaryMealsDone, int calories) {
        DailySummary mealDay = new DailySummary();
        mealDay.setDateMeal(todayDateString());
        mealDay.setCountPlan(summaryNumberOfMeals);
        mealDay.setCountSuccess(summaryMealsDone);
        mealDay.setCalories(calories);
        repository.updateMealDay(mealDay);
    }

    /**
     * Moves to the first day of selectedDate's week as the default locale defines it with
     * getFirstDayOfWeek, then steps back one day. The cutoff is 23:59:59 of that previous day with
     * milliseconds set to 0.
     */
    public boolean hasDataBeforeWeek() {
        Calendar previousDay = Calendar.getInstance();

        previousDay.setTimeInMillis(selectedDate);
        previousDay.set(Calendar.DAY_OF_WEEK, previousDay.getFirstDayOfWeek());
        previousDay.add(Calendar.DATE, -1);

        previousDay.set(Calendar.HOUR_OF_DAY, 23);
        previousDay.set(Calendar.MINUTE, 59);
        previousDay.set(Calendar.SECOND, 59);
        previousDay.set(Calendar.MILLISECOND, 0);

        return repository.hasMealBefore(previousDay.getTimeInMillis());
    }

    // Result codes match the reasons shown by describeMealTiming; 1 means on time, 3 means still upcoming
    public int classifyMeal(long mealTime, long previousMealTime, int mealType, int previousMealType, boolean fixedSchedule) {
        // The checks run in order. A mealTime still ahead of the clock gives 3 before anything
        // else is looked at. With a previous meal, the meal's own value not being 2 gives 4, and
        // the previous one not being 2 gives 9; the gap is measured only when both are 2. With no
        // previous meal (0), a value other than 2 gives 5. The callers pass record statuses as
        // mealType and previousMealType. Example: 10:00 after 07:00, both 2, fixed, gives 1.
        int type = 1;
        Calendar now = Calendar.getInstance();
        long systemTime = now.getTimeInMillis();
        if (systemTime < mealTime) {
            type = 3;
        } else if (previousMealTime != 0) {
            if (mealType != 2) {
                type = 4;
            } else if (previousMealType != 2) {
                type = 9;
            } else if (fixedSchedule) {
                // When fixedSchedule is true, the gap must be 1 h to 4 h inclusive to give 1. A gap
                // of 59 minutes gives 2, exactly 4 h gives 1, and 4 h plus one millisecond gives
                // 6. Math.abs makes the order of the two times irrelevant.
                long timeDifference = Math.abs(mealTime - previousMealTime);
                if (timeDifference >= 1 * 60 * 60 * 1000L && timeDifference <= 4 * 60 * 60 * 1000L) {
                    type = 1;
                } else if (timeDifference < 60 * 60 * 1000L) {
                    type = 2;
                } else {
                    type = 6;
                }
            } else {
                // When fixedSchedule is false, only a gap under 1 h is flagged, as 2. Any longer
                // gap keeps 1.
                long timeDifference = Math.abs(mealTime - previousMealTime);
                if (timeDifference < 1 * 60 * 60 * 1000L) {
                    type = 2;
                }
            }
        } else if (mealType != 2) {
            type = 5;
        }
        return type;
    }

    /**
     * Only the gap and fixedSchedule decide the result, using the same bounds as classifyMeal. When
     * fixedSchedule is true, 1 h to 4 h inclusive gives 1, less gives 2 and more gives 6. Otherwise
     * only a gap under 1 h gives 2. A previousMealTime of 0 always gives 1.
     */
    public int classifyFirstMeal(long mealTime, long previousMealTime, int mealType, int previousMealType, boolean fixedSchedule) {
        int type = 1;

        if (previousMealTime != 0) {
            long timeDifference = Math.abs(mealTime - previousMealTime);
            if (fixedSchedule) {
                if (timeDifference < 1 * 60 * 60 * 1000L || timeDifference > 4 * 60 * 60 * 1000L) {
                    if (timeDifference >= 1 * 60 * 60 * 1000L) {
                        type = 6;
                    } else {
                        type = 2;
                    }
                }
            } else if (timeDifference < 1 * 60 * 60 * 1000L) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Moves selectedDate one calendar day forward or back, keeping the time of day. It stores and
     * returns the new value, and every later day-range query uses it.
     */
    public long shiftSelectedDay(boolean isForward) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);
        if (isForward) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        selectedDate = calendar.getTimeInMillis();
        return selectedDate;
    }

    /**
     * Calendar.add clamps the day of month, so stepping one month from the 31st into a 30-day
     * month lands on the 30th.
     */
    public long shiftSelectedMonth(boolean isForward) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);
        if (isForward) {
            calendar.add(Calendar.MONTH, 1);
        } else
            calendar.add(Calendar.MONTH, -1);
        selectedDate = calendar.getTimeInMillis();
        return selectedDate;
    }

    public long shiftSelectedWeek(boolean isForward) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDate);
        if (isForward) {
            calendar.add(Calendar.DATE, 7);
        } else
            calendar.add(Calendar.DATE, -7);
        selectedDate = calendar.getTimeInMillis();
        return selectedDate;
    }

    public void setSelectedDate(long value) {
        selectedDate = value;
    }

    /**
     * Counts over startTime's own local day and does not use selectedDate.
     */
    public int getMealCountOnDay(long startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();

        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTimeInMillis(startTime);
        endTimeCal.set(Calendar.HOUR_OF_DAY, 23);
        endTimeCal.set(Calendar.MINUTE, 59);
        endTimeCal.set(Calendar.SECOND, 59);
        endTimeCal.set(Calendar.MILLISECOND, 999);
        long dayEnd = endTimeCal.getTimeInMillis();
        return repository.countMealsInRange(dayStart, dayEnd);
    }

    /**
     * Walks the selected day's records in list order and classifies each against the one before
     * it. Results of 1 count as done, and calories add up only from status-2 records. It stores
     * count, done and calories, then records or resets the streak. Example, on a fixed day after
     * 13:00: records at 07:00, 10:00 and 13:00, all status 2, give 1 for the first (no previous)
     * and 1 for the 3 h gaps, so 3 of 3 are done. The streak is still reset because there are
     * fewer than 5 records.
     */
    public void updateDailySummary() {

        int status = 0;
        long mealTime = 0;
        Calendar lastMealCal = Calendar.getInstance();
        int calories = 0;
        int mealsDone = 0;
        int numberOfMeals;
        int type;
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(selectedDate);
        // A missing schedule row leaves fixedSchedule at true, as in markMealAsDone.
        DaySchedule day = getScheduleForDay(cl.get(Calendar.DAY_OF_WEEK));
        boolean fixedSchedule = true;
        if (day.getId() != 0)
            fixedSchedule = day.isStrong();
        // getTodayRecords can clear and reschedule today or a future day before the walk, so the
        // counts describe the day after that step.
        List<Meal> mealRecords = getTodayRecords();
        numberOfMeals = mealRecords.size();
        for (int i = 0; i < numberOfMeals; i++) {
            Meal record = mealRecords.get(i);
            // Only status-2 records add calories. A record still ahead of the clock is classified
            // 3 and is never counted as done.
            if (record.getStatus() == 2) {
                calories = calories + record.getCalories();
            }
            lastMealCal.setTimeInMillis(record.getDate());
            type = classifyMeal(record.getDate(), mealTime, record.getStatus(), status, fixedSchedule);

            // A null name is replaced by an empty string on the in-memory record only. Nothing
            // here writes it back.
            if (record.getName() == null) record.setName("");
            if (type == 1) {
                mealsDone += 1;
            }
            status = record.getStatus();
            mealTime = record.getDate();
        }
        saveDailySummary(numberOfMeals, mealsDone, calories);
        StreakTracker notifier = new StreakTracker(context, selectedDate);
        // When fixedSchedule is true, a day is complete only with at least 5 records, all done; 4
        // records all done still marks it incomplete. Otherwise all done is enough, so a day with
        // no records counts as complete (0 == 0).
        if (fixedSchedule) {
            if (numberOfMeals >= 5) {
                if (mealsDone == numberOfMeals) {
                    notifier.recordDay();
                } else {
                    notifier.reset();
                }
            } else {
                notifier.reset();
            }
        } else {
            if (mealsDone == numberOfMeals) {
                notifier.recordDay();
            } else {
                notifier.reset();
            }
        }
    }

    /**
     * Does nothing when the summary for selectedDate has id 0. Otherwise it shows calories when
     * food_calories is on (default true) and writes the done and planned counts. On a day that is
     * not free, the count is green when planned equals done and red otherwise. Example: 4 planned,
     * 4 done, with meal_count 5: the count is green and the info icon is visible.
     */
    public void showMealCount(LinearLayout row) {
        TextView mealCount = row.findViewById(R.id.meal_count);
        ImageView about = row.findViewById(R.id.meal_count_about);
        TextView calories = row.findViewById(R.id.meal_calories);
        DailySummary summary = getDaySummary();
        if (summary.getId() != 0) {
            if (prefs.getBoolean("food_calories", true)) {
                calories.setVisibility(View.VISIBLE);
                calories.setText(context.getResources().getString(R.string.list_meal_calories, summary.getCalories()));
            } else {
                calories.setVisibility(View.GONE);
            }
            // The progress bar is swapped for the count only while the count is still GONE, so
            // later calls just update the text.
            if (mealCount.getVisibility() == View.GONE) {
                ProgressBar progressLayout = row.findViewById(R.id.meal_count_progress);
                progressLayout.setVisibility(View.GONE);
                mealCount.setVisibility(View.VISIBLE);
            }
            mealCount.setText(context.getString(R.string.meal_done_meal_count, summary.getCountSuccess(), summary.getCountPlan()));
            if (!isFreeSelectedDay()) {
                int compareDate = compareToToday(selectedDate);
                int numberOfMeals;
                if (compareDate == 1) {
                    DayRecordHolder mealPlanLoader = new DayRecordHolder(context, todayDateString());
                    DayRecord day = mealPlanLoader.getRecord();
                    numberOfMeals = day.getMealCount();
                } else {
                    numberOfMeals = prefs.getInt("meal_count", 5);
                }

                if (summary.getCountPlan() == summary.getCountSuccess()) {
                    mealCount.setTextColor(context.getResources().getColor(R.color.colorGreen));
                } else {
                    mealCount.setTextColor(context.getResources().getColor(R.color.colorRed));
                }

                about.setVisibility(View.INVISIBLE);
                // The expected count is the stored day record's count for a day before today and
                // meal_count (default 5) otherwise. The icon shows only when the plan is smaller
                // than that count.
                if (summary.getCountPlan() < numberOfMeals) {
                    about.setVisibility(View.VISIBLE);
                }
            } else {
                about.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Status 1 is stored as 2 when mealTime is an earlier minute than now: with now at 14:00 and
     * mealTime at 12:00 it becomes 2, while the same minute keeps 1. Then the type-1 logs from the
     * start of mealTime's day up to mealTime that are still at status 0 get status 1.
     */
    public void updateMealTimeAndStatus(int mealId, long mealTime, int status) {
        if (status == 1) {
            Calendar c = Calendar.getInstance();
            long systemTime = c.getTimeInMillis();

            c.setTimeInMillis(mealTime);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Midnight of mealTime's day, not of the clock's day. It is the lower bound for
            // countAndMarkMine.
            long today = c.getTimeInMillis();

            int compare = compareDateTime(systemTime, mealTime);

            if (compare == 2) {
                repository.updateMealDateAndStatus(mealId, mealTime, 2);
            } else {
                repository.updateMealDateAndStatus(mealId, mealTime, status);
            }
            repository.countAndMarkMine(today, mealTime);

        } else {
            repository.updateMealDateAndStatus(mealId, mealTime, status);
        }
    }

    /**
     * The branch depends on tracker.compareDayToToday. A value of 0 shows the live percent
     * when water_on is set. A value of 2 always shows 0. Any other value uses the stored daily
     * value, computing it when no summary row exists (id 0). If the day has no water record, it
     * shows 0 and greys the row.
     */
    public void showWaterProgress(LinearLayout row) {

        double percent = 0;
        DailyWaterTracker tracker = new DailyWaterTracker(context, selectedDate);
        int day = tracker.compareDayToToday();

        if (day == 0) {
            if (prefs.getBoolean("water_on", true)) {
                percent = tracker.recordWaterPercent(false);
                showWaterEnabled(row);
            } else showWaterDisabled(row);

            showWaterPercent(percent, day, row);
        } else {
            if (day != 2) {
                if (hasWaterRecordToday()) {
                    showWaterEnabled(row);
                    DayValue waterRecord = tracker.getDailySummary();
                    if (waterRecord.getId() != 0)
                        percent = waterRecord.getWater();
                    else
                        percent = tracker.recordWaterPercent(true);
                    showWaterPercent(percent, day, row);
                } else {
                    showWaterPercent(0, day, row);
                    showWaterDisabled(row);
                }
            } else {
                // Enabled is applied first and then overridden by disabled when water_on is off,
                // so the row's final look follows that preference while the percent shows 0.
                showWaterEnabled(row);
                if (!prefs.getBoolean("water_on", true))
                    showWaterDisabled(row);
                showWaterPercent(0, day, row);
            }
        }
    }

    /**
     * Extra work happens only when mealTime is today and selectedDate's weekday has no note. Logs
     * from the start of that day up to one second before the meal mealId are counted (those at
     * status 0 get status 1). If there were none, the record one second after that meal gets
     * status 1, unless its status is already 2 or it was not found (id 0). The meal mealId is
     * deleted in every case.
     */
    public void cancelMealRecord(int mealId, long mealTime) {

        if (compareToToday(mealTime) == 0 && !hasTemplateForSelectedDay()) {
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(mealTime);
            cl.set(Calendar.HOUR_OF_DAY, 0);
            cl.set(Calendar.MINUTE, 0);
            cl.set(Calendar.SECOND, 0);
            cl.set(Calendar.MILLISECOND, 0);
            long dateLong = cl.getTimeInMillis();
            // This lookup needs the meal still in place, so it must stay ahead of
            // deleteMeal(mealId), which takes the same argument.
            Meal meal = repository.getMealById(mealId);
            cl.setTimeInMillis(meal.getDate());
            cl.add(Calendar.SECOND, -1);
            long oneSecLess = cl.getTimeInMillis();

            long count = repository.countAndMarkMine(dateLong, oneSecLess);
            if (count == 0) {
                cl.setTimeInMillis(meal.getDate());
                cl.add(Calendar.SECOND, 1);
                oneSecLess = cl.getTimeInMillis();
                meal = repository.getNextMeal(oneSecLess);
                int status;
                cl.setTimeInMillis(meal.getDate());
                if (meal.getStatus() != 2 && meal.getId() != 0) {
                    status = 1;
                    repository.updateMealDateAndStatus(meal.getId(), meal.getDate(), status);
                }
            }
        }
        repository.deleteMeal(mealId);
    }

    /**
     * Compares dateLong's local calendar day with the clock's. It returns 0 for today, 1 when
     * dateLong is on an earlier day, 2 when later, and -1 on a parse failure. The codes run the
     * other way from compareDays and compareDateTime, where an earlier second argument gives 2.
     * The scheduling and display methods rely on 1 meaning a past day.
     */
    public int compareToToday(long dateLong) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String today = String.valueOf(day);
        String todayMonth = String.valueOf(month);
        String todayYear = String.valueOf(year);

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(dateLong);
        day = targetCalendar.get(Calendar.DAY_OF_MONTH);
        month = targetCalendar.get(Calendar.MONTH) + 1;
        year = targetCalendar.get(Calendar.YEAR);
        String mealDay = String.valueOf(day);
        String mealMonth = String.valueOf(month);
        String mealYear = String.valueOf(year);

        int result = -1;

        try {
            DateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date d1 = sdformat.parse(todayYear + "-" + todayMonth + "-" + today);
            Date d2 = sdformat.parse(mealYear + "-" + mealMonth + "-" + mealDay);

            if (d1 != null && d1.equals(d2)) {
                result = 0;
            } else if (d2 != null && d2.before(d1)) {
                result = 1;
            } else if (d2 != null && d2.after(d1)) {
                result = 2;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return result;
    }

}
