/*
 * Plain mutable holder with a no-argument default and one getter and setter per field. It does no
 * validation, so any int or string that is set comes back unchanged.
 */
package model;

/**
 * The meal plan kept for a date on: meal count and food interval (table meal_per_day).
 */
public class DayRecord {
    private int id;
    private int mealCount;
    /**
     * The interval is split into an hour part and a minute part, kept as separate ints. Nothing
     * here combines them or keeps the minute part within 0 to 59.
     */
    private int intervalHour;
    private int intervalMinute;
    /**
     * Kept as a string, not a parsed date, so its format is whatever the caller stores.
     */
    private String dateStart;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMealCount() {
        return mealCount;
    }

    public void setMealCount(int mealCount) {
        this.mealCount = mealCount;
    }

    public int getIntervalHour() {
        return intervalHour;
    }

    public void setIntervalHour(int intervalHour) {
        this.intervalHour = intervalHour;
    }

    public int getIntervalMinute() {
        return intervalMinute;
    }

    public void setIntervalMinute(int intervalMinute) {
        this.intervalMinute = intervalMinute;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }
}
