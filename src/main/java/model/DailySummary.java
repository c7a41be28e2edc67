/*
 * A mutable holder for one day's row, filled through setters after the no-argument constructor;
 * until then the numbers are 0 and the date is null.
 */
package model;

/**
 * A day's meals planned, meals done and calories (table meal_day_count).
 */
public class DailySummary {
    private int id;
    private String dateMeal;
    private int countPlan;
    /**
     * Nothing here keeps this at or below countPlan.
     */
    private int countSuccess;
    private int calories;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDateMeal() {
        return dateMeal;
    }

    public void setDateMeal(String dateMeal) {
        this.dateMeal = dateMeal;
    }

    public int getCountPlan() {
        return countPlan;
    }

    public void setCountPlan(int countPlan) {
        this.countPlan = countPlan;
    }

    public int getCountSuccess() {
        return countSuccess;
    }

    public void setCountSuccess(int countSuccess) {
        this.countSuccess = countSuccess;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
