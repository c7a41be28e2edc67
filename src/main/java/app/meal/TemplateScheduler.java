/*
 * Manages the meal reminder list and day settings of each weekday in MealDbHelper, which keeps two
 * sets of rows: template rows (getTemplateMeals, getTemplateDayByTemplate) and draft rows
 * (getDraftMeals, getDraftDay). Readers prefer draft data, fall back to template data, and then to
 * built defaults. Every reminder editor first copies the template reminders into drafts when the
 * day has none, and then translates the caller's reminder id to the copied row. Generated reminder
 * times start at the wake-up time of the matching Calendar weekday and step by a food interval
 * read from preferences. Rescheduling walks the dates from today to the latest stored meal date
 * and hands each matching weekday to MealScheduler.
 */
package app.meal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.R;

import app.meal.db.MealDbHelper;
import model.DaySchedule;
import model.MealTemplate;
import model.WakeupTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Schedules meal reminders per weekday and derives reminder times from preferences. Public methods
 * mostly take a custom weekday index 0 to 6; toCalendarDay converts it to a Calendar.DAY_OF_WEEK
 * value for the calls that need one.
 */
public class TemplateScheduler {

    /**
     * Used for resources, preferences and for building MealScheduler instances.
     */
    private final Context context;
    /**
     * Shared instance from getInstance; every helper below reads and writes through it.
     */
    private final MealDbHelper database;
    /**
     * Read once in the constructor, while getFoodIntervalIndex and the interval code fetch the
     * default preferences again from context.
     */
    private final SharedPreferences preferences;

    public TemplateScheduler(Context context) {
        this.context = context;
        database = MealDbHelper.getInstance(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Position of the "food_interval" preference (default "3") in R.array.food_interval_values. A
     * value not in the array falls back to 0, which callers map to a 2:30 interval.
     */
    private int getFoodIntervalIndex() {
        // A raw List, so indexOf compares the stored preference string with String.equals.
        List intervals = Arrays.asList(
                context.getResources().getStringArray(R.array.food_interval_values));
        int index = intervals.indexOf(
                PreferenceManager.getDefaultSharedPreferences(context).getString("food_interval", "3"));
        if (index == -1) {
            index = 0;
        }
        return index;
    }

    /**
     * Minutes that must separate consecutive reminders: water_before plus water_after, or 0 when
     * water_on is false. Example: 15 before and 30 after give 45.
     */
    private int getWaterOffsetMinutes() {
        // water_on defaults to true, which matches DailyChecker's fallback when no switch is
        // stored.
        boolean waterEnabled = preferences.getBoolean("water_on", true);
        int beforeMinutes = 0;
        int afterMinutes = 0;
        if (waterEnabled) {
            beforeMinutes = preferences.getInt("water_before", 15);
            afterMinutes = preferences.getInt("water_after", 15);
        }
        return beforeMinutes + afterMinutes;
    }

    /**
     * True if the database has a meal between local midnight and 23:59:59.999 of the timestamp's
     * day, both ends included.
     */
    private boolean hasMealsOn(long timestamp) {
        // Uses the default time zone, so the day bounds follow local midnight of the device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();
        // The same Calendar is reused, so the end keeps the start's date and only the time fields
        // change.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long dayEnd = calendar.getTimeInMillis();
        return database.hasEatenMealInRange(dayStart, dayEnd);
    }

    /**
     * Runs on whatever thread calls it; resetDayMeals is the caller that starts a new thread for
     * it.
     */
    private void scheduleWeekdayInBackground(int weekdayMealType) {
        scheduleWeekdayAlarms(context, weekdayMealType);
    }

    /**
     * weekdayMealType is a Calendar.DAY_OF_WEEK value, as resetDayMeals passes toCalendarDay
     * output. Unlike scheduleAlarmForDay, every matching date is rebuilt, even one that already
     * has meals.
     */
    private void scheduleWeekdayAlarms(Context context, int weekdayMealType) {
        MealDbHelper db = MealDbHelper.getInstance(context);
        // The walk stops at the latest stored meal date, so dates after it are never rebuilt here.
        long scheduleEnd = db.getLatestMealDate();
        Calendar now = Calendar.getInstance();
        // Relation 2 means today falls on an earlier date than scheduleEnd.
        int relation = compareDays(scheduleEnd, now.getTimeInMillis());
        if (relation == 2) {
            long from = now.getTimeInMillis();
            int daysCount = daysBetween(from, scheduleEnd);
            // Inclusive bound: i = 0 is today and the last pass reaches the date of scheduleEnd.
            for (int i = 0; i <= daysCount; i++) {
                // now is reset on each pass because add changes it in place. Without the reset the
                // offsets would add up, so pass 2 would land on today plus 3 days.
                now.setTimeInMillis(from);
                now.add(Calendar.DATE, i);
                if (now.get(Calendar.DAY_OF_WEEK) == weekdayMealType) {
                    // Each matching date goes to MealScheduler with a timestamp that keeps the
                    // current time of day.
                    MealScheduler scheduler = new MealScheduler(context, now.getTimeInMillis());
                    scheduler.rescheduleMeals();
                }
            }
        }
        // Runs whatever the relation turned out to be.
        refreshAlarms(context);
    }

    private void refreshAlarms(Context context) {
        AlarmReceiver.scheduleAlarms(context);
    }

    /**
     * targetDay is a Calendar.DAY_OF_WEEK value, converted by scheduleWeekdays. Unlike
     * scheduleWeekdayAlarms, AlarmReceiver is not called afterwards.
     */
    private void scheduleUpcomingWeekday(int targetDay) {
        long endDate = database.getLatestMealDate();
        Calendar now = Calendar.getInstance();
        // Relation 2 here means today is on an earlier date than endDate, so only schedules
        // reaching into the future are walked.
        int relation = compareDays(endDate, now.getTimeInMillis());
        if (relation == 2) {
            long fromDate = now.getTimeInMillis();
            int daysBetween = daysBetween(fromDate, endDate);
            // Each pass builds a fresh Calendar from now, so day i is exactly today plus i days,
            // up to the date of endDate.
            for (int i = 0; i <= daysBetween; i++) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, i);
                if (day.get(Calendar.DAY_OF_WEEK) == targetDay) {
                    // scheduleAlarmForDay leaves any date that already has meals untouched.
                    scheduleAlarmForDay(targetDay, day.getTimeInMillis());
                }
            }
        }
    }

    /**
     * daySetting is the key the row is saved under; applyMealSettings passes the destination
     * custom index.
     */
    private void updateMealEntry(int daySetting, DaySchedule entry) {
        database.saveTemplateDay(daySetting, entry);
    }

    /**
     * Builds the reminder that follows template by one food interval, on today's date. Returns 0
     * with no database call when the next time would fall on the next day, and 1 otherwise.
     */
    private int insertNextReminder(MealTemplate template, int day) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // These starting values are overwritten in every branch below.
        int intervalHour = 3, intervalMinute = 0;
        // With food_interval_new the stored hour and minute are used. Otherwise index 0 gives
        // 2:30, index 2 gives 3:30 and any other index 3:00.
        if (prefs.getBoolean("food_interval_new", false)) {
            intervalHour = prefs.getInt("food_interval_hour", 3);
            intervalMinute = prefs.getInt("food_interval_minute", 0);
        } else {
            int index = getFoodIntervalIndex();
            if (index != 0) {
                if (index != 2) {
                    intervalHour = 3;
                    intervalMinute = 0;
                } else {
                    intervalHour = 3;
                    intervalMinute = 30;
                }
            } else {
                intervalHour = 2;
                intervalMinute = 30;
            }
        }
        // Today's date with the template's hour and minute, so the next time is worked out as if
        // for today.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, template.getHour());
        cal.set(Calendar.MINUTE, template.getMinute());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The date is captured before the interval is added so the check below can detect crossing
        // midnight. Example: 21:00 plus 3:30 is 00:30 the next day, so 0 is returned.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        cal.add(Calendar.HOUR_OF_DAY, intervalHour);
        cal.add(Calendar.MINUTE, intervalMinute);
        if (!isSameDate(year, month, dayOfMonth, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH))) {
            return 0;
        }
        // Example: 19:45 plus 2:30 stays on today's date at 22:15, so 22, 15 and the text 22:15
        // are stored.
        int nextHour = cal.get(Calendar.HOUR_OF_DAY);
        int nextMinute = cal.get(Calendar.MINUTE);
        // Locale.US keeps ASCII digits in the stored HH:mm text whatever the device locale is.
        String timeText = new SimpleDateFormat("HH:mm", Locale.US).format(cal.getTime());
        MealTemplate next = new MealTemplate();
        next.setHour(nextHour);
        next.setMinute(nextMinute);
        next.setHourMin(timeText);
        // Written as a draft row under the same custom day.
        database.insertDraftMeal(next, day);
        return 1;
    }

    /**
     * Rebuilds the day's meals through MealScheduler only when hasMealsOn finds none, so days that
     * already have meals are left as they are.
     */
    private void scheduleAlarmForDay(int mealType, long dayTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayTime);
        if (!hasMealsOn(dayTime)) {
            MealScheduler scheduler = new MealScheduler(context, dayTime);
            scheduler.rescheduleMeals();
        }
    }

    /**
     * 1 for a gap of at least one hour (3 600 000 ms), otherwise 2. Argument order does not matter
     * because of Math.abs.
     */
    private int timeGapType(long startTime, long endTime) {
        // Example: 30 minutes apart is 1 800 000 ms, below the hour, so 2.
        long diff = Math.abs(endTime - startTime);
        return diff >= 3600000 ? 1 : 2;
    }

    /**
     * 1 for one to four hours inclusive (3 600 000 to 14 400 000 ms), 2 under one hour, and 6
     * above four hours.
     */
    private int timeGapTypeWithRange(long startTime, long endTime) {
        // Example: 4 h 30 min apart is 16 200 000 ms, above the upper bound, so 6; exactly 4 h
        // still gives 1.
        long diff = Math.abs(endTime - startTime);
        if (diff >= 3600000 && diff <= 14400000) return 1;
        if (diff < 3600000) return 2;
        return 6;
    }

    /**
     * Callers must pass both months in the same base. scheduleTodayMeal passes 0-based months; the
     * others pass 1-based months.
     */
    private boolean isSameDate(int y1, int m1, int d1, int y2, int m2, int d2) {
        return y1 == y2 && d1 == d2 && m1 == m2;
    }

    /**
     * Passes every template returned by getTemplateMeals(day) to insertDraftMeal with the same day. The
     * public editors call this before touching a day that has no draft meals (hasDraftMeals).
     */
    private void refreshMealReminders(int day) {
        // Raw list, so each element is cast to MealTemplate before the insert.
        List reminders = database.getTemplateMeals(day);
        for (int i = 0; i < reminders.size(); i++) {
            MealTemplate template = (MealTemplate) reminders.get(i);
            database.insertDraftMeal(template, day);
        }
    }

    /**
     * Whole days from the start of from's date to to, truncated, and 0 when to is not after that
     * start. Example: from 20:00 today to 18:00 the day after tomorrow gives 2.
     */
    private int daysBetween(long from, long to) {
        // Only the start is moved to midnight; to keeps its own time of day.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(from);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long diff = to - start.getTimeInMillis();
        if (diff <= 0) {
            return 0;
        }
        // Dividing by a float gives a fractional day count that the cast truncates, so 1.9 days
        // gives 1.
        return (int) (diff / 86400000f);
    }

    /**
     * Fallback settings for a day with nothing stored: disabled, reminder on, no custom time, and
     * a window from 08:00 to 22:00.
     */
    private DaySchedule defaultMealEntry(int day) {
        DaySchedule entry = new DaySchedule();
        entry.setDayOfWeek(day);
        entry.setTemplate(false);
        entry.setStrong(true);
        entry.setWaterTime(false);
        entry.setHourBegin(8);
        entry.setMinuteBegin(0);
        entry.setHourEnd(22);
        entry.setMinuteEnd(0);
        return entry;
    }

    /**
     * Writes today's reminder series for the custom day. The start is the stored time for the
     * matching Calendar weekday, or 06:00 when getWakeUp returns day of week 0.
     */
    private void scheduleTodayMeal(int day) {
        Calendar now = Calendar.getInstance();
        int setDay = toCalendarDay(day);
        // getWakeUp is keyed by Calendar weekday, so the custom day is converted first.
        WakeupTime setting = database.getWakeUp(setDay);
        int hour = 6;
        int minute = 0;
        if (setting.getDayOfWeek() != 0) {
            hour = setting.getHour();
            minute = setting.getMinutes();
        }
        int todayYear = now.get(Calendar.YEAR);
        // Month stays 0-based here, matching the 0-based month read from now in the comparison
        // below.
        int todayMonth = now.get(Calendar.MONTH);
        int todayDay = now.get(Calendar.DAY_OF_MONTH);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With water before breakfast the series starts water_before (default 15) plus 5 minutes
        // later, so 06:00 becomes 06:20.
        if (prefs.getBoolean("water_before_breakfast", false)) {
            int beforeMinutes = prefs.getInt("water_before", 15);
            // now keeps today's date while its time is replaced, so only the added minutes can
            // move it to the next day. Later, only its date matters to scheduleReminderSeries; the
            // series time comes from hour and minute.
            now.set(Calendar.HOUR_OF_DAY, hour);
            now.set(Calendar.MINUTE, minute);
            now.add(Calendar.MINUTE, beforeMinutes + 5);
            hour = now.get(Calendar.HOUR_OF_DAY);
            minute = now.get(Calendar.MINUTE);
        }
        // The date can only change when now was moved above. A start of 23:50 pushed by 20 minutes
        // lands on the next day, and nothing is written.
        if (isSameDate(todayYear, todayMonth, todayDay,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))) {
            // The 0 is the counter's start.
            scheduleReminderSeries(hour, minute, now.getTimeInMillis(), 0, day);
        }
    }

    /**
     * Removes only the draft reminders of the custom day; its template reminders stay.
     */
    private void removeMealReminders(int day) {
        database.deleteDraftMeals(day);
    }

    /**
     * Removes the template reminders of the custom index; applyMealSettings clears the destination
     * this way before copying into it.
     */
    private void removeMealSchedule(int day) {
        database.deleteTemplateMeals(day);
    }

    /**
     * Compares only the calendar dates of two timestamps: 0 for the same date, 2 if time2's date
     * is earlier, 1 if it is later, and -1 on a parse failure. The built strings are not
     * zero-padded, which the parse accepts, for example "2024-3-5".
     */
    private int compareDays(long time1, long time2) {
        // Both timestamps are split into fields in the default time zone before being rebuilt as
        // date strings.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        int day1 = cal.get(Calendar.DAY_OF_MONTH);
        int month1 = cal.get(Calendar.MONTH) + 1;
        int year1 = cal.get(Calendar.YEAR);
        String dateStr1 = String.valueOf(day1);
        String monthStr1 = String.valueOf(month1);
        String yearStr1 = String.valueOf(year1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);
        int month2 = cal2.get(Calendar.MONTH) + 1;
        int year2 = cal2.get(Calendar.YEAR);
        String dateStr2 = String.valueOf(day2);
        String monthStr2 = String.valueOf(month2);
        String yearStr2 = String.valueOf(year2);
        try {
            // The parsed dates fall at midnight of each day, so equals and before compare dates
            // only.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date1 = format.parse(yearStr1 + "-" + monthStr1 + "-" + dateStr1);
            Date date2 = format.parse(yearStr2 + "-" + monthStr2 + "-" + dateStr2);
            if (date1 != null && date1.equals(date2)) {
                return 0;
            } else if (date2 != null && date2.before(date1)) {
                // Example: time1 on the 10th and time2 on the 8th of the same month give 2, the
                // case the schedulers act on.
                return 2;
            } else if (date2 != null && date2.after(date1)) {
                return 1;
            } else {
                return -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Maps a reminder reference from the default plan to the stored rows. It takes the default
     * template's time text and returns database.findDraftMealId for it on day, so it must run after
     * refreshMealReminders.
     */
    private int findMealOffset(int offset, int day) {
        // offset is looked up as a template reminder id.
        MealTemplate template = database.getTemplateMeal(offset);
        // Matching is by the HH:mm text on day, not by id.
        int count = database.findDraftMealId(template.getHourMin(), day);
        return count;
    }

    /**
     * Converts a custom index to Calendar.DAY_OF_WEEK: 0 gives MONDAY (2), 1 gives 3, 2 gives 4, 3
     * gives THURSDAY (5), 4 gives 6 and 5 gives SATURDAY (7). Index 6 and any value outside 0 to 5
     * give SUNDAY (1).
     */
    private int toCalendarDay(int customDay) {
        // Starts at MONDAY, which is kept only when customDay is 0.
        int calDay = 2;
        if (customDay != 0) {
            if (customDay != 1) {
                if (customDay != 2) {
                    // This is set before 3 is tested, so customDay 3 keeps this value.
                    calDay = 5;
                    if (customDay != 3) {
                        if (customDay != 4) {
                            if (customDay != 5) {
                                calDay = 1;
                            } else {
                                calDay = 7;
                            }
                        } else {
                            calDay = 6;
                        }
                    }
                } else {
                    calDay = 4;
                }
            } else {
                calDay = 3;
            }
        }
        return calDay;
    }

    /**
     * Returns the meal reminders of [customDay]. Stored reminders are returned directly;
     * otherwise a default series is generated first if none has been saved yet.
     *
     * @param customDay the custom weekday index
     * @return the list of [MealTemplate] entries for that day
     */
    public List getMealReminders(int customDay) {
        List result;
        if (hasMealReminders(customDay)) {
            // Draft rows are returned as stored, with no generation step.
            result = database.getDraftMeals(customDay);
        } else {
            // Generation depends on hasSavedMeal being false, and the result is then read from
            // getTemplateMeals rather than getDraftMeals.
            if (!hasSavedMeal(customDay)) {
                // Writes a generated series into the template rows of this custom index, which are
                // read back just below.
                scheduleTodayMeal(customDay);
            }
            // Can be empty when nothing was written, for example when the water-before-breakfast
            // shift crossed midnight.
            List weightEvents = database.getTemplateMeals(customDay);
            result = weightEvents;
        }
        return result;
    }

    /**
     * Returns the [DaySchedule] for [customDay]: the custom one if present, else the
     * default one, else a newly built default entry.
     *
     * @param customDay the custom weekday index
     * @return the [DaySchedule] for [customDay]
     */
    public DaySchedule getMealEntry(int customDay) {
        if (hasCustomMeal(customDay)) {
            // Returned as stored, with its day of week left as the database holds it.
            DaySchedule entry = database.getDraftDay(customDay);
            return entry;
        } else if (hasDefaultMeal(customDay)) {
            DaySchedule entry = database.getTemplateDayByTemplate(customDay);
            // The saved row holds the Calendar weekday; the editing copy is keyed on customDay.
            entry.setDayOfWeek(customDay);
            return entry;
        } else {
            // Built fresh and not saved, so each call without stored settings returns a new
            // default object.
            DaySchedule entry = defaultMealEntry(customDay);
            return entry;
        }
    }

    /**
     * @param customDay the custom weekday index
     */
    public boolean isMealSet(int customDay) {
        return database.isDraftMealSet(customDay);
    }

    /**
     * Checks the record for the calendar weekday matching [customDay].
     *
     * @param customDay the custom weekday index
     */
    public boolean hasReminderOnDay(int customDay) {
        // Unlike the other has* checks, this one looks up the Calendar weekday, not the custom
        // index.
        int calDay = toCalendarDay(customDay);
        boolean hasTemplateDay = database.hasTemplateDay(calDay);
        if (hasTemplateDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param customDay the custom weekday index
     */
    public boolean hasCustomMeal(int customDay) {
        // Draft day settings under the custom index; getMealEntry and applyMealSettings check
        // these first.
        return database.hasDraftDay(customDay);
    }

    /**
     * @param customDay the custom weekday index
     */
    public boolean hasDefaultMeal(int customDay) {
        // Template day settings found through the custom index; the second choice in getMealEntry
        // and applyMealSettings.
        return database.hasTemplateDayForTemplate(customDay);
    }

    /**
     * @param customDay the custom weekday index
     */
    public boolean hasMealReminders(int customDay) {
        // Draft reminders; when this is false, the editors copy the template reminders before
        // changing anything.
        return database.hasDraftMeals(customDay);
    }

    /**
     * @param customDay the custom weekday index
     */
    public boolean hasSavedMeal(int customDay) {
        // Template reminders; getMealReminders generates a series only when this is false.
        return database.hasTemplateMeals(customDay);
    }

    /**
     * Clears the stored data for [customDay] and reschedules the matching weekday
     * on a background thread.
     *
     * @param customDay the custom weekday index
     */
    public void resetDayMeals(int customDay) {
        // deleteTemplateDay takes the Calendar weekday, while the three removals below take the custom
        // index. All deletes finish on the caller's thread before the background rescheduling
        // starts, so the rescheduling sees the cleared state.
        int calDay = toCalendarDay(customDay);
        database.deleteTemplateDay(calDay);
        removeMealReminders(customDay);
        removeMealSchedule(customDay);
        clearMealEntries(customDay);
        // calDay is captured by the lambda, so the thread works on the Calendar weekday. The
        // thread is not joined, so this method returns before rescheduling finishes.
        new Thread(() -> {
            scheduleWeekdayInBackground(calDay);
        }).start();
    }

    /**
     * Updates a reminder of [customDay]. If the day has no stored reminders yet, the
     * default ones are stored first and the reminder is looked up among them.
     *
     * @param reminderId the reminder to update
     * @param comment    the new text
     * @param customDay the custom weekday index
     */
    public void updateReminderCalories(int reminderId, int calories, String comment, int customDay) {
        // When nothing is stored yet, the defaults are stored first and reminderId is translated to
        // the stored row. The translation must come after refreshMealReminders.
        if (!database.hasDraftMeals(customDay)) {
            refreshMealReminders(customDay);
            reminderId = findMealOffset(reminderId, customDay);
        }
        // reminderId must name a draft row at this point, either as passed or as translated above.
        database.updateDraftMealCaloriesAndComment(calories, comment, reminderId);
    }

    /**
     * Updates the text of a reminder of [customDay], storing the default reminders first
     * if needed.
     *
     * @param offset    the reminder to update
     * @param title     the new text value
     * @param customDay the custom weekday index
     */
    public void updateMealName(int offset, String title, int customDay) {
        // This uses the same translation as updateReminderCalories. Offset is replaced only when the
        // defaults were just stored.
        if (!database.hasDraftMeals(customDay)) {
            refreshMealReminders(customDay);
            offset = findMealOffset(offset, customDay);
        }
        database.updateDraftMealName(title, offset);
    }

    /**
     * Saves [entry], storing the default reminders of its day first if needed.
     *
     * @param entry the [DaySchedule] to store
     * @return the value returned by the database
     */
    public int saveMealEntry(DaySchedule entry) {
        // Unlike the other editors, no reminder id is translated, because the entry is a day
        // setting keyed by its own day of week.
        if (!database.hasDraftMeals(entry.getDayOfWeek())) {
            refreshMealReminders(entry.getDayOfWeek());
        }
        // Returns the database's result unchanged.
        return database.insertDraftDay(entry);
    }

    /**
     * Updates a reminder's time of [customDay], storing the default reminders first
     * if needed.
     *
     * @param customDay the custom weekday index
     */
    public void updateReminderTime(int reminderId, int hour, int minute, String timeText, int customDay) {
        // Same copy-and-translate step as updateReminderCalories, done before the new time is
        // written.
        if (!database.hasDraftMeals(customDay)) {
            refreshMealReminders(customDay);
            reminderId = findMealOffset(reminderId, customDay);
        }
        // Only hour, minute and time text are set on this object before it is passed to the
        // update.
        MealTemplate next = new MealTemplate();
        next.setHour(hour);
        next.setMinute(minute);
        next.setHourMin(timeText);
        database.updateDraftMealTime(next, reminderId);
    }

    /**
     * Removes a reminder of [customDay], storing the default reminders first if needed.
     *
     * @param offset    the reminder to remove
     * @param customDay the custom weekday index
     */
    public void removeReminder(int offset, int customDay) {
        // After the copy, offset names a draft row, so only that copy is deleted and the template
        // row stays.
        if (!database.hasDraftMeals(customDay)) {
            refreshMealReminders(customDay);
            offset = findMealOffset(offset, customDay);
        }
        database.deleteDraftMeal(offset);
    }

    /**
     * Schedules the upcoming occurrences of each given weekday.
     *
     * @param days the custom weekday indexes
     */
    public void scheduleWeekdays(ArrayList days) {
        for (int i = 0; i < days.size(); i++) {
            // Elements must be Integer custom indexes; anything else fails the cast with
            // ClassCastException.
            int day = toCalendarDay((Integer) days.get(i));
            // Each day is handled on the calling thread, one after another.
            scheduleUpcomingWeekday(day);
        }
    }

    /**
     * @param value the {@link DaySchedule} to pass to the database
     */
    public void storeMealEntry(DaySchedule value) {
        // Updates the draft day row directly, without the copy step the reminder editors perform.
        database.updateDraftDay(value);
    }

    /**
     * Creates the next reminder after the current one of [day].
     *
     * If no reminders are stored, {@link #refreshMealReminders(int)} is called first.
     *
     * @param day the day of the week
     * @return 1 if a reminder was added on the same day, 0 otherwise
     */
    public int createReminderForMeal(int day) {
        // The defaults are stored first so getFirstDraftMeal reads from stored rows.
        if (!database.hasDraftMeals(day)) {
            refreshMealReminders(day);
        }
        // The next reminder is worked out from the first draft meal the database returns for the
        // day.
        MealTemplate nextEvent = database.getFirstDraftMeal(day);
        return insertNextReminder(nextEvent, day);
    }

    /**
     * Returns the type of time gap between two timestamps.
     *
     * @param time1 the first timestamp in milliseconds
     * @param time2 the second timestamp in milliseconds
     * @param useExtended whether to use the extended gap checking
     * @return type of time gap
     */
    public int computeTimeGapType(long time1, long time2, boolean useExtended) {
        // Example: 5 hours apart gives 6 when extended and 1 otherwise.
        if (useExtended) {
            return timeGapTypeWithRange(time1, time2);
        }
        return timeGapType(time1, time2);
    }

    /**
     * Checks whether consecutive reminders of [day] leave enough minutes for the
     * water before and after meals.
     *
     * @param day the day of the week
     * @return true if the gap is okay, false otherwise
     */
    public boolean isWaterGapOk(int day) {
        int waterOffset = getWaterOffsetMinutes();
        // With no water offset the reminder list is never loaded, which also skips the generation
        // getMealReminders may perform.
        if (waterOffset != 0) {
            List noteList = getMealReminders(day);
            long lastTime = 0;
            for (int i = 0; i < noteList.size(); i++) {
                MealTemplate note = (MealTemplate) noteList.get(i);
                // Every reminder is placed on today's date, and only neighbours in list order are
                // compared.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, note.getHour());
                cal.set(Calendar.MINUTE, note.getMinute());
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                long noteTime = cal.getTimeInMillis();
                // lastTime 0 marks that no earlier reminder has been seen, so the first item is
                // only recorded.
                if (lastTime != 0) {
                    // Minutes are truncated. Example: 12:00 and 12:40 are 40 apart, which is under
                    // a 45-minute offset, so the result is false.
                    if (Math.abs(noteTime - lastTime) / 60000 < waterOffset) {
                        return false;
                    }
                }
                lastTime = noteTime;
            }
        }
        return true;
    }

    /**
     * Clears all stored meal data, then clears the days of the week for which
     * {@link #hasReminderOnDay(int)} is false.
     */
    public void resetAllMeals() {
        // Removes every draft reminder and draft day setting of all days before the loop runs.
        database.deleteAllDraftMeals();
        database.deleteAllDraftDays();
        // Custom indexes 0 to 6; hasReminderOnDay converts each one to its Calendar weekday.
        for (int day = 0; day < 7; day++) {
            // A day whose Calendar weekday has a template day keeps its template reminders; every
            // other day loses them.
            if (!hasReminderOnDay(day)) {
                database.deleteTemplateMeals(day);
            }
        }
    }

    /**
     * Copies the reminders and settings of one day to another.
     *
     * @param oldDay the source day of the week
     * @param newDay the destination day of the week
     * @param oldValue the meal type set on the copied settings
     */
    public void applyMealSettings(int oldDay, int newDay, int oldValue) {
        // This runs before the copy so it cannot act on the rows copied below.
        removeMealSchedule(newDay);

        // Only the source's draft reminders are read, and they are written into the destination's
        // template rows.
        List notes = database.getDraftMeals(oldDay);
        for (int i = 0; i < notes.size(); i++) {
            MealTemplate note = (MealTemplate) notes.get(i);
            database.insertTemplateMeal(note, newDay);
        }

        // Source settings use the same priority as getMealEntry. The meal type is replaced by
        // oldValue in every branch, and the result is stored under newDay.
        DaySchedule set = null;
        if (hasCustomMeal(oldDay)) {
            set = database.getDraftDay(oldDay);
            set.setDayOfWeek(oldValue);
        } else if (hasDefaultMeal(oldDay)) {
            set = database.getTemplateDayByTemplate(oldDay);
            set.setDayOfWeek(oldValue);
        } else {
            set = defaultMealEntry(oldDay);
            set.setDayOfWeek(oldValue);
        }
        // Saved under newDay through saveTemplateDay, while the day of week inside the entry is
        // oldValue.
        updateMealEntry(newDay, set);
    }

    /**
     * Stores reminders of [day] starting at the given time, spaced by the configured
     * food interval, while they stay on the same date and the counter does not pass 5.
     *
     * @param startTime the day of the series in milliseconds
     * @param day the custom weekday index
     */
    public void scheduleReminderSeries(int hour, int minute, long startTime, int firstIndex, int day) {
        // firstIndex is the loop counter's start, so a start of 0 allows up to six reminders. y, m
        // and d are read from startTime first, and the loop stops once the series leaves that date.
        Calendar scheduled = Calendar.getInstance();
        // Only the date of startTime is kept; the time of day comes from hour and minute.
        scheduled.setTimeInMillis(startTime);
        int y = scheduled.get(Calendar.YEAR);
        int m = scheduled.get(Calendar.MONTH) + 1;
        int d = scheduled.get(Calendar.DAY_OF_MONTH);
        // Month goes back to 0-based and seconds are zeroed; milliseconds keep startTime's value,
        // which the HH:mm text does not show.
        scheduled.set(y, m - 1, d, hour, minute, 0);

        // Same interval rule as insertNextReminder. Examples: a 06:00 start every 3:00 gives 06:00
        // through 21:00, and every 2:30 gives 06:00 through 18:30, both stopping at six. A 20:00
        // start every 3:00 gives only 20:00 and 23:00.
        int repeatHour = 0, repeatMinute = 0;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("food_interval_new", false)) {
            repeatHour = prefs.getInt("food_interval_hour", 3);
            repeatMinute = prefs.getInt("food_interval_minute", 0);
        } else {
            int index1 = getFoodIntervalIndex();
            if (index1 != 0) {
                if (index1 != 2) {
                    repeatHour = 3;
                    repeatMinute = 0;
                } else {
                    repeatHour = 3;
                    repeatMinute = 30;
                }
            } else {
                repeatHour = 2;
                repeatMinute = 30;
            }
        }
        // The counter is the only loop state, so a firstIndex above 5 writes nothing.
        for (; firstIndex <= 5; firstIndex++) {
            if (!isSameDate(y, m, d, scheduled.get(Calendar.YEAR), scheduled.get(Calendar.MONTH) + 1,
                    scheduled.get(Calendar.DAY_OF_MONTH))) {
                // Returns as soon as the next time crosses midnight, keeping the reminders already
                // written.
                return;
            }
            int reminderHour = scheduled.get(Calendar.HOUR_OF_DAY);
            int reminderMinute = scheduled.get(Calendar.MINUTE);
            String timeText = new SimpleDateFormat("HH:mm", Locale.US).format(scheduled.getTime());
            MealTemplate next = new MealTemplate();
            next.setHour(reminderHour);
            next.setMinute(reminderMinute);
            next.setHourMin(timeText);
            next.setComment("");
            // Each reminder goes into the template rows of the custom day with an empty comment.
            database.insertTemplateMeal(next, day);
            // Example: 21:00 plus 3:30 gives 00:30 on the next day, which the next pass rejects.
            scheduled.add(Calendar.HOUR_OF_DAY, repeatHour);
            scheduled.add(Calendar.MINUTE, repeatMinute);
        }
    }

    /**
     * Removes the reminders and entries of each given day.
     *
     * @param days the custom weekday indexes
     */
    public void removeMealSchedules(ArrayList days) {
        for (int i = 0; i < days.size(); i++) {
            // Elements must be Integer; a null element throws NullPointerException when it is
            // unboxed for the calls below.
            Integer day = (Integer) days.get(i);
            // Only draft reminders and draft day settings are removed; template rows stay.
            removeMealReminders(day);
            clearMealEntries(day);
        }
    }

    /**
     * @param day the custom weekday index
     */
    public void clearMealEntries(int day) {
        database.deleteDraftDay(day);
    }

    /**
     * Formats the difference between two timestamps as hours and minutes.
     *
     * @return the formatted duration, or an empty string if [startTime] is 0
     */
    public String formatDuration(long timestamp, long startTime) {
        // Minutes and hours are taken modulo 60 and 24, so whole days are dropped: 26 h 5 min
        // shows as 2 hours and 5 minutes. A negative difference gives negative parts.
        long elapsed = timestamp - startTime;
        // Integer division truncates before the modulo: 5 399 999 ms is 89 minutes, which gives 1
        // hour and 29 minutes.
        long minutes = (elapsed / 60000) % 60;
        long hours = (elapsed / 3600000) % 24;
        String label;
        if (hours == 0) {
            // With zero hours the label shows minutes alone, including 0 minutes when both times
            // fall in the same minute.
            label = minutes + context.getText(R.string.list_meal_m).toString();
        } else if (minutes == 0) {
            label = hours + context.getText(R.string.list_meal_h).toString();
        } else {
            label = hours + context.getText(R.string.list_meal_h).toString() + " " + minutes
                    + context.getText(R.string.list_meal_m).toString();
        }
        // The label is built even when startTime is 0, and then dropped.
        return startTime == 0 ? "" : label;
    }

    /**
     * Compares two timestamps to the minute. It returns:
     * - `0` if both times are identical.
     * - `2` if [current] is earlier than [value].
     * - `1` if [current] is later than [value].
     * - `-1` if the comparison cannot be performed.
     *
     * @param value the first time value (epoch millis)
     * @param current the second time value (epoch millis)
     * @return an integer indicating the relationship between the times
     */
    public int compareDateTimes(long value, long current) {
        // Seconds and milliseconds are dropped, so 10:00:05 and 10:00:59 on the same day compare
        // as 0.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(value);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String dayStr = String.valueOf(day);
        String monthStr = String.valueOf(month);
        String yearStr = String.valueOf(year);
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(current);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);
        int month2 = cal2.get(Calendar.MONTH) + 1;
        int year2 = cal2.get(Calendar.YEAR);
        int hour2 = cal2.get(Calendar.HOUR_OF_DAY);
        int minute2 = cal2.get(Calendar.MINUTE);
        String day2Str = String.valueOf(day2);
        String month2Str = String.valueOf(month2);
        String year2Str = String.valueOf(year2);
        String hour2Str = String.valueOf(hour2);
        String minute2Str = String.valueOf(minute2);

        try {
            // Parsed in the default locale and rebuilt to minute precision, so both dates have
            // zero seconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date dateValue = dateFormat.parse(
                    yearStr + "-" + monthStr + "-" + dayStr +
                            " " + hourStr + ":" + minuteStr);
            Date date2 = dateFormat.parse(
                    year2Str + "-" + month2Str + "-" + day2Str +
                            " " + hour2Str + ":" + minute2Str);
            if (dateValue != null && dateValue.equals(date2)) {
                return 0;
            } else if (date2 != null && date2.before(dateValue)) {
                // Example: value at 10:30 and current at 10:29 on the same day give 2.
                return 2;
            } else if (date2 != null && date2.after(dateValue)) {
                return 1;
            } else {
                return -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
