package app.meal;

import android.content.Context;

import app.meal.db.MealDbHelper;
import model.WakeupTime;
import model.WakeupLog;

/**
 * Meal-time and water-entry access through the MealDbHelper instance. planKey is only set by the
 * two-argument constructor and is null otherwise.
 */
public class MealPlanStore {
    private final Context context;
    private final MealDbHelper database;
    private String planKey;

    public MealPlanStore(Context context) {
        this.context = context;
        database = MealDbHelper.getInstance(context);
    }

    /**
     * Runs only when hasMealData is false. One WakeupTime is reused: types 2 to 6 get 06:00, and the
     * hour is changed to 9 before type 7 and never reset, so types 7 and 1 get 09:00.
     */
    public void initDefaultMeals() {
        if (!hasMealData()) {
            WakeupTime mealTime = new WakeupTime();
            mealTime.setDayOfWeek(2);
            mealTime.setHour(6);
            mealTime.setMinutes(0);
            database.insertWakeUp(mealTime);
            mealTime.setDayOfWeek(3);
            database.insertWakeUp(mealTime);
            mealTime.setDayOfWeek(4);
            database.insertWakeUp(mealTime);
            mealTime.setDayOfWeek(5);
            database.insertWakeUp(mealTime);
            mealTime.setDayOfWeek(6);
            database.insertWakeUp(mealTime);
            mealTime.setDayOfWeek(7);
            mealTime.setHour(9);
            database.insertWakeUp(mealTime);
            mealTime.setDayOfWeek(1);
            database.insertWakeUp(mealTime);
        }
    }

    public WakeupTime getWakeUpTime(int dayOfWeek) {
        return database.getWakeUp(dayOfWeek);
    }

    public WakeupTime getWakeUpTimeOrDefault(int dayOfWeek) {
        // dayOfWeek 0 marks a missing record. The lookup tries planKey, then getWakeUp. The
        // wakeup_log rows of the same weekday hold other dates, so they are not a fallback.
        WakeupTime mealTime;
        mealTime = database.getWakeUpLogByDay(planKey);
        if (mealTime.getDayOfWeek() == 0) {
            mealTime = database.getWakeUp(dayOfWeek);
        }
        return mealTime;
    }

    public boolean hasMealData() {
        return database.hasWakeUps();
    }

    public void saveWeekdayWakeUp(WakeupLog wakeupLog) {
        database.saveWakeUpLogByDayOfWeek(wakeupLog);
    }

    public void saveDateWakeUp(WakeupLog wakeupLog) {
        database.saveWakeUpLogByDay(wakeupLog);
    }

    public void updateWakeUpTime(WakeupTime mealTime) {
        database.updateWakeUp(mealTime);
    }

    public MealPlanStore(Context context, String name) {
        this.context = context;
        this.planKey = name;
        database = MealDbHelper.getInstance(context);
    }

}
