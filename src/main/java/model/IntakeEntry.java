/*
 * Immutable value: all five fields are final and set only by the constructor, so a built entry
 * never changes.
 */
package model;

/**
 * One bar of the day's statistics chart: a water intake or a meal at an hour.minute position.
 */
public class IntakeEntry {
    /**
     * Hour and minute packed into one double for the chart axis.
     */
    private final double position;
    private final double amount;
    private final boolean water;
    /**
     * An absolute time kept beside the chart position.
     */
    private final long timeMillis;
    /**
     * Kept for every entry. Nothing here forces water entries to carry 0.
     */
    private final int calories;

    public IntakeEntry(double position, double amount, boolean water, long timeMillis, int calories) {
        this.position = position;
        this.amount = amount;
        this.water = water;
        this.timeMillis = timeMillis;
        this.calories = calories;
    }

    public double getPosition() {
        return position;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isWater() {
        return water;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getCalories() {
        return calories;
    }
}
