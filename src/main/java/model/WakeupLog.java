/*
 * Mutable holder with no id field, unlike WakeupTime. Only the day string tells records apart.
 */
package model;

/**
 * The wake-up time set for one date (table wakeup_log).
 */
public class WakeupLog {
    private String day;
    private int dayOfWeek;
    private int hour;
    /**
     * Named minutes, as in WakeupTime, and not range-checked.
     */
    private int minutes;
    /**
     * Stored and returned unchanged. Nothing in this class reads it.
     */
    private int recount;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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

    public int getRecount() {
        return recount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }
}
