/*
 * Keeps schedule rows keyed by day of the week in meal_templates_day, each holding a template
 * number, two flags, and begin and end times. save writes with INSERT OR REPLACE keyed on
 * day_of_week, and the readers map the integer columns to DaySchedule booleans by treating any
 * nonzero value as true. getTemplateForDay returns the raw template integer, where the other
 * readers keep only whether it is nonzero. createTableSql and the six ALTER helpers return SQL for
 * the caller to run, and each helper adds a column to a table that lacks it. Each method logs and
 * rethrows an SQLException.
 */
package app.meal.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.DaySchedule;

public class MealTemplateDayDao {
    
    public void deleteByDayOfWeek(SQLiteDatabase db, int dayOfWeek) {
        try {
            db.delete("meal_templates_day", "day_of_week = ?", new String[]{String.valueOf(dayOfWeek)});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * With no match, the DaySchedule comes back unchanged from construction. With several matches,
     * only the first row the cursor returns is used.
     */
    public DaySchedule getByDayOfWeek(SQLiteDatabase db, int dayOfWeek) {
        DaySchedule schedule = new DaySchedule();
        Cursor c = null;
        try {
            c = db.rawQuery(
                "SELECT _id, day_of_week, template, strong, water_time, hour_begin, minute_begin, hour_end, minute_end FROM meal_templates_day WHERE day_of_week = ? ",
                new String[]{String.valueOf(dayOfWeek)}
            );
            if (c.moveToFirst()) {
                schedule.setId(c.getInt(0));
                schedule.setDayOfWeek(c.getInt(1));
                // save stores these columns as 0 or 1, so != 0 turns them back into booleans. For
                // template, only whether the integer is nonzero survives.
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
    
    /**
     * The query has no ORDER BY, so when several days share this template, which day's row is read
     * is left to SQLite rather than fixed by the query.
     */
    public DaySchedule getFirstByTemplate(SQLiteDatabase db, int template) {
        DaySchedule schedule = new DaySchedule();
        Cursor c = null;
        try {
            c = db.rawQuery(
                "SELECT _id, day_of_week, template, strong, water_time, hour_begin, minute_begin, hour_end, minute_end FROM meal_templates_day WHERE template = ? ",
                new String[]{String.valueOf(template)}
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
    
    /**
     * A row for dayOfWeek must exist, since column 2 is read without checking the result of
     * moveToFirst, so check existsByDayOfWeek first.
     */
    public int getTemplateForDay(SQLiteDatabase db, int dayOfWeek) {
        Cursor c = null;
        int template = 0;
        try {
            c = db.rawQuery(
                "SELECT _id, day_of_week, template FROM meal_templates_day WHERE day_of_week = ? ",
                new String[]{String.valueOf(dayOfWeek)}
            );
            if (c != null) c.moveToFirst();
            template = c.getInt(2);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return template;
    }
    
    public boolean existsByDayOfWeek(SQLiteDatabase db, int dayOfWeek) {
        Cursor c = null;
        boolean exists = false;
        try {
            c = db.query(
                "meal_templates_day",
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
     * This is the same LIMIT 1 presence test as existsByDayOfWeek, applied to the template column,
     * so it tells whether any day uses this template.
     */
    public boolean existsByTemplate(SQLiteDatabase db, int template) {
        Cursor c = null;
        boolean exists = false;
        try {
            c = db.query(
                "meal_templates_day",
                new String[]{"_id"},
                "template = ?",
                new String[]{String.valueOf(template)},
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
     * The subquery returns the _id already stored for this day, so INSERT OR REPLACE replaces that
     * row under the same key. When the day has no row, the subquery yields NULL and the new row
     * gets a fresh key. For example, if day 3 is stored under _id 7, saving day 3 again keeps _id
     * 7 with the new values. The template column is written from the on argument rather than from
     * the schedule, and the two booleans are stored as 1 or 0.
     */
    public void save(SQLiteDatabase db, int on, DaySchedule schedule) {
        try {
            db.execSQL(
                "INSERT OR REPLACE INTO meal_templates_day (_id, day_of_week, template, strong, water_time, hour_begin, minute_begin, hour_end, minute_end) VALUES ((SELECT _id FROM meal_templates_day WHERE day_of_week = ?),  ?, ?, ?, ?, ?, ?, ?, ?)",
                new String[]{
                    String.valueOf(schedule.getDayOfWeek()),
                    String.valueOf(schedule.getDayOfWeek()),
                    String.valueOf(on),
                    String.valueOf(schedule.isStrong() ? 1 : 0),
                    String.valueOf(schedule.isWaterTime() ? 1 : 0),
                    String.valueOf(schedule.getHourBegin()),
                    String.valueOf(schedule.getMinuteBegin()),
                    String.valueOf(schedule.getHourEnd()),
                    String.valueOf(schedule.getMinuteEnd())
                }
            );
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * strong defaults to 1 and water_time to 0, matching the ALTER helpers, so a row inserted
     * without those values reads back as strong and without water time.
     */
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS meal_templates_day (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  " +
               "day_of_week INTEGER,  template INTEGER,  strong INTEGER DEFAULT 1,  water_time INTEGER DEFAULT 0,  " +
               "hour_begin INTEGER,  minute_begin INTEGER,  hour_end INTEGER,  minute_end INTEGER  )";
    }
    
    /**
     * When the column is added, DEFAULT 1 here, like DEFAULT 0 on water_time, fills rows already
     * in the table. The four time columns get no default, so existing rows hold NULL there.
     */
    public String addStrongColumnSql() {
        return "ALTER TABLE meal_templates_day ADD strong INTEGER DEFAULT 1";
    }
    
    public String addWaterTimeColumnSql() {
        return "ALTER TABLE meal_templates_day ADD water_time INTEGER DEFAULT 0";
    }
    
    public String addHourBeginColumnSql() {
        return "ALTER TABLE meal_templates_day ADD hour_begin INTEGER";
    }
    
    public String addMinuteBeginColumnSql() {
        return "ALTER TABLE meal_templates_day ADD minute_begin INTEGER";
    }
    
    public String addHourEndColumnSql() {
        return "ALTER TABLE meal_templates_day ADD hour_end INTEGER";
    }
    
    public String addMinuteEndColumnSql() {
        return "ALTER TABLE meal_templates_day ADD minute_end INTEGER";
    }
}
