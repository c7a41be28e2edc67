/*
 * Mutable row holder. The no-argument constructor leaves every number at 0 and both strings empty.
 * The two-argument constructor sets only type and date.
 */
package model;

/**
 * One row of table meal: a logged or planned meal (type 1) or a cup of water (type 0).
 */
public class Meal {
    private int id;
    private int type;
    /**
     * Held as a long, unlike the string dates of the other models.
     */
    private long date;
    /**
     * A double, so fractional amounts are possible. Nothing here limits the value.
     */
    private double count;
    private int status;
    /**
     * Name and comment start as empty strings rather than null, so a fresh Meal returns them until
     * a setter is called. A setter can still store null.
     */
    private String name = "";
    private String comment = "";
    private int calories;

    public Meal() {
    }

    public Meal(int type, long date) {
        this.type = type;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
