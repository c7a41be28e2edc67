/*
 * Keeps wakeup times in wakeup_log. A row is either tied to a calendar day through its day text,
 * or, with an empty day, stands for a weekday through day_of_week. The two load methods read one
 * row by day or by weekday into a WakeupTime. The two replace methods write a WakeupLog through
 * INSERT OR REPLACE, taking _id from a subquery. Repeated writes for the same non-empty day, or
 * the same undated weekday, therefore overwrite one row instead of adding rows.
 */
package app.meal.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.WakeupTime;
import model.WakeupLog;

public class WakeupLogTable {
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS wakeup_log (" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  day STRING," +
                "   day_of_week INTEGER," +
                "  hour INTEGER," +
                "  minutes INTEGER," +
                "   recount INTEGER" +
                "  )";
    }

    /**
     * Returns the first row whose day equals currentDate, or a WakeupTime at its defaults when none
     * matches. recount is not read.
     */
    public WakeupTime loadByDay(SQLiteDatabase database, String currentDate){
        WakeupTime mealTime = new WakeupTime();
        Cursor cursor = null;
        try {
            String[] projection = {"_id", "day_of_week", "hour", "minutes"};
            String selection = "day = ?";
            String[] selectionArgs = {currentDate};
            String sortOrder = null;
            String limit = "1";
            cursor = database.query("wakeup_log", projection, selection, selectionArgs, null, null, sortOrder, limit);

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
     * Matches on day_of_week alone, so the row found may be dated or undated. With no sort order,
     * which of several matching rows comes back is not fixed. With no match, the WakeupTime keeps
     * its defaults.
     */
    public WakeupTime loadByDayOfWeek(SQLiteDatabase database, int dayOfWeek) {

        WakeupTime mealTime = new WakeupTime();
        Cursor cursor = null;
        try {
            String[] projection = {"_id", "day_of_week", "hour", "minutes"};
            String selection = "day_of_week = ?";
            String[] selectionArgs = {String.valueOf(dayOfWeek)};
            String sortOrder = null;
            String limit = "1";
            cursor = database.query("wakeup_log", projection, selection, selectionArgs, null, null, sortOrder, limit);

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

            e.printStackTrace();
            throw e;
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return mealTime;
    }

    public void replaceByDay(SQLiteDatabase database, WakeupLog wakeupLog){
        try {
            // Reuses the _id of an existing row for the same day so that the row is replaced.
            String query = "INSERT OR REPLACE INTO wakeup_log (_id,day, day_of_week, hour, minutes, recount) " +
                    "VALUES ((SELECT _id FROM wakeup_log WHERE day = ? AND day != '')," +
                    "  ?, ?, ?, ?, ?)";
            // Arguments fill the placeholders in order, with day passed twice: first for the
            // subquery, then as the stored value. When no row has that day the subquery yields
            // NULL, so SQLite assigns a new _id. Because of day != '', an empty day never matches,
            // and each such write adds a row. REPLACE drops the matched row and writes all six
            // columns from wakeupLog.
            database.execSQL(query, new String[]{
                    String.valueOf(wakeupLog.getDay()),
                    String.valueOf(wakeupLog.getDay()),
                    String.valueOf(wakeupLog.getDayOfWeek()),
                    String.valueOf(wakeupLog.getHour()),
                    String.valueOf(wakeupLog.getMinutes()),
                    String.valueOf(wakeupLog.getRecount())
            });

        } catch (SQLException e) {

            e.printStackTrace();
            throw e;
        }
    }

    public void replaceByDayOfWeek(SQLiteDatabase database, WakeupLog wakeupLog){
        try {
            // Reuses the _id of an existing undated row for the same weekday so that the row is replaced.
            String query = "INSERT OR REPLACE INTO wakeup_log (_id,day, day_of_week, hour, minutes, recount) " +
                    "VALUES ((SELECT _id FROM wakeup_log WHERE day = '' AND day_of_week = ?)," +
                    "  ?, ?, ?, ?, ?)";
            // The first argument is the weekday for the subquery. day is written from wakeupLog,
            // so passing a non-empty day turns the undated row into a dated one. Later calls for
            // that weekday then no longer find it and insert a fresh row instead.
            database.execSQL(query, new String[]{
                    String.valueOf(wakeupLog.getDayOfWeek()),
                    String.valueOf(wakeupLog.getDay()),
                    String.valueOf(wakeupLog.getDayOfWeek()),
                    String.valueOf(wakeupLog.getHour()),
                    String.valueOf(wakeupLog.getMinutes()),
                    String.valueOf(wakeupLog.getRecount())
            });

        } catch (SQLException e) {

            e.printStackTrace();
            throw e;
        }
    }
}
