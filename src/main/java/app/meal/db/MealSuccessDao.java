/*
 * Records which days had a successful meal in meal_success and derives a count, the longest streak
 * and a date list from those rows. saveDate keeps one row per date string, so the count and streak
 * see each day once as long as writes go through it. getLongestStreak finds runs inside SQLite
 * with its date() and julianday() functions, while getAllDates parses the stored strings back into
 * Date objects in Java. Each method takes an open database from the caller and rethrows any
 * SQLException after logging it.
 */
package app.meal.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MealSuccessDao {
    
    /**
     * The subquery finds the _id already stored for this date. INSERT OR REPLACE then replaces
     * that row under the same key, or inserts a new row with a fresh key when the subquery gives
     * NULL, so saving the same date twice leaves one row.
     */
    public void saveDate(SQLiteDatabase db, String dateMeal) {
        try {
            db.execSQL(
                "INSERT OR REPLACE INTO meal_success (_id,date_meal) VALUES ((SELECT _id FROM meal_success WHERE date_meal = ?),  ?)",
                new String[]{dateMeal, dateMeal}
            );
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    public void deleteByDate(SQLiteDatabase db, String dateMeal) {
        try {
            db.delete("meal_success", "date_meal = ?", new String[]{dateMeal});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    public int countAll(SQLiteDatabase db) {
        Cursor c = null;
        int count = 0;
        try {
            c = db.rawQuery("SELECT COUNT(*) FROM meal_success", null);
            if (c != null) c.moveToFirst();
            // COUNT(*) always returns exactly one row, so column 0 can be read right after
            // moveToFirst, and an empty table gives 0.
            count = c.getInt(0);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return count;
    }
    
    /**
     * Each date with no predecessor, which starts a run, is paired with the nearest date at or
     * after it that has no successor, which ends a run, and the run's length is the julianday
     * difference plus one. For days D, D+1, D+2 and D+5, the starts are D and D+5 and the ends are
     * D+2 and D+5. D pairs with min(D+2, D+5) = D+2 for 3 days and D+5 with itself for 1, so 3 is
     * returned. Stored dates must be in a form date() accepts, or min1 and plus1 become NULL.
     */
    public int getLongestStreak(SQLiteDatabase db) {
        Cursor c = null;
        int days = 0;
        try {
            // Length in days of the longest run of consecutive meal dates
            c = db.rawQuery(
                "WITH date AS (     SELECT DISTINCT       date_meal as date,  date(date_meal , '-1 day') as min1,  date(date_meal , '+1 day' ) as plus1     FROM  meal_success  ), firstdate AS (   SELECT * from date as d1 where NOT EXISTS(SELECT * FROM date d2 Where d1.min1 = d2.date) ), lastdate AS (    SELECT * from date as d1 where NOT EXISTS(SELECT * FROM date d2 Where d1.plus1 = d2.date) ), dates AS (   SELECT firstdate.date as first, min(lastdate.date) as last FROM firstdate, lastdate WHERE firstdate.date <= lastdate.date   GROUP BY firstdate.date ) SELECT first, last, (julianday(last) - julianday(first)) + 1 as days FROM dates order by days desc",
                null
            );
            // Rows are sorted by days in descending order, so the first holds the longest run, and
            // an empty table gives no rows, leaving 0.
            if (c.moveToFirst()) {
                days = c.getInt(2);
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return days;
    }
    
    /**
     * Returns a raw List of java.util.Date. The ORDER BY sorts text, which matches calendar order
     * for the yyyy-MM-dd form parsed here.
     */
    public List getAllDates(SQLiteDatabase db) {
        List list = new ArrayList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Cursor c = null;
        try {
            c = db.rawQuery(
                "SELECT _id, date_meal FROM meal_success ORDER BY date_meal ASC",
                new String[]{}
            );
            if (c.moveToFirst()) {
                do {
                    try {
                        String dateStr = c.getString(1);
                        Date date = sdf.parse(dateStr);
                        list.add(date);
                    } catch (ParseException | java.text.ParseException e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return list;
    }
    
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS meal_success (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  date_meal STRING  )";
    }
}
