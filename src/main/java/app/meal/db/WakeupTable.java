/*
 * Keeps wakeup times per weekday in the wakeup table and maps rows to WakeupTime. exists tells
 * whether the table holds any row at all. insert adds a row for a weekday, and loadByDayOfWeek
 * reads it back. update rewrites hour and minutes of the row named by the object's id, so it needs
 * an id from an earlier load. Nothing here prevents two rows for one weekday; a load then returns
 * the first row found.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.WakeupTime;

public class WakeupTable {
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS wakeup (" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  dayOfWeek INTEGER," +
                "  hour INTEGER," +
                "  minutes INTEGER" +
                "  )";
    }

    /**
     * Returns the first row for the weekday, or a WakeupTime left at its defaults when there is
     * none.
     */
    public WakeupTime loadByDayOfWeek(SQLiteDatabase database, int dayOfWeek){
        WakeupTime mealTime = new WakeupTime();
        Cursor cursor = null;
        try {

            // SELECT * relies on the column order set in createTableSql (_id, dayOfWeek, hour,
            // minutes), which the indexes below read.
            cursor = database.rawQuery("SELECT * FROM wakeup WHERE dayOfWeek = ?", new String[]{String.valueOf(dayOfWeek)});

            if (cursor != null) {
                cursor.moveToFirst();
            }

            if (cursor.getCount() > 0) {
                mealTime.setId(cursor.getInt(0));
                mealTime.setDayOfWeek(cursor.getInt(1));
                mealTime.setHour(cursor.getInt(2));
                mealTime.setMinutes(cursor.getInt(3));
            }
            cursor.close();

        } catch (SQLException e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mealTime;

    }

    /**
     * True when the table holds at least one row, for any weekday.
     */
    public boolean exists(SQLiteDatabase database){

        boolean result = false;
        Cursor cursor = null;

        try {

            String[] projection = {"_id"};
            String selection = null;
            String[]  selectionArgs = null;
            String limit = "1";
            cursor = database.query("wakeup", projection, selection, selectionArgs, null, null, null, limit);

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

    public void insert(SQLiteDatabase database, WakeupTime mealTime) {

        ContentValues values = new ContentValues();
        values.put("dayOfWeek", mealTime.getDayOfWeek());
        values.put("hour", mealTime.getHour());
        values.put("minutes", mealTime.getMinutes());
        try {
            database.insert("wakeup", null, values);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * dayOfWeek is not written, so the row keeps its weekday. An id that matches no row updates
     * nothing and raises no error.
     */
    public void update(SQLiteDatabase database, WakeupTime mealTime) {

        ContentValues values = new ContentValues();
        values.put("hour", mealTime.getHour());
        values.put("minutes", mealTime.getMinutes());

        try {
            database.update("wakeup", values, "_id = ?", new String[]{String.valueOf(mealTime.getId())});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
