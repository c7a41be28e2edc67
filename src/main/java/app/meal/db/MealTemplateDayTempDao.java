/*
 * Works on meal_templates_day_temp, which has the same columns as meal_templates_day, holding
 * DaySchedule rows that are edited by row id rather than replaced by day. insert returns the new
 * row id, and update later matches on the schedule's getId(), so that id must be carried back in.
 * Nothing here keeps day_of_week unique, so getByDayOfWeek reads whichever matching row the cursor
 * returns first. Unlike save on the main table, insert and update take the template flag from the
 * schedule itself.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.DaySchedule;

public class MealTemplateDayTempDao {
    
    public void deleteByDayOfWeek(SQLiteDatabase db, int dayOfWeek) {
        try {
            db.delete("meal_templates_day_temp", "day_of_week = ?", new String[]{String.valueOf(dayOfWeek)});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    public void deleteAll(SQLiteDatabase db) {
        try {
            // Autoincrement keys start at 1, so _id != 0 matches every row and empties the table.
            db.delete("meal_templates_day_temp", "_id != ?", new String[]{String.valueOf(0)});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Returns a DaySchedule unchanged from construction when the day has no row, and the integer
     * flags become booleans through != 0.
     */
    public DaySchedule getByDayOfWeek(SQLiteDatabase db, int dayOfWeek) {
        DaySchedule schedule = new DaySchedule();
        Cursor c = null;
        try {
            c = db.rawQuery(
                "SELECT _id, day_of_week, template, strong, water_time, hour_begin, minute_begin, hour_end, minute_end FROM meal_templates_day_temp WHERE day_of_week = ? ",
                new String[]{String.valueOf(dayOfWeek)}
            );
            if (c.moveToFirst()) {
                schedule.setId(c.getInt(0));
                schedule.setDayOfWeek(c.getInt(1));
                schedule.setTemplate(c.getInt(2) != 0);
                schedule.setStrong(c.getInt(3) != 0);
                schedule.setWaterTime(c.getInt(4) != 0);
                schedule.setHourBegin(c.getInt(5));
                schedule.setMinuteBegin(c.getInt(6));
                schedule.setHourEnd(c.getInt(7));
                schedule.setMinuteEnd(c.getInt(8));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return schedule;
    }
    
    public boolean existsByDayOfWeek(SQLiteDatabase db, int dayOfWeek) {
        Cursor c = null;
        boolean exists = false;
        try {
            c = db.query(
                "meal_templates_day_temp",
                new String[]{"_id"},
                "day_of_week = ?",
                new String[]{String.valueOf(dayOfWeek)},
                null, null, null, "1"
            );
            if (c != null) c.moveToFirst();
            exists = c.getCount() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return exists;
    }
    
    /**
     * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and the long is
     * narrowed to int for the caller.
     */
    public int insert(SQLiteDatabase db, DaySchedule schedule) {
        ContentValues values = new ContentValues();
        values.put("day_of_week", schedule.getDayOfWeek());
        values.put("template", schedule.isTemplate() ? 1 : 0);
        values.put("strong", schedule.isStrong() ? 1 : 0);
        values.put("water_time", schedule.isWaterTime() ? 1 : 0);
        values.put("hour_begin", schedule.getHourBegin());
        values.put("minute_begin", schedule.getMinuteBegin());
        values.put("hour_end", schedule.getHourEnd());
        values.put("minute_end", schedule.getMinuteEnd());
        
        try {
            long result = db.insert("meal_templates_day_temp", null, values);
            return (int) result;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Matches on the schedule's id, so a schedule whose id is not in the table changes no row.
     * Every column is rewritten, including day_of_week.
     */
    public void update(SQLiteDatabase db, DaySchedule schedule) {
        ContentValues values = new ContentValues();
        values.put("day_of_week", schedule.getDayOfWeek());
        values.put("template", schedule.isTemplate() ? 1 : 0);
        values.put("strong", schedule.isStrong() ? 1 : 0);
        values.put("water_time", schedule.isWaterTime() ? 1 : 0);
        values.put("hour_begin", schedule.getHourBegin());
        values.put("minute_begin", schedule.getMinuteBegin());
        values.put("hour_end", schedule.getHourEnd());
        values.put("minute_end", schedule.getMinuteEnd());
        
        try {
            db.update("meal_templates_day_temp", values, "_id = ?", 
                     new String[]{String.valueOf(schedule.getId())});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Uses the same columns and defaults as meal_templates_day, so a DaySchedule maps onto both
     * tables the same way.
     */
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS meal_templates_day_temp (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
               "day_of_week INTEGER,  template INTEGER,  strong INTEGER DEFAULT 1,  water_time INTEGER DEFAULT 0,  " +
               "hour_begin INTEGER,  minute_begin INTEGER,  hour_end INTEGER,  minute_end INTEGER  )";
    }
}
