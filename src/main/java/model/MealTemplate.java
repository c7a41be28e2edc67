/*
 * Mutable holder with one getter and setter per field and no logic. Unlike in Meal, its strings
 * start as null.
 */
package model;

/**
 * One reminder of a weekday template (tables meal_templates and meal_templates_temp).
 */
public class MealTemplate {
    private int id;
    private int hour;
    private int minute;
    /**
     * Kept beside hour and minute with no link between them. Setting hour or minute does not
     * update hourMin, so callers must keep the three in step.
     */
    private String hourMin;
    private String name;
    private String comment;
    /**
     * Defaults to 0 until set.
     */
    private int calories;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getHourMin() {
        return hourMin;
    }

    public void setHourMin(String hourMin) {
        this.hourMin = hourMin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
