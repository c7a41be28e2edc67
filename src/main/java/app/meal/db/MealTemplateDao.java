/*
 * Stores meal entries in meal_templates, grouped by an integer template number, and reads them
 * back as MealTemplate objects. insert takes the group number as a separate argument.
 * getByTemplate, existsByTemplate and deleteByTemplate select on that same column, while getById
 * looks up a single entry by its key. createTableSql builds the full table, and the three ALTER
 * helpers add the name, calories and comment columns to a table that lacks them. The class keeps
 * no state, and each method rethrows any SQLException after logging it.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.MealTemplate;

import java.util.ArrayList;
import java.util.List;

public class MealTemplateDao {
    
    /**
     * The template argument, not a field of mealTemplate, decides which group the row joins, and
     * the id is left to autoincrement.
     */
    public void insert(SQLiteDatabase db, MealTemplate mealTemplate, int template) {
        ContentValues values = new ContentValues();
        values.put("hour", mealTemplate.getHour());
        values.put("minute", mealTemplate.getMinute());
        values.put("hour_min", mealTemplate.getHourMin());
        values.put("template", template);
        values.put("name", mealTemplate.getName());
        values.put("comment", mealTemplate.getComment());
        values.put("calories", mealTemplate.getCalories());
        
        try {
            db.insert("meal_templates", null, values);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Removes every entry in the group in one statement, so replacing a group means deleting it
     * and then inserting each entry again.
     */
    public void deleteByTemplate(SQLiteDatabase db, int template) {
        try {
            db.delete("meal_templates", "template = ?", new String[]{String.valueOf(template)});
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * When no row has this id, the MealTemplate comes back unchanged from construction. The
     * template column is not selected, so the result does not record which group the entry belongs
     * to.
     */
    public MealTemplate getById(SQLiteDatabase db, int id) {
        MealTemplate template = new MealTemplate();
        Cursor c = null;
        try {
            c = db.rawQuery(
                "SELECT _id, hour, minute, hour_min, name, comment, calories FROM meal_templates WHERE _id = ? ",
                new String[]{String.valueOf(id)}
            );
            if (c.moveToFirst()) {
                template.setId(c.getInt(0));
                template.setHour(c.getInt(1));
                template.setMinute(c.getInt(2));
                template.setHourMin(c.getString(3));
                template.setName(c.getString(4));
                template.setComment(c.getString(5));
                template.setCalories(c.getInt(6));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (c != null) c.close();
        }
        return template;
    }
    
    /**
     * The try-with-resources closes the cursor before the outer catch runs, both on success and
     * when a read throws.
     */
    public List getByTemplate(SQLiteDatabase db, int templateId) {
        List list = new ArrayList();
        try {
            // Entries are ordered by the hour_min text, which follows time order only when those
            // strings have a fixed width, such as zero-padded hours.
            try (Cursor c = db.rawQuery(
                "SELECT _id, hour, minute, hour_min, name, comment, calories FROM meal_templates WHERE template = ? ORDER BY hour_min ASC",
                new String[]{String.valueOf(templateId)}
            )) {
                if (c.moveToFirst()) {
                    do {
                        MealTemplate template = new MealTemplate();
                        template.setId(c.getInt(0));
                        template.setHour(c.getInt(1));
                        template.setMinute(c.getInt(2));
                        template.setHourMin(c.getString(3));
                        template.setName(c.getString(4));
                        template.setComment(c.getString(5));
                        template.setCalories(c.getInt(6));
                        list.add(template);
                    } while (c.moveToNext());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
        return list;
    }
    
    /**
     * LIMIT 1 stops at the first match, since only presence matters.
     */
    public boolean existsByTemplate(SQLiteDatabase db, int templateId) {
        Cursor c = null;
        boolean exists = false;
        try {
            c = db.query(
                "meal_templates",
                new String[]{"_id"},
                "template = ?",
                new String[]{String.valueOf(templateId)},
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
    
    public String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS meal_templates (  _id INTEGER PRIMARY KEY AUTOINCREMENT,  hour INTEGER,  " +
               "minute INTEGER,  hour_min STRING,  template INTEGER,  name STRING DEFAULT '',   " +
               "comment STRING DEFAULT '',  calories INTEGER DEFAULT 0  )";
    }
    
    /**
     * Each ALTER helper adds one column that createTableSql already includes, so it must run only
     * against a table without that column, because SQLite rejects adding a column that exists. The
     * DEFAULT fills the new column for rows already present.
     */
    public String addNameColumnSql() {
        return "ALTER TABLE meal_templates ADD name STRING DEFAULT ''";
    }
    
    public String addCaloriesColumnSql() {
        return "ALTER TABLE meal_templates ADD calories INTEGER DEFAULT 0";
    }
    
    public String addCommentColumnSql() {
        return "ALTER TABLE meal_templates ADD comment STRING DEFAULT ''";
    }
}
