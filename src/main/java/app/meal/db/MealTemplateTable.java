/*
 * Stores meal template entries in the SQLite table meal_templates_temp. Each row holds a time of
 * day (hour, minute and the hour_min text), a template number that groups rows, and a name,
 * comment and calorie count. createTableSql and the three ALTER methods only return SQL text,
 * which the caller runs. The other methods take an open SQLiteDatabase and bind values as query
 * arguments. They either map rows onto MealTemplate objects or write them, and they print and
 * rethrow any SQLException. Lists and existence checks look rows up by template, while deletes and
 * updates use _id.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.MealTemplate;

import java.util.ArrayList;
import java.util.List;

public class MealTemplateTable {
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS meal_templates_temp (" +
                "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  hour INTEGER," +
                "  minute INTEGER," +
                "  hour_min STRING," +
                "  template INTEGER," +
                "  name STRING DEFAULT ''," +
                "   comment STRING DEFAULT ''," +
                "  calories INTEGER DEFAULT 0" +
                "  )";
    }

    /**
     * Each ALTER adds one column with the same default as createTableSql. Running it against a
     * table that already has that column makes SQLite fail with a duplicate column error, so it
     * applies only to a table created without the column.
     */
    public String addNameColumnSql() {
        return "ALTER TABLE meal_templates_temp ADD name STRING DEFAULT ''";
    }

    public String addCommentColumnSql() {
        return "ALTER TABLE meal_templates_temp ADD comment STRING DEFAULT ''";
    }

    public String addCaloriesColumnSql() {
        return "ALTER TABLE meal_templates_temp ADD calories INTEGER DEFAULT 0";
    }

    /**
     * Returns the _id of the first row whose hour_min and template both match, or 0 when none
     * does. Further matching rows are not reported.
     */
    public int findIdByHourMinAndTemplate(SQLiteDatabase database, String hourMin, int template){
        int id = 0;
        Cursor cursor = null;
        try {
            String query = "SELECT _id FROM meal_templates_temp WHERE hour_min = ? AND template = ? ";
            String[] selectionArgs = {hourMin, String.valueOf(template)};
            cursor = database.rawQuery(query, selectionArgs);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            // The stack trace is printed and the exception rethrown, so callers still see the
            // failure.
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return id;
    }

    /**
     * The new row goes under the given template number. _id is left out so SQLite assigns the next
     * id, and there is no check for an existing row with the same hour_min and template.
     */
    public void insertTemplate(SQLiteDatabase database, MealTemplate mealTemplate, int template) {

        ContentValues values = new ContentValues();
        values.put("hour", mealTemplate.getHour());
        values.put("minute", mealTemplate.getMinute());
        values.put("hour_min", mealTemplate.getHourMin());
        values.put("template", template);
        values.put("name", mealTemplate.getName());
        values.put("comment", mealTemplate.getComment());
        values.put("calories", mealTemplate.getCalories());
        try {
            database.insert("meal_templates_temp", null, values);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }


    public void deleteById(SQLiteDatabase database, int id) {
        try {
        database.delete("meal_templates_temp", "_id = ?", new String[]{String.valueOf(id)});
    } catch (
    SQLException e) {
        e.printStackTrace();
        throw e;
    }

    }

    public void deleteByTemplate(SQLiteDatabase database, int template) {
        try {
            database.delete("meal_templates_temp", "template = ?", new String[]{String.valueOf(template)});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void deleteAll(SQLiteDatabase meal) {
        try {
            // The condition _id != 0 removes every row except one whose _id is 0.
            meal.delete("meal_templates_temp", "_id != ?", new String[]{String.valueOf(0)});
        } catch (
            SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns a template's rows as a raw List of MealTemplate, ordered by the hour_min column
     * rather than by hour and minute. The list is empty when the template has no rows.
     */
    public List loadByTemplate(SQLiteDatabase database, int template){
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            String query = "SELECT _id, hour, minute, hour_min, name, comment, calories FROM meal_templates_temp WHERE template = ? ORDER BY hour_min ASC";
            String[] selectionArgs = {String.valueOf(template)};
            cursor = database.rawQuery(query, selectionArgs);
            // moveToFirst is false on an empty result, so the do-while body runs only when a row
            // exists and then once per row.
            if (cursor.moveToFirst()) {
                do{
                    MealTemplate mealTemplate = new MealTemplate();
                    mealTemplate.setId(cursor.getInt(0));
                    mealTemplate.setHour(cursor.getInt(1));
                    mealTemplate.setMinute(cursor.getInt(2));
                    mealTemplate.setHourMin(cursor.getString(3));
                    mealTemplate.setName(cursor.getString(4));
                    mealTemplate.setComment(cursor.getString(5));
                    mealTemplate.setCalories(cursor.getInt(6));

                    list.add(mealTemplate);
                } while (cursor.moveToNext());
            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * MAX(hour_min) makes SQLite take the other selected columns from the row with the greatest
     * hour_min, so that row is returned for the template.
     */
    public MealTemplate loadFirstByTemplate(SQLiteDatabase database, int template) {

        MealTemplate mealTemplate = new MealTemplate();
        Cursor cursor = null;
        try {
            String query = "SELECT MAX(hour_min), _id, hour, minute, hour_min, name, comment, calories FROM meal_templates_temp WHERE template = ? LIMIT 1";
            String[] selectionArgs = {String.valueOf(template)};
            cursor = database.rawQuery(query, selectionArgs);
            // An aggregate without GROUP BY always yields one row, so this is true even when the
            // template has no rows; the fields are then read from NULL columns.
            if (cursor.moveToFirst()) {

                // Column 0 holds MAX(hour_min); the row's fields start at index 1.
                mealTemplate.setId(cursor.getInt(1));
                mealTemplate.setHour(cursor.getInt(2));
                mealTemplate.setMinute(cursor.getInt(3));
                mealTemplate.setHourMin(cursor.getString(4));
                mealTemplate.setName(cursor.getString(5));
                mealTemplate.setComment(cursor.getString(6));
                mealTemplate.setCalories(cursor.getInt(7));

            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mealTemplate;
    }

    /**
     * True when at least one row carries the template number. LIMIT 1 keeps the cursor to one row
     * at most.
     */
    public boolean existsTemplate(SQLiteDatabase database, int template) {

        Cursor cursor = null;
        boolean result = false;

        try {
            String[] projection = {"_id"};
            String selection = "template = ?";
            String[] selectionArgs = {String.valueOf(template)};
            String sortOrder = null;
            String limit = "1";
            cursor = database.query("meal_templates_temp", projection, selection, selectionArgs, null, null, sortOrder, limit);

            if (cursor != null) {
                        cursor.moveToFirst();
            }


        if (cursor.getCount() > 0) {
            result = true;
        }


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

    /**
     * The int named template is matched against _id, so callers pass the row id here. Example:
     * updateTime(db, t, 7) rewrites hour, minute and hour_min of the row with _id 7. execSQL binds
     * the numbers as text, and INTEGER column affinity stores them as integers.
     */
    public void updateTime(SQLiteDatabase database, MealTemplate mealTemplate, int template) {

        String query = "UPDATE meal_templates_temp " +
                "SET hour = ?, minute = ?, hour_min = ? " +
                "WHERE _id = ?";

        String[] selectionArgs = {String.valueOf(mealTemplate.getHour()), String.valueOf(mealTemplate.getMinute()), mealTemplate.getHourMin(), String.valueOf(template)};
        database.execSQL(query, selectionArgs);

    }

    /**
     * As in updateTime, the int named template selects the row by _id and only name changes.
     */
    public void updateName(SQLiteDatabase database, String name, int template) {

        String query = "UPDATE meal_templates_temp " +
                "SET name = ? " +
                "WHERE _id = ?";

        String[] selectionArgs = {name, String.valueOf(template)};
        database.execSQL(query, selectionArgs);
    }

    /**
     * Sets calories and comment of the row whose _id equals the last argument. An id that matches
     * no row changes nothing and raises no error.
     */
    public void updateCaloriesAndComment(SQLiteDatabase database, int calories, String comment, int template) {
        String query = "UPDATE meal_templates_temp " +
                "SET calories = ?, comment =? " +
                " WHERE _id = ?";

        String[] selectionArgs = {String.valueOf(calories), comment, String.valueOf(template)};
        database.execSQL(query, selectionArgs);
    }

}
