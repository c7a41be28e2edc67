/*
 * Keeps one water amount per date in water_log. loadByDate reads a date's row into a DayValue, and
 * upsert writes it back by reusing the existing row for that date.
 */
package app.meal.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.DayValue;

public class WaterLogTable {
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS water_log ( _id INTEGER PRIMARY KEY AUTOINCREMENT, water REAL DEFAULT 0, date_water STRING  )";
    }

    public DayValue loadByDate(SQLiteDatabase database, String date) {
        DayValue dayValue = new DayValue();
        Cursor cursor = null;

        try {

            cursor = database.query("water_log", new String[]{"_id", "water", "date_water"}, "date_water = ?", new String[]{String.valueOf(date)}, null, null, null, null);

            if (cursor != null) {
                        cursor.moveToFirst();
            }


            if (cursor.getCount() > 0) {
                dayValue.setId(cursor.getInt(0));
                // water is read as text and parsed, so a stored 1.5 comes back as 1.5. A NULL
                // value would make parseDouble throw.
                dayValue.setWater(Double.parseDouble(cursor.getString(1)));
                dayValue.setDate(cursor.getString(2));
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

        return dayValue;
    }

    public void upsert(SQLiteDatabase database, DayValue dayValue) {
        try {
            // The subquery yields the _id of the row with the same date, or NULL when there is
            // none, in which case SQLite assigns a new id. The date is passed twice: once for the
            // subquery and once as the stored value.
            String query = "INSERT OR REPLACE INTO water_log (_id, date_water, water) " +
                    "VALUES ((SELECT _id FROM water_log WHERE date_water = ? )," +
                    "  ?, ?)";
            database.execSQL(query, new String[]{String.valueOf(dayValue.getDate()), String.valueOf(dayValue.getDate()), String.valueOf(dayValue.getWater())});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
