/*
 * Stores and looks up meal-per-day settings in the meal_per_day table, each row holding a meal
 * count, an hour and minute interval and a start date. Each call takes an open SQLiteDatabase from
 * the caller, and the class keeps no state, so the table is the only thing its methods share. When
 * no row matches, the readers return a DayRecord that is unchanged from construction, so
 * existsByDate is how a caller tells a missing row from a stored one. Each method logs an
 * SQLException and rethrows it.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.DayRecord;

public class MealPerDayDao {
    
    /**
     * _id is left out of the values so SQLite assigns the next autoincrement key, and nothing here
     * prevents two rows from sharing a date_start.
     */
    public void insert(SQLiteDatabase db, DayRecord record) {
        ContentValues values = new ContentValues();
        values.put("meal_count", record.getMealCount());
        values.put("hour", record.getIntervalHour());
        values.put("minute", record.getIntervalMinute());
        values.put("date_start", record.getDateStart());
        
        try {
            db.insert("meal_per_day", null, values);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    public void deleteById(SQLiteDatabase db, int id) {
        try {
            db.delete("meal_per_day", "_id = ?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Reads at most one row for the exact date string, matched by plain string equality, so the
     * caller's format must match the stored one.
     */
    public DayRecord getByDate(SQLiteDatabase db, String dateStart) {
        DayRecord record = new DayRecord();
        Cursor c = null;
        try {
            c = db.query(
                "meal_per_day",
                new String[]{"_id", "meal_count", "hour", "minute", "date_start"},
                "date_start = ?",
                new String[]{dateStart},
                null, null, null, "1"
            );
            if (c != null) c.moveToFirst();
            // Columns are read by position in the order of the projection above, so reordering
            // that array means reordering these reads.
            if (c.getCount() > 0) {
                record.setId(c.getInt(0));
                record.setMealCount(c.getInt(1));
                record.setIntervalHour(c.getInt(2));
                record.setIntervalMinute(c.getInt(3));
                record.setDateStart(c.getString(4));
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return record;
    }
    
    /**
     * Picks the row with the greatest date_start earlier than currentDate. With a MAX aggregate
     * and no GROUP BY, SQLite fills the other bare columns from the row holding the maximum, so
     * _id, meal_count, hour and minute all come from that latest row. Dates compare as text, which
     * follows calendar order only for fixed-width forms such as yyyy-MM-dd.
     */
    public DayRecord getLatestBeforeDate(SQLiteDatabase db, String currentDate) {
        DayRecord record = new DayRecord();
        Cursor c = null;
        try {
            c = db.query(
                "meal_per_day",
                new String[]{"_id", "meal_count", "hour", "minute", " MAX(date_start)"},
                "date_start < ?",
                new String[]{currentDate},
                null, null, null, "1"
            );
            if (c != null) c.moveToFirst();
            // An aggregate without GROUP BY yields one row even when no date qualifies, with every
            // column NULL, so this branch runs in that case as well.
            if (c.getCount() > 0) {
                record.setId(c.getInt(0));
                record.setMealCount(c.getInt(1));
                record.setIntervalHour(c.getInt(2));
                record.setIntervalMinute(c.getInt(3));
                record.setDateStart(c.getString(4));
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return record;
    }
    
    public boolean existsByDate(SQLiteDatabase db, String dateStart) {
        Cursor c = null;
        boolean exists = false;
        try {
            c = db.query(
                "meal_per_day",
                new String[]{"_id"},
                "date_start = ?",
                new String[]{dateStart},
                null, null, null, null
            );
            if (c != null) c.moveToFirst();
            exists = c.getCount() > 0;
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return exists;
    }
    
    /**
     * Returns DDL for the caller to execute; IF NOT EXISTS leaves an existing table and its rows
     * untouched on repeat runs.
     */
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS meal_per_day ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
               "meal_count INTEGER DEFAULT 0, " +
               "hour INTEGER DEFAULT 0, " +
               "minute INTEGER DEFAULT 0, " +
               "date_start STRING  )";
    }
}
