/*
 * Reads and writes the meal_day_count table, keyed by its date_meal text. getMealDayCount fills a
 * DailySummary from the row for one date, and replaceMealDayCount writes a summary back under its
 * date. The two SQL builders return the create and add-column statements that the helper runs in
 * onCreate and onUpgrade. Each method works on the open database its caller passes in.
 */
package app.meal.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.DailySummary;

public class MealDayCountDao {

    /**
     * Returns a new DailySummary whose fields are set only when a row for dateMeal exists; with no
     * match, callers get the object as its constructor left it. The columns array fixes the
     * indexes 0 to 4 read below, and only the first matching row is read.
     */
    public DailySummary getMealDayCount(SQLiteDatabase database, String dateMeal) {
        DailySummary mealDayCount = new DailySummary();
        String[] columns = new String[]{"_id", "date_meal", "count_plan", "count_success", "calories"};
        String where = "date_meal = ?";
        String[] whereArgs = new String[]{dateMeal};
        Cursor cursor = null;
        try {
            cursor = database.query("meal_day_count", columns, where, whereArgs, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor.getCount() > 0) {
                mealDayCount.setId(cursor.getInt(0));
                mealDayCount.setDateMeal(cursor.getString(1));
                mealDayCount.setCountPlan(cursor.getInt(2));
                mealDayCount.setCountSuccess(cursor.getInt(3));
                mealDayCount.setCalories(cursor.getInt(4));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor.close();
        return mealDayCount;
    }

    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS meal_day_count (" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  date_meal INTEGER," +
                "  count_plan REAL DEFAULT 0," +
                "  count_success REAL DEFAULT 0," +
                "  calories INTEGER DEFAULT 0" +
                "  )";
    }

    /**
     * ALTER TABLE ADD fails on a table that already has calories, so onUpgrade runs this only when
     * oldVersion is above 2.
     */
    public String addCaloriesColumnSql() {
        return "ALTER TABLE " +
                "meal_day_count" +
                " ADD calories" +
                " INTEGER DEFAULT 0";
    }

    /**
     * The subselect reuses the _id of a row that already holds this date, so REPLACE overwrites
     * that row instead of adding one. With no such row it yields NULL and AUTOINCREMENT assigns a
     * new _id. Example: a row with _id 7 for date D becomes (7, D, plan, success, calories). The
     * date is bound twice, once for the subselect and once as the value, and the summary's own id
     * is not used.
     */
    public void replaceMealDayCount(SQLiteDatabase db, DailySummary mealDayCount) {
        StringBuilder REPLACE_MEAL_DAY_COUNT = new StringBuilder("INSERT OR REPLACE INTO ")
                .append("meal_day_count").append(" (")
                .append("_id, date_meal, count_plan, count_success, calories").append(") VALUES ")
                .append("((SELECT _id FROM meal_day_count")
                .append(" WHERE date_meal = ? ), ")
                .append(" ?, ?, ?, ?)");

        try {
            db.execSQL(REPLACE_MEAL_DAY_COUNT.toString(),
                    new String[]{String.valueOf(mealDayCount.getDateMeal()),
                            String.valueOf(mealDayCount.getDateMeal()),
                                    String.valueOf(mealDayCount.getCountPlan()),
                                    String.valueOf(mealDayCount.getCountSuccess()),
                                    String.valueOf(mealDayCount.getCalories())});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

}
