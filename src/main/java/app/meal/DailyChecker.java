/*
 * Answers and records, for one date string, whether water tracking was on, through the shared
 * MealDbHelper. isWaterOn reads the date's own row first and falls back to the latest earlier one.
 * setEnabled deletes any row for the date before inserting, so each date keeps at most one row
 * written here.
 */
package app.meal;

import android.content.Context;

import app.meal.db.MealDbHelper;
import model.WaterSwitch;

/**
 * Whether water tracking was on for one day ("yyyy-MM-dd"), kept in water_off_log. Each switch of
 * the water_on setting stores a row for the day it happened; a day without its own row takes the
 * latest earlier one, and with no row at all water counts as on, as water_on defaults to true.
 */
public class DailyChecker {

    private final MealDbHelper database;
    /**
     * Stored and looked up exactly as given; nothing here checks its format.
     */
    private final String date;

    public DailyChecker(Context context, String date) {
        this.database = MealDbHelper.getInstance(context);
        this.date = date;
    }

    /**
     * True when water tracking was on for the day.
     */
    public boolean isWaterOn() {
        WaterSwitch goal = database.getWaterOffLog(date);
        if (goal.getId() == 0) {
            goal = database.getLatestWaterOffLogBefore(date);
        }
        // An id of 0 means no switch has been stored on or before the day.
        if (goal.getId() == 0) {
            return true;
        }
        return goal.isOn();
    }

    /**
     * Stores the water setting for the day, replacing a row stored earlier the same day.
     */
    public void setEnabled(boolean enabled) {
        if (database.hasWaterOffLog(date)) {
            // Deleting first means a later getWaterOffLog for this date, which returns a single
            // row, finds the new setting rather than an older one.
            database.deleteWaterOffLog(database.getWaterOffLog(date).getId());
        }
        WaterSwitch goal = new WaterSwitch();
        goal.setOn(enabled);
        goal.setDate(date);
        // Inserted with only on and date set; the id is left to the database.
        database.insertWaterOffLog(goal);
    }
}
