/*
 * Mutable holder of an id, a water amount and a date string, with no checks.
 */
package model;

/**
 * A day's water, in percent of the daily goal (table water_log).
 */
public class DayValue {
    private int id;
    /**
     * A double, so fractional amounts are kept. Nothing here caps the value.
     */
    private double water;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getWater() {
        return water;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
