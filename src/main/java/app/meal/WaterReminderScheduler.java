/*
 * Computes two instants at construction: the next water reminder and the food reminder, read
 * through getNextReminder and getFoodReminderTime. It starts from the current time held in
 * baseTime, reads meal and water records through MealDbHelper and each weekday's DaySchedule
 * through MealScheduler, and takes intervals and switches from the default SharedPreferences.
 * refreshSchedule chooses among the private scheduling methods, which write nextReminder and may
 * move baseTime to the start of a following day and schedule again. dayCount and reminderCount
 * bound that search with noon fallbacks. Time tests go through compareDays and compareDateTimes,
 * which return codes 0, 1, 2 and -1 rather than booleans.
 */
package app.meal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.DaySchedule;
import model.Meal;
import model.WakeupTime;
import app.meal.db.MealDbHelper;

public class WaterReminderScheduler {

    private final Context context;
    private final MealScheduler schedule;
    private final MealDbHelper records;
    private final SharedPreferences preferences;

    /**
     * The reference instant for all scheduling: the construction time at first, later moved to the
     * start of a following day when a day's window or goal is used up.
     */
    private long baseTime;
    /**
     * Result read by getNextReminder; several methods overwrite it, so the last write in the
     * constructor's call chain decides.
     */
    private long nextReminder;
    /**
     * Time of the meal found by initFoodReminder; getFoodReminderTime counts back from it.
     */
    private long foodTime;

    /**
     * Time of the next meal from baseTime; findNextFoodTime sets it on each refreshSchedule pass.
     */
    private long nextMealTime;
    /**
     * Days moved ahead. Once it reaches 3, refreshSchedule stops searching and picks 12:00:01 on
     * baseTime's day.
     */
    private int dayCount;
    /**
     * Counts scheduleDefault calls that went on to schedule; after 8, further calls pick 12:00:01
     * two days after their reference time.
     */
    private int reminderCount;

    public WaterReminderScheduler(final Context context) {
        this.context = context;

        // Captured once; later steps compare against it and move it, while scheduleIfPast checks
        // the live clock instead.
        this.baseTime = Calendar.getInstance().getTimeInMillis();
        schedule = new MealScheduler(context, baseTime);
        records = MealDbHelper.getInstance(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        dayCount = 0;
        reminderCount = 0;

        // initFoodReminder runs first so that foodTime is looked up from the construction time,
        // because refreshSchedule can move baseTime to a later day.
        initFoodReminder();
        refreshSchedule();
    }

    /**
     * Runs for a day whose schedule is active. With water time, it takes baseTime plus
     * water_interval, or for another day that day's schedule start if that is later than baseTime,
     * and then lets adjustNextWater fit the result around meals. Without water time, it places the
     * reminder water_before minutes before or water_after minutes after referenceTime.
     */
    private void scheduleNextWater(final long referenceTime) {
        if (isWaterAllowed(referenceTime)) {
            final long lastGuzzleTime = getStartTime(baseTime);
            final Calendar calendar = Calendar.getInstance();

            if (isSameDay(lastGuzzleTime, referenceTime)) {
                // Same day: one interval after the base time
                final int interval = preferences.getInt("water_interval", 45);
                calendar.setTimeInMillis(baseTime);
                // Calendar field 12 is MINUTE; for example, baseTime 10:00 with the default 45
                // gives 10:45.
                calendar.add(12, interval);
            } else {
                // Other day: start of that day's schedule
                calendar.setTimeInMillis(referenceTime);
                final DaySchedule schedule = this.schedule.getScheduleForDay(calendar.get(7));
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; seconds and milliseconds stay as
                // they were in referenceTime.
                calendar.set(11, schedule.getHourBegin());
                calendar.set(12, schedule.getMinuteBegin() + 0);
            }

            // A result of 1 means the candidate is later than baseTime to the minute; equal times
            // and -1 fall back to baseTime plus the interval.
            final int compResult = compareDateTimes(baseTime, calendar.getTimeInMillis());
            if (compResult == 1) {
                this.nextReminder = calendar.getTimeInMillis();
            } else {
                final int interval2 = preferences.getInt("water_interval", 45);
                calendar.setTimeInMillis(baseTime);
                calendar.add(12, interval2);
                this.nextReminder = calendar.getTimeInMillis();
            }

            adjustNextWater();
        } else {
            // The day is active but has no water time; the water_before_breakfast switch picks
            // before or after referenceTime, 15 minutes by default.
            if (preferences.getBoolean("water_before_breakfast", false)) {
                final int beforeMinutes = preferences.getInt("water_before", 15);
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(referenceTime);
                calendar.add(12, -beforeMinutes);
                this.nextReminder = calendar.getTimeInMillis();
            } else {
                final int afterMinutes = preferences.getInt("water_after", 15);
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(referenceTime);
                calendar.add(12, afterMinutes);
                this.nextReminder = calendar.getTimeInMillis();
            }
        }
    }

    /**
     * Calendar field 7 is DAY_OF_WEEK; the weekday comes from baseTime, not from referenceTime,
     * and a schedule with water time leads to scheduleAfterMeal.
     */
    private void scheduleForDay(final long referenceTime) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        final DaySchedule schedule = this.schedule.getScheduleForDay(calendar.get(7));
        if (schedule.getId() != 0) {
            if (!schedule.isStrong()) {
                if (schedule.isWaterTime()) {
                    scheduleAfterMeal(schedule);
                    return;
                }
            }
        }

        scheduleDefault(referenceTime);
    }

    private boolean isActiveToday() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        final DaySchedule schedule = this.schedule.getScheduleForDay(calendar.get(7));
        // Same test as isWaterAllowed, applied to baseTime's weekday.
        return schedule.getId() != 0 && !schedule.isStrong() && schedule.isWaterTime();
    }

    private boolean isSameDay(final long referenceA, final long referenceB) {
        final Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(referenceA);
        final Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(referenceB);
        // Fields 1 and 6 are YEAR and DAY_OF_YEAR, so two times match when they fall on the same
        // calendar date in the default time zone.
        return calendarA.get(1) == calendarB.get(1) && calendarA.get(6) == calendarB.get(6);
    }

    /**
     * Runs when the next meal is on a later day. The offset is water_after when the last meal is
     * newer than the last water record, and water_interval otherwise. For example, baseTime 21:50
     * with 45 gives 22:35, which is past a schedule end of 22:00, so the code moves to the next
     * day.
     */
    private void scheduleLaterToday(final long referenceTime) {
        final Meal userDate = this.getCurrentEntry();
        final Meal currJoin = this.getLatestEntry();
        int userRef = 0;
        final long userSchedule = currJoin.getDate();
        if (userDate.getDate() > userSchedule) {
            userRef = preferences.getInt("water_after", 15);
        } else {
            userRef = preferences.getInt("water_interval", 45);
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        final DaySchedule userJoin = schedule.getScheduleForDay(calendar.get(7));
        calendar.add(12, userRef);
        final long userDateNew = calendar.getTimeInMillis();
        calendar.setTimeInMillis(baseTime);
        calendar.set(11, userJoin.getHourEnd());
        calendar.set(12, userJoin.getMinuteEnd() + 0);
        final int targetByDate = compareDateTimes(userDateNew, calendar.getTimeInMillis());

        // Past the end of the day's schedule: move on to the next day
        if (targetByDate != 2) {
            this.nextReminder = userDateNew;
        } else {
            // Only hour and minute are reset, so the new baseTime keeps baseTime's seconds and
            // milliseconds.
            calendar.add(5, 1);
            calendar.set(11, 0);
            calendar.set(12, 0);
            this.baseTime = calendar.getTimeInMillis();
            ++this.dayCount;
            scheduleDefault(referenceTime);
        }
    }

    /**
     * Returns the date of the water record that getPreviousWater gives for referenceTime.
     */
    private long getStartTime(final long referenceTime) {
        final Meal meal = records.getPreviousWater(referenceTime);
        return meal.getDate();
    }

    /**
     * Unlike isWaterAllowed, this test does not require the water-time switch.
     */
    private boolean isActiveDay(final long referenceTime) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(referenceTime);
        final DaySchedule schedule = this.schedule.getScheduleForDay(calendar.get(7));
        return schedule.getId() != 0 && !schedule.isStrong();
    }

    /**
     * A meal on the reminder's own day moves the reminder to water_after minutes past that meal.
     * Otherwise, if the next meal comes before the reminder plus water_before, baseTime moves to
     * the reminder and scheduling restarts 2 minutes (120000 ms) before that meal. For example,
     * reminder 11:50 plus 15 gives 12:05; a meal at 12:00 then restarts scheduling from 11:58.
     */
    private void adjustNextWater() {
        final Meal currUser = this.records.getPreviousMeal(this.nextReminder);
        if (isSameDay(currUser.getDate(), this.nextReminder)) {
            final int afterMinutes2 = preferences.getInt("water_after", 15);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currUser.getDate());
            calendar.add(12, afterMinutes2);
            this.nextReminder = calendar.getTimeInMillis();
        } else {
            final Meal upcoming = this.records.getNextMeal(this.nextReminder);
            final int beforeMinutes2 = preferences.getInt("water_before", 15);
            final Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(this.nextReminder);
            calendar2.add(12, beforeMinutes2);

            // Check against the upcoming meal
            if (compareDateTimes(calendar2.getTimeInMillis(), upcoming.getDate()) == 2) {
                this.baseTime = this.nextReminder;
                this.scheduleFromEntry(upcoming.getDate() - 120000L);
            }
        }
    }

    /**
     * Applies clampToSchedule only when baseTime's weekday schedule is active with water time;
     * otherwise nextReminder is left as it is.
     */
    private void clampToWindow() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        final DaySchedule schedule = this.schedule.getScheduleForDay(calendar.get(7));

        if (schedule.getId() != 0 && !schedule.isStrong() && schedule.isWaterTime()) {
            this.clampToSchedule(schedule);
        }
    }

    /**
     * A time already past on the device clock becomes now plus 20 minutes. Flag 1 writes foodTime;
     * any other flag runs clampToWindow first and then overwrites nextReminder.
     */
    private void scheduleIfPast(final long referenceTime, final int flag) {
        final Calendar calendar = Calendar.getInstance();
        if (referenceTime < calendar.getTimeInMillis()) {
            calendar.add(12, 20);
            if (flag == 1) {
                foodTime = calendar.getTimeInMillis();
            } else {
                clampToWindow();
                nextReminder = calendar.getTimeInMillis();
            }
        }
    }

    /**
     * The percentage equals the summed counts times 100, divided by the target times 1000. For
     * example, a target of 2.5 with counts summing to 1250 gives ml 2 and 50, so the goal is not
     * reached; a sum of 2500 gives 100. No entries or a zero sum give 0.
     */
    private boolean isGoalReached() {
        final double userId = getDailyTarget();
        final List<Meal> remindAtTime = getTodayEntries();
        final int count = remindAtTime.size();
        double remindAt = 0.0;

        if (count != 0) {
            double glassFill = 0.0;
            for (int i = 0; i < count; ++i) {
                final Meal meal = remindAtTime.get(i);
                glassFill += meal.getCount();
            }

            if (glassFill != 0.0) {
                final double ml = userId * 1000.0 / glassFill;
                remindAt = 100.0 / ml;
            }
        }

        return remindAt >= 100.0;
    }

    private boolean isGoalStopped() {
        if (this.isStopAfterGoalEnabled()) {
            return this.isGoalReached();
        }

        return false;
    }

    /**
     * Measures from the later of the last water record and the last meal. After a newer meal the
     * gap is water_after, otherwise water_interval; clampToSchedule then fits the result into the
     * day's window.
     */
    private void scheduleAfterMeal(final DaySchedule schedule) {
        long lastGuzzleTime = getStartTime(baseTime);

        final Meal meal = getCurrentEntry();
        boolean afterMeal = false;

        if (meal.getId() != 0) {
            final long lastRecord = meal.getDate();
            if (lastRecord > lastGuzzleTime) {
                lastGuzzleTime = lastRecord;
                afterMeal = true;
            }
        }

        int timeToRemind = afterMeal ? preferences.getInt("water_after", 15) : preferences.getInt("water_interval", 45);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastGuzzleTime);
        calendar.add(12, timeToRemind);
        nextReminder = calendar.getTimeInMillis();

        clampToSchedule(schedule);
    }

    private boolean isWaterAllowed(final long referenceTime) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(referenceTime);
        final DaySchedule schedule = this.schedule.getScheduleForDay(calendar.get(7));
        return schedule.getId() != 0 && !schedule.isStrong() && schedule.isWaterTime();
    }

    /**
     * Compares nextReminder with the window on baseTime's day, to the minute. Inside the window it
     * is kept; at or before the start it becomes the start time. After the end, baseTime moves to
     * 00:00:00.001 of the next day and refreshSchedule runs again, which rewrites nextReminder.
     */
    private void clampToSchedule(final DaySchedule schedule) {
        // Start time
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        calendar.set(11, schedule.getHourBegin());
        calendar.set(12, schedule.getMinuteBegin());

        // End time
        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(baseTime);
        calendar2.set(11, schedule.getHourEnd());
        calendar2.set(12, schedule.getMinuteEnd());

        // A result of 2 means the window start is earlier than nextReminder.
        if (compareDateTimes(nextReminder, calendar.getTimeInMillis()) == 2) {
            if (compareDateTimes(nextReminder, calendar2.getTimeInMillis()) == 2) {
                // Past the end: start over on the next day
                final Calendar calendar3 = Calendar.getInstance();
                calendar3.setTimeInMillis(baseTime);
                calendar3.set(11, 0);
                calendar3.set(12, 0);
                calendar3.set(13, 0);
                calendar3.set(14, 1);
                calendar3.add(5, 1);

                baseTime = calendar3.getTimeInMillis();
                ++dayCount;

                refreshSchedule();
            }
        } else {
            // Before the start: remind at the start time
            final Calendar calendar4 = Calendar.getInstance();
            calendar4.setTimeInMillis(baseTime);
            calendar4.set(11, schedule.getHourBegin());
            calendar4.set(12, schedule.getMinuteBegin());
            nextReminder = calendar4.getTimeInMillis();
        }
    }

    /**
     * Reads the daily target from a string preference, default 2.5; a stored value that is not a
     * number makes Float.parseFloat throw NumberFormatException.
     */
    private float getDailyTarget() {
        final String string = preferences.getString("water_count_daily", "2.5");
        String userDate = string;

        if (userDate == null) {
            userDate = "2.5";
        }

        return Float.parseFloat(userDate);
    }

    /**
     * Covers entries of type 0 from 00:00:00.000 to 23:59:59.999 on baseTime's day; isGoalReached
     * sums their counts.
     */
    private List<Meal> getTodayEntries() {
        // Range of the base day
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        final long startTime = calendar.getTimeInMillis();
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 999);
        final long endTime = calendar.getTimeInMillis();

        return records.getMealsOfType(startTime, endTime, 0);
    }

    /**
     * Compares only calendar dates: 0 when equal, 2 when referenceB's date is earlier, 1 when it
     * is later, and -1 on a parse failure. Field 2 is the zero-based MONTH, hence the +1; unpadded
     * parts such as year-3-5 still parse against yyyy-MM-dd.
     */
    private int compareDays(final long referenceA, final long referenceB) {
        final Calendar code = Calendar.getInstance();
        code.setTimeInMillis(referenceA);
        final int t2day = code.get(5);
        final int coord = code.get(2) + 1;
        final int topic = code.get(1);
        final String t2dayStr = String.valueOf(t2day);
        final String coordStr = String.valueOf(coord);
        final String topicStr = String.valueOf(topic);
        final Calendar intent = Calendar.getInstance();
        intent.setTimeInMillis(referenceB);
        final int t1day = intent.get(5);
        final int m1 = intent.get(2) + 1;
        final int y1 = intent.get(1);
        final String t1dayStr = String.valueOf(t1day);
        final String m1Str = String.valueOf(m1);
        final String y1Str = String.valueOf(y1);

        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            final java.util.Date dt2 = sdf.parse(topicStr + "-" + coordStr + "-" + t2dayStr);
            final java.util.Date dt1 = sdf.parse(y1Str + "-" + m1Str + "-" + t1dayStr);

            if (dt2 != null && dt2.equals(dt1)) {
                return 0;
            } else if (dt1 != null && dt1.before(dt2)) {
                return 2;
            } else {
                return (dt1 != null && dt1.after(dt2)) ? 1 : -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Uses the same codes as compareDays but to the minute, dropping seconds and milliseconds. For
     * example, 10:00:59 against 10:00:01 gives 0, and a second time of 09:59 against 10:00 gives
     * 2; callers read 2 as "the first time is later".
     */
    public static int compareDateTimes(final long timeInMillis1, final long timeInMillis2) {
        // Date 1
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis1);
        final int a_day = calendar.get(5);
        final int a_month = calendar.get(2) + 1;
        final int a_year = calendar.get(1);
        final int a_hour = calendar.get(11);
        final int a_minute = calendar.get(12);
        final String sa_day = String.valueOf(a_day);
        final String sa_month = String.valueOf(a_month);
        final String sa_year = String.valueOf(a_year);
        final String sa_hour = String.valueOf(a_hour);
        final String sa_minute = String.valueOf(a_minute);

        // Date 2
        calendar.setTimeInMillis(timeInMillis2);
        final int b_day = calendar.get(5);
        final int b_month = calendar.get(2) + 1;
        final int b_year = calendar.get(1);
        final int b_hour = calendar.get(11);
        final int b_minute = calendar.get(12);
        final String sb_day = String.valueOf(b_day);
        final String sb_month = String.valueOf(b_month);
        final String sb_year = String.valueOf(b_year);
        final String sb_hour = String.valueOf(b_hour);
        final String sb_minute = String.valueOf(b_minute);

        try {
            final SimpleDateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            final java.util.Date string_dateA = simpleDF.parse(sa_year + "-" + sa_month + "-" + sa_day + " " + sa_hour + ":" + sa_minute);
            final java.util.Date string_dateB = simpleDF.parse(sb_year + "-" + sb_month + "-" + sb_day + " " + sb_hour + ":" + sb_minute);

            if (string_dateA != null && string_dateA.equals(string_dateB)) {
                return 0;
            } else if (string_dateB != null && string_dateB.before(string_dateA)) {
                return 2;
            } else {
                return (string_dateB != null && string_dateB.after(string_dateA)) ? 1 : -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * foodTime comes from the first meal that getNextMeal returns for baseTime plus food_reminder
     * minutes, default 10. The lookup time stays fixed across the loop: only MealScheduler's
     * selected day advances, with checkMealReminder rerun before each new lookup.
     */
    private void initFoodReminder() {
        schedule.checkMealReminder();

        int mealRef = preferences.getInt("food_reminder", 10);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        calendar.add(12, mealRef);
        final long remindAt = calendar.getTimeInMillis();

        Meal remindAt2 = getEntryAt(remindAt);

        // Move day by day until a meal is found
        for (; remindAt2.getId() == 0; remindAt2 = getEntryAt(calendar.getTimeInMillis())) {
            schedule.shiftSelectedDay(true);
            schedule.checkMealReminder();
        }

        foodTime = remindAt2.getDate();

        // A meal time that has already passed becomes now plus 20 minutes.
        scheduleIfPast(foodTime, 1);
    }

    /**
     * Stopping after the goal moves baseTime to the next day and recurses; dayCount rises each
     * time, so the recursion ends by the time it reaches 3. When the next meal is on baseTime's
     * day, the code uses the last meal if it is from that day and scheduleDefault otherwise. When
     * the next meal is on a later day, it uses scheduleLaterToday if today has water time.
     */
    private void refreshSchedule() {
        // Check day limit
        if (dayCount >= 3) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(baseTime);
            // Fallback time of 12:00:01 on baseTime's day; milliseconds keep baseTime's value.
            calendar.set(11, 12);
            calendar.set(12, 0);
            calendar.set(13, 1);
            nextReminder = calendar.getTimeInMillis();
        } else {
            findNextFoodTime();

            // Stop after goal
            if (isGoalStopped()) {
                // Schedule on the next day
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(baseTime);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 1);
                calendar.add(5, 1);
                baseTime = calendar.getTimeInMillis();
                ++dayCount;

                refreshSchedule();
            } else {
                final int compResult = compareDays(baseTime, nextMealTime);
                if (compResult == 0) {
                    final Meal latestEnt = getCurrentEntry();
                    if (latestEnt.getId() == 0) {
                        scheduleDefault(nextMealTime);
                    } else {
                        final long latest = latestEnt.getDate();
                        if (compareDays(baseTime, latest) == 0) {
                            scheduleAfterRecord(latest);
                        } else {
                            scheduleDefault(nextMealTime);
                        }
                    }
                } else {
                    if (isActiveToday()) {
                        scheduleLaterToday(nextMealTime);
                    } else {
                        // Counts the day as passed without moving baseTime.
                        ++dayCount;
                        scheduleDefault(nextMealTime);
                    }
                }
            }

            // Runs on every branch, including after the recursive call above.
            scheduleIfPast(nextReminder, 0);
        }
    }

    private Meal getLatestEntry() {
        return records.getPreviousWater(baseTime);
    }

    private Meal getEntryAt(final long referenceTime) {
        return records.getNextMeal(referenceTime);
    }

    /**
     * Same search as initFoodReminder, but from baseTime with no offset; the result goes to
     * nextMealTime.
     */
    private void findNextFoodTime() {
        this.schedule.checkMealReminder();

        Meal meal = this.getEntryAt(baseTime);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);

        // Move day by day until a meal is found
        for (; meal.getId() == 0; meal = this.getEntryAt(calendar.getTimeInMillis())) {
            this.schedule.shiftSelectedDay(true);

            this.schedule.checkMealReminder();
        }

        this.nextMealTime = meal.getDate();
    }

    private Meal getCurrentEntry() {
        return records.getPreviousMeal(baseTime);
    }

    private boolean isStopAfterGoalEnabled() {
        return preferences.getBoolean("water_stop_after_100", false);
    }

    /**
     * When a meal is found at referenceTime, MealScheduler advances one day and the lookup is
     * repeated. A meal on baseTime's day gives a reminder water_after minutes after it, clamped to
     * the window; a meal on another day goes to scheduleForDay.
     */
    private void scheduleFromEntry(final long referenceTime) {
        Meal meal = this.getEntryAt(referenceTime);

        if (meal.getId() != 0) {
            this.schedule.shiftSelectedDay(true);

            this.schedule.checkMealReminder();
            meal = this.getEntryAt(referenceTime);
        }

        final int compResult = compareDays(baseTime, meal.getDate());
        if (compResult == 0) {
            final int afterMinutes = preferences.getInt("water_after", 15);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(meal.getDate());
            calendar.add(12, afterMinutes);
            nextReminder = calendar.getTimeInMillis();
            clampToWindow();
        } else {
            scheduleForDay(meal.getDate());
        }
    }

    /**
     * An active day goes to scheduleNextWater. On other days the reminder follows the wake-up time
     * when water_before_breakfast is on, or comes water_after minutes past referenceTime when it
     * is off. For example, a stored wake-up time of 07:30 gives 07:35.
     */
    private void scheduleDefault(final long referenceTime) {
        // Reminder limit
        if (reminderCount >= 8) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(referenceTime);
            calendar.add(5, 2);
            calendar.set(11, 12);
            calendar.set(12, 0);
            calendar.set(13, 1);
            nextReminder = calendar.getTimeInMillis();
        } else {
            ++reminderCount;
            if (isActiveDay(referenceTime)) {
                scheduleNextWater(referenceTime);
            } else {
                if (preferences.getBoolean("water_before_breakfast", false)) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(referenceTime);
                    final Date date = calendar.getTime();
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    final String dateString = sdf.format(date);
                    final int dayOfWeek = calendar.get(7);
                    // The store receives referenceTime's date as yyyy-MM-dd, and the weekday
                    // selects the wake-up entry.
                    final MealPlanStore mealPlanStore = new MealPlanStore(context, dateString);
                    final WakeupTime meal = mealPlanStore.getWakeUpTimeOrDefault(dayOfWeek);
                    // 06:00 is used when no wake-up time is stored; 5 minutes are added
                    // below.
                    int hour = 6;
                    int min = 0;
                    if (meal.getId() != 0) {
                        hour = meal.getHour();
                        min = meal.getMinutes();
                    }

                    // Init Time to Breakfast
                    calendar.set(11, hour);
                    calendar.set(12, min);
                    calendar.add(12, 5);

                    nextReminder = calendar.getTimeInMillis();
                } else {
                    final int afterMinutes = preferences.getInt("water_after", 15);
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(referenceTime);
                    calendar.add(12, afterMinutes);
                    nextReminder = calendar.getTimeInMillis();
                }
            }
        }
    }

    /**
     * Keeps referenceTime plus water_interval only if it falls strictly before referenceTime1;
     * otherwise scheduling restarts from referenceTime1. For example, 10:00 plus 45 gives 10:45,
     * which is kept against 11:45 but not against 10:30.
     */
    private void scheduleBetween(final long referenceTime, final long referenceTime1) {
        // Add interval
        final int interval = preferences.getInt("water_interval", 45);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(referenceTime);
        calendar.add(12, interval);

        if (calendar.getTimeInMillis() < referenceTime1) {
            nextReminder = calendar.getTimeInMillis();
        } else {
            scheduleFromEntry(referenceTime1);
        }
    }

    /**
     * referenceTime is the last meal on baseTime's day. If water_after minutes past it is not
     * before baseTime and no water was recorded after the meal, that time becomes the reminder.
     * Otherwise the code aims between baseTime and water_before minutes before the next meal, or
     * restarts from that point if it has already passed. For example, a meal at 12:00 with
     * baseTime 12:05 and no later water gives 12:15.
     */
    private void scheduleAfterRecord(final long referenceTime) {
        final int afterMinutes = preferences.getInt("water_after", 15);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(referenceTime);
        calendar.add(12, afterMinutes);

        if (calendar.getTimeInMillis() < baseTime) {
            final int beforeMinutes = preferences.getInt("water_before", 15);
            final Calendar mealCalendar = Calendar.getInstance();
            mealCalendar.setTimeInMillis(nextMealTime);
            mealCalendar.add(12, -beforeMinutes);

            if (mealCalendar.getTimeInMillis() < baseTime) {
                scheduleFromEntry(mealCalendar.getTimeInMillis());
            } else {
                scheduleBetween(baseTime, mealCalendar.getTimeInMillis());
            }
        } else {
            final long lastGuzzleTime = getStartTime(baseTime);
            if (referenceTime < lastGuzzleTime) {
                final int beforeMinutes2 = preferences.getInt("water_before", 15);
                final Calendar mealCalendar2 = Calendar.getInstance();
                mealCalendar2.setTimeInMillis(nextMealTime);
                mealCalendar2.add(12, -beforeMinutes2);

                if (mealCalendar2.getTimeInMillis() < baseTime) {
                    scheduleFromEntry(mealCalendar2.getTimeInMillis());
                } else {
                    scheduleBetween(baseTime, mealCalendar2.getTimeInMillis());
                }
            } else {
                nextReminder = calendar.getTimeInMillis();
            }
        }
    }

    /**
     * Returns foodTime minus food_reminder minutes, default 10; for example, a 13:00 meal gives
     * 12:50.
     */
    public long getFoodReminderTime() {
        final int beforeMinutes = preferences.getInt("food_reminder", 10);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(foodTime);
        calendar.add(12, -beforeMinutes);
        return calendar.getTimeInMillis();
    }

    public long getNextReminder() {
        return nextReminder;
    }
}
