/*
 * Keeps a set of dates in the meal_log table. replaceMealLog records a date without adding a
 * second row, hasMealLog tests for a date and deleteMealLog removes it. createTableSql supplies
 * the statement that the helper's onCreate runs, and each method uses the caller's open database.
 */
package app.meal.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class MealLogDao {

    /**
     * The subselect reuses the _id of a row that already holds dateMeal, so REPLACE rewrites that
     * row. With no such row it yields NULL and a new _id is assigned. The date is bound twice, for
     * the WHERE and for the value.
     */
    public void replaceMealLog(SQLiteDatabase db, String dateMeal) {
        String REPLACE_MEAL_LOG = "INSERT OR REPLACE INTO " +
                "meal_log" + " (" +
                "_id" + ", " +
                "date_meal" + ") VALUES " +
                "((SELECT " +
                "_id" + " FROM " + "meal_log" + " WHERE " +
                "date_meal" + " = ? " +
                "), " +
                " ?)";

        try {
            db.execSQL(REPLACE_MEAL_LOG,
                    new String[]{dateMeal, dateMeal});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "meal_log" + " ( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "date_meal" + " STRING " +
                " )";
    }

    /**
     * Returns true unless the query finds zero rows; a SQLException is printed and rethrown.
     */
    public boolean hasMealLog(SQLiteDatabase db, String dateMeal) {
        Cursor query = null;
        boolean noteExists;
        try {
            noteExists = true;
            query = db.query("meal_log",
                    new String[]{"_id"},
                    "date_meal" + " = ?",
                    new String[]{dateMeal}, null, null, null, null);
            if (query != null) {
                query.moveToFirst();
            }
            if (query.getCount() <= 0) {
                noteExists = false;
            }
            query.close();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return noteExists;
    }

    /**
     * Removes every row with this date at once; when no row matches, nothing is deleted.
     */
    public void deleteMealLog(SQLiteDatabase db, String dateMeal) {
        try {
            String args[] = {String.valueOf(dateMeal)};
            db.delete("meal_log",
                    "date_meal" + " = ?",
                    args);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
