/*
 * Mutable holder pairing an on/off flag with a date string and an id. A new instance reads as off
 * until setOn(true) is called.
 */
package model;

/**
 * Water reminders switched on or off on a date (table water_off_log).
 */
public class WaterSwitch {
    private int id;
    private boolean on;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
