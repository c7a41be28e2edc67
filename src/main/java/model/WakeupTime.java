/*
 * Mutable holder of a wake-up hour and minutes, with an id and a day-of-week number. It does no
 * validation and has no logic beyond its getters and setters.
 */
package model;

/**
 * A wake-up time: of a weekday (table wakeup) or of a date (table wakeup_log).
 */
public class WakeupTime {
    private int id;
    /**
     * The numbering is left to the callers.
     */
    private int dayOfWeek;
    private int hour;
    private int minutes;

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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
