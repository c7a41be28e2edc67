/*
 * Keeps several kinds of body measurement in one weight_log table, told apart by an integer type
 * code. Every read except the two date-existence checks filters by type. getCreateSql fixes the
 * column order (_id, value, date, type) that each reader relies on when it reads cursor positions
 * 0 to 3. The list queries drop rows whose value is 0, while the single-row lookups keep them.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.BodyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for weight_log, whose rows are read into BodyValue objects. Cursors are closed in
 * finally blocks, while the database stays open for the caller.
 */
public class WeightLogDao {
    /**
     * Writes value, date and type as a new row; SQLite assigns _id, and the new id is not set on
     * the object.
     */
    public void insert(BodyValue exercise, SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", exercise.getValue());
        contentValues.put("date", exercise.getDate());
        contentValues.put("type", exercise.getType());
        try {
            database.insert("weight_log", null, contentValues);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
    public List<BodyValue> getAllByType(SQLiteDatabase database, String type) {
        List<BodyValue> exerciseList = new ArrayList<BodyValue>();
        Cursor cursor = null;

        // The bound "0" excludes zero readings; because value has REAL affinity, SQLite compares
        // the bound text as a number, so a stored 0.0 is excluded too.
        String query = "SELECT * FROM weight_log" +
                " WHERE type = ? AND " +
                        "value != ?" +
                " ORDER BY date ASC";

        try {
            // type arrives as text and is compared against the INTEGER column the same way, e.g.
            // "2" matches rows stored with type 2.
            cursor = database.rawQuery(query, new String[]{type, "0"});

            if (cursor.moveToFirst()) {

                do {
                    BodyValue exercise = new BodyValue();
                    // Positions 0 to 3 follow getCreateSql's column order; value is read as text
                    // and parsed, so a NULL value would make parseDouble throw.
                    exercise.setId(cursor.getInt(0));
                    exercise.setValue(Double.parseDouble(cursor.getString(1)));
                    exercise.setDate(cursor.getString(2));
                    exercise.setType(cursor.getInt(3));
                    exerciseList.add(exercise);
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
        return exerciseList;
    }

    /**
     * Same filter as getAllByType narrowed to an inclusive date range; the four arguments bind in
     * placeholder order: type, zero, start, end.
     */
    public List<BodyValue> getByTypeBetween(SQLiteDatabase database, String type, String startDate, String endDate) {
        List<BodyValue> exerciseList = new ArrayList<BodyValue>();
        Cursor cursor = null;
        String query = "SELECT * FROM weight_log" +
                " WHERE type = ? AND " +
                "value != ? AND " +
                "date >= ? AND " +
                "date <= ?" +
                " ORDER BY date ASC";

        try {
            cursor = database.rawQuery(query, new String[]{type, "0", startDate, endDate});

            if (cursor.moveToFirst()) {

                do {
                    BodyValue exercise = new BodyValue();
                    exercise.setId(cursor.getInt(0));
                    exercise.setValue(Double.parseDouble(cursor.getString(1)));
                    exercise.setDate(cursor.getString(2));
                    exercise.setType(cursor.getInt(3));
                    exerciseList.add(exercise);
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
        return exerciseList;

    }
    public String getCreateSql() {
        // Same layout as the weight table with type added last, so readers find it at position 3;
        // ids start at 1, which is why an id of 0 marks the empty aggregate row in
        // getLatestByType.
        String sql = "CREATE TABLE IF NOT EXISTS weight_log ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "value REAL, " +
                "date INTEGER, " +
                "type INTEGER  " +
                ")";
        return sql;
    }
    /**
     * The bare _id, value and type come from the row with the greatest date for that type. On ties
     * SQLite picks one of them. Unlike the list queries, rows whose value is 0 are included. With
     * no match, the BodyValue is returned with no setter called.
     */
    public BodyValue getLatestByType(SQLiteDatabase database, String type) {
        BodyValue latest = new BodyValue();
        Cursor cursor = null;

        String[] projection = {
                "_id",
                "value",
                " MAX(date)",
                "type"
        };

        String selection = "type = ?";
        String[] selectionArgs = { type };


        try {
            cursor = database.query(
                    "weight_log",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1"
            );
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // The aggregate yields a row even when nothing matches; its id then reads as 0
            if (cursor.getInt(0) != 0) {
                latest.setId(cursor.getInt(0));
                latest.setValue(Double.parseDouble(cursor.getString(1)));
                latest.setDate(cursor.getString(2));
                latest.setType(cursor.getInt(3));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return latest;
    }
    /**
     * Both date and type must match exactly, and zero values are not filtered out. A miss yields
     * zero rows, so getCount decides whether the BodyValue is filled. If several rows share a date
     * and type, whichever SQLite reads first is returned.
     */
    public BodyValue getByDateAndType(SQLiteDatabase database, String date, String type) {
        BodyValue exercise = new BodyValue();
        Cursor cursor = null;

        String[] projection = {
                "_id",
                "value",
                "date",
                "type"
        };

        String selection = "date = ? AND type = ?";
        String[] selectionArgs = { date, type };

        try {
            cursor = database.query(
                    "weight_log",
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "1"
            );
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor.getCount() > 0) {
                exercise.setId(cursor.getInt(0));
                exercise.setValue(Double.parseDouble(cursor.getString(1)));
                exercise.setDate(cursor.getString(2));
                exercise.setType(cursor.getInt(3));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exercise;
    }

    /**
     * True when any row of any type has a date strictly after the given one; a row dated exactly
     * date does not count. getCount covers the whole result, so the moveToFirst call does not
     * change it.
     */
    public boolean hasLaterDate(SQLiteDatabase database, String date) {
        boolean result;
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "weight_log",
                    new String[]{ "_id" },
                    "date > ?",
                    new String[]{ date },
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                cursor.moveToFirst();
            }
            result = (cursor.getCount() > 0);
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
     * Counterpart of hasLaterDate with a strict less-than, also ignoring type, so an earlier entry
     * of any measurement type makes it true.
     */
    public boolean hasEarlierDate(SQLiteDatabase database, String date) {
        boolean result;
        Cursor cursor = null;
        try {
            cursor = database.query(
                    "weight_log",
                    new String[]{ "_id" },
                    "date < ?",
                    new String[]{ date },
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null) {
                cursor.moveToFirst();
            }
            result = (cursor.getCount() > 0);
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
     * Overwrites value, date and type of the row whose _id matches the object's id; an id with no
     * row updates nothing and raises no error.
     */
    public void update(BodyValue exercise, SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", exercise.getValue());
        contentValues.put("date", exercise.getDate());
        contentValues.put("type", exercise.getType());

        String selection = "_id = ?";
        String[] selectionArgs = {String.valueOf(exercise.getId())};

        try {
            database.update("weight_log", contentValues, selection, selectionArgs);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
