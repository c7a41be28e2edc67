/*
 * Mutable holder of one weight with its date string. The two-argument constructor leaves id at 0,
 * which WeightDialogPresenterImpl's id test reads as not yet stored.
 */
package model;

/**
 * A day's body weight in kg (table weight).
 */
public class WeightRecord {
    private int id;
    private double weight;
    private String date;

    public WeightRecord() {
    }

    public WeightRecord(double weight, String date) {
        this.weight = weight;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
