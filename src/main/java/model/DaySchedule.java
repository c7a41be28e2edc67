/*
 * Mutable settings holder with one getter and setter per field and no logic. The begin and end
 * times are each stored as a separate hour and minute. The three flags stay false until they are
 * set.
 */
package model;

/**
 * The settings of one weekday template (tables meal_templates_day and meal_templates_day_temp).
 */
public class DaySchedule {
    private int id;
    /**
     * A plain int with no range check. The numbering is left to the callers.
     */
    private int dayOfWeek;
    private boolean template;
    private boolean strong;
    private boolean waterTime;
    /**
     * Begin and end are independent fields. Nothing here checks that the end comes after the
     * begin, or that hours and minutes are within their ranges.
     */
    private int hourBegin;
    private int minuteBegin;
    private int hourEnd;
    private int minuteEnd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean isStrong() {
        return strong;
    }

    public void setStrong(boolean strong) {
        this.strong = strong;
    }

    public boolean isWaterTime() {
        return waterTime;
    }

    public void setWaterTime(boolean waterTime) {
        this.waterTime = waterTime;
    }

    public int getHourBegin() {
        return hourBegin;
    }

    public void setHourBegin(int hourBegin) {
        this.hourBegin = hourBegin;
    }

    public int getMinuteBegin() {
        return minuteBegin;
    }

    public void setMinuteBegin(int minuteBegin) {
        this.minuteBegin = minuteBegin;
    }

    public int getHourEnd() {
        return hourEnd;
    }

    public void setHourEnd(int hourEnd) {
        this.hourEnd = hourEnd;
    }

    public int getMinuteEnd() {
        return minuteEnd;
    }

    public void setMinuteEnd(int minuteEnd) {
        this.minuteEnd = minuteEnd;
    }
}
