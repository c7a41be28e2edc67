/*
 * Logs water on/off switch states by date in water_off_log, storing the boolean as 1 or 0. insert
 * adds a row without looking at the date, so exists is the way to check for one first. loadByDate
 * reads the row for a date, or leaves the WaterSwitch at its defaults when none matches.
 * loadLatestBefore reads the entry with the greatest date text below a given date.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.WaterSwitch;

public class WaterOffLogTable {
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS water_off_log ( _id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER DEFAULT 0, date_on_off STRING  )";
    }

    /**
     * Each call adds a row, even for a date already logged. status becomes 1 when isOn() is true
     * and 0 otherwise.
     */
    public void insert(SQLiteDatabase database, WaterSwitch goal){
        ContentValues values = new ContentValues();
        values.put("status",goal.isOn() ? 1 : 0);
        values.put("date_on_off", goal.getDate());
        try {
            database.insert("water_off_log", null, values);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void deleteById(SQLiteDatabase database, int id){
        try {
            database.delete("water_off_log", "_id = ?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * True when one or more rows carry exactly this date text.
     */
    public boolean exists(SQLiteDatabase database, String date){

        boolean result = false;
        Cursor cursor = null;

        try {

            cursor = database.query("water_off_log", new String[]{"_id"}, "date_on_off = ?", new String[]{date}, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
            }

            if (cursor.getCount() > 0) {
                result = true;
            }

            cursor.close();

        } catch (SQLException e) {

            e.printStackTrace();
            throw e;
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }


        return result;
    }

    public WaterSwitch loadByDate(SQLiteDatabase database, String date) {
        WaterSwitch goal = new WaterSwitch();

        Cursor cursor = null;

        try {

            // LIMIT 1 returns one row even if the date was inserted more than once. With no match,
            // the WaterSwitch keeps its defaults.
            cursor = database.query("water_off_log", new String[]{"_id", "status", "date_on_off"}, "date_on_off = ?", new String[]{date}, null, null, null, "1");

            if (cursor != null) {
                cursor.moveToFirst();
            }

            if (cursor.getCount() > 0) {
                goal.setId(cursor.getInt(0));
                // Any non-zero status reads as on.
                goal.setOn(cursor.getInt(1) != 0);
                goal.setDate(cursor.getString(2));
            }

            cursor.close();

        } catch (SQLException e) {

            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return goal;
    }

    /**
     * MAX(date_on_off) makes SQLite take _id and status from the row with the greatest date below
     * the given one, comparing the stored values. An aggregate without GROUP BY always yields one
     * row, so getCount is above 0 even when no earlier date exists; the fields are then read from
     * NULL columns.
     */
    public WaterSwitch loadLatestBefore(SQLiteDatabase database, String date) {
        WaterSwitch goal = new WaterSwitch();

        Cursor cursor = null;

        try {
            cursor = database.query("water_off_log", new String[]{"_id", "status", " MAX(date_on_off)"}, "date_on_off < ?", new String[]{date}, null, null, null, "1");

            if (cursor != null) {
                cursor.moveToFirst();
            }

            if (cursor.getCount() > 0) {
                goal.setId(cursor.getInt(0));
                goal.setOn(cursor.getInt(1) != 0);
                goal.setDate(cursor.getString(2));
            }

            cursor.close();

        } catch (SQLException e) {

            e.printStackTrace();
            throw e;
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return goal;
    }
}
