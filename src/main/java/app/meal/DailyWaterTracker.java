/*
 * Tracks one day's water intake against a goal kept in shared preferences, reading meals, day
 * summaries and first and last intake times from the MealDbHelper singleton. Most queries turn
 * dayMillis into a local-calendar window from 00:00:00.000 to 23:59:59.999 and pass both bounds to
 * the database. recordWaterPercent sums that window's intake rows, turns the sum into a percentage
 * of the goal and, depending on whether the day lies before today, saves a DayValue and may toggle
 * the StreakTracker entry for that date. Methods that read dayMillis see any value later set
 * through setDayMillis.
 */
package app.meal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.meal.db.MealDbHelper;
import model.DayValue;
import model.Meal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyWaterTracker {
    private final Context context;
    /**
     * Any instant within the wanted day works, since every method that reads it keeps only its
     * local date or rounds it to day bounds.
     */
    private long dayMillis;
    private final MealDbHelper database;
    private final SharedPreferences preferences;

    public DailyWaterTracker(Context context, long dayMillis) {
        this.context = context;
        this.dayMillis = dayMillis;
        database = MealDbHelper.getInstance(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean hasMealsOnDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayMillis);
        // Clearing the time fields in the default time zone gives local midnight, and the
        // 23:59:59.999 end makes the window cover the whole day with an inclusive upper bound.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startMillis = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endMillis = cal.getTimeInMillis();
        return database.hasMealOfKind(startMillis, endMillis, 10);
    }

    public float getDailyWaterGoal() {
        // The goal is kept as a string with default 2.5; text that isn't a number makes parseFloat
        // throw NumberFormatException.
        String value = preferences.getString("water_count_daily", "2.5");
        return Float.parseFloat(value != null ? value : "2.5");
    }

    public double recordWaterPercent(boolean updateRecords) {
        double dailyGoal = getDailyWaterGoal();
        double percent = 0.0;
        List<Meal> meals = getTodayIntakes();
        int size = meals.size();
        if (size != 0) {
            double totalOz = 0.0;

            for (int i = 0; i < size; i++) {
                Meal meal = meals.get(i);
                totalOz += meal.getCount();
            }
            if (totalOz != 0.0) {
                // The goal is scaled by 1000 before comparing, so percent equals
                // total*100/(goal*1000). For example, with goal 2.5 the scaled goal is 2500; a
                // total of 1250 gives ratio 2.0 and 50 percent, and a total of 3000 gives about
                // 120.
                double dailyGoalOz = dailyGoal * 1000.0;
                double ratio = dailyGoalOz / totalOz;
                percent = 100.0 / ratio;
            }
        }
        // Codes from compareDayToToday: 1 means the tracked day is before today, 0 the same day, 2
        // a later day, and -1 a parse failure.
        int relation = compareDayToToday();
        if (updateRecords) {
            // A past day always has its percent written, even below 100, and never touches the
            // streak; on any other code a record is written and the streak toggled only once the
            // goal is reached.
            if (relation == 1) {
                DayValue newEntry = new DayValue();
                newEntry.setDate(formatDate());
                newEntry.setWater(percent);
                database.saveDayValue(newEntry);
            } else if (percent >= 100.0) {
                DayValue newEntry = new DayValue();
                newEntry.setDate(formatDate());
                newEntry.setWater(percent);
                database.saveDayValue(newEntry);
                new StreakTracker(context, formatDate()).toggleDay();
            }
        } else {
            // The stored summary is dereferenced directly, so the database lookup has to return an
            // object even when no row exists for the date. A water value of 0 leads to a new
            // DayValue; otherwise the existing record is updated, keeping its other fields.
            DayValue dayValue = getDailySummary();
            if (dayValue.getWater() == 0) {
                if (percent >= 100.0) {
                    DayValue newEntry = new DayValue();
                    newEntry.setDate(formatDate());
                    newEntry.setWater(percent);
                    database.saveDayValue(newEntry);
                    new StreakTracker(context, formatDate()).toggleDay();
                }
            } else if (percent >= 100.0) {
                dayValue.setWater(percent);
                database.saveDayValue(dayValue);
                new StreakTracker(context, formatDate()).toggleDay();
            }
        }
        return percent;
    }

    public int getHourOfDay(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The window comes from dayMillis, so this lists the tracked day, which need not be the
     * current date. The raw List is assigned unchecked to List<Meal> in recordWaterPercent, so its
     * elements must be Meal objects.
     */
    public List getTodayIntakes() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startMillis = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endMillis = cal.getTimeInMillis();
        return database.getMealsOfType(startMillis, endMillis, 0);
    }

    public int compareDayToToday() {
        Calendar cal = Calendar.getInstance();
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. Unpadded parts such as "3" still parse under
        // the default lenient SimpleDateFormat, and rebuilding the dates drops the time of day
        // before comparing.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentYear = cal.get(Calendar.YEAR);
        String dayStr1 = String.valueOf(currentDay);
        String monthStr1 = String.valueOf(currentMonth);
        String yearStr1 = String.valueOf(currentYear);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(dayMillis);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);
        int month2 = cal2.get(Calendar.MONTH) + 1;
        int year2 = cal2.get(Calendar.YEAR);
        String dayStr2 = String.valueOf(day2);
        String monthStr2 = String.valueOf(month2);
        String yearStr2 = String.valueOf(year2);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date1 = sdf.parse(yearStr1 + "-" + monthStr1 + "-" + dayStr1);
            Date date2 = sdf.parse(yearStr2 + "-" + monthStr2 + "-" + dayStr2);

            if (date1 != null && date1.equals(date2)) {
                return 0;
            } else if (date1 != null && date1.before(date2)) {
                return 2;
            } else if (date1 != null && date1.after(date2)) {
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
     * This yyyy-MM-dd string is the key for DayValue rows and for StreakTracker.
     */
    public String formatDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayMillis);
        Date date = cal.getTime();
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        return formattedDate;
    }

    public DayValue getDailySummary() {
        String formationDate = formatDate();
        return database.getDayValue(formationDate);
    }

    public int getFirstIntakeHour() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startMillis = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endMillis = cal.getTimeInMillis();
        long firstMealTime = database.getFirstMealTime(startMillis, endMillis);

        SharedPreferences prefs = preferences;
        // When enabled, the first meal time moves earlier by water_before minutes (default 15): a
        // meal at 07:10 becomes 06:55, hour 6.
        if (prefs.getBoolean("water_before_breakfast", false)) {
            int offset = prefs.getInt("water_before", 15);
            Calendar temp = Calendar.getInstance();
            temp.setTimeInMillis(firstMealTime);
            temp.add(Calendar.MINUTE, -offset);
            firstMealTime = temp.getTimeInMillis();
        }

        int firstMealHour = getHourOfDay(firstMealTime);

        long firstWaterTime = database.getFirstWaterTime(startMillis, endMillis);
        // A time of 0 means no water entry. The water hour wins only if strictly earlier: water at
        // 05:40 against meal hour 6 returns 5, while a tie returns the meal hour.
        if (firstWaterTime != 0) {
            int firstWaterHour = getHourOfDay(firstWaterTime);
            if (firstWaterHour < firstMealHour) {
                return firstWaterHour;
            }
        }

        return firstMealHour;
    }

    public int getLastIntakeHour() {
        int lastWaterHour;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startMillis = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endMillis = cal.getTimeInMillis();
        long lastMealTime = database.getLastMealTime(startMillis, endMillis);
        int lastMealHour = getHourOfDay(lastMealTime);

        long lastWaterTime = database.getLastWaterTime(startMillis, endMillis);
        // Short-circuiting means lastWaterHour is assigned only when lastWaterTime is non-zero,
        // which is the only path that returns it; on a tie the meal hour is returned.
        if (lastWaterTime != 0 && (lastWaterHour = getHourOfDay(lastWaterTime)) > lastMealHour) {
            return lastWaterHour;
        }

        return lastMealHour;
    }

    public void setDayMillis(long dayMillis) {this.dayMillis = dayMillis;}
}
