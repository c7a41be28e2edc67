/*
 * A plain data holder for one row. The type field selects the meaning of value, and nothing here
 * checks that type is 0 or 1.
 */
package model;

/**
 * A dated body value (table weight_log): type 0 is the goal weight, type 1 the height in cm.
 */
public class BodyValue {
    /**
     * Stays 0 until setId is called, for example on a value built with the three-argument
     * constructor.
     */
    private int id;
    private double value;
    /**
     * Kept as text; no format is enforced here.
     */
    private String date;
    private int type;

    public BodyValue() {
    }

    public BodyValue(double value, String date, int type) {
        this.value = value;
        this.date = date;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
