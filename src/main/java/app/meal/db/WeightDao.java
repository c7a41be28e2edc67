/*
 * Reads and writes the weight table through a SQLiteDatabase that the caller passes in and keeps
 * open. getCreateSql defines the columns (_id, weight, date_weight), and every reader relies on
 * that order when it maps cursor positions 0 to 2 back into a WeightRecord. Each method opens and
 * closes its own cursor, logs any SQLException and rethrows it. The list queries return an empty
 * list when nothing matches. The single-row lookups return a new WeightRecord with no setter
 * called when no row is found.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import model.WeightRecord;

import java.util.ArrayList;
import java.util.List;

public class WeightDao {
    /**
     * Stores the record's weight and date as a new row; _id is left out so SQLite assigns the next
     * autoincrement value, and that id is not written back into the record.
     */
    public void insert(WeightRecord weightRecord, SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("weight", weightRecord.getWeight());
        contentValues.put("date_weight", weightRecord.getDate());

        try {
            database.insert("weight", null, contentValues);
        }catch (SQLException e) {
            // Logged and rethrown, so the caller still sees the failure instead of getting a
            // silent no-op.
            e.printStackTrace();
            throw e;
        }
    }

    public List<WeightRecord> getAll(SQLiteDatabase database) {
        List<WeightRecord> weightRecordList = new ArrayList<>();
        Cursor cursor = null;
        // Ascending date order puts the oldest entry first; on an empty table moveToFirst returns
        // false and the empty list is returned.
        String query = "SELECT * FROM weight ORDER BY date_weight ASC";

        try {
            cursor = database.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    WeightRecord weightRecord = new WeightRecord();
                    // Positions 0 to 2 follow the column order in getCreateSql; adding or
                    // reordering columns there would shift these reads.
                    weightRecord.setId(cursor.getInt(0));
                    // The REAL weight is read as text and parsed, e.g. a stored 72.5 comes back as
                    // "72.5" and parses to 72.5; a NULL weight gives a null string and parseDouble
                    // throws.
                    weightRecord.setWeight(Double.parseDouble(cursor.getString(1)));
                    weightRecord.setDate(cursor.getString(2));
                    weightRecordList.add(weightRecord);
                } while (cursor.moveToNext());
            }
        }catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // rawQuery can throw before cursor is assigned, so the null check keeps the finally
            // block from failing on top of the original exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return weightRecordList;
    }

    /**
     * Both bounds are inclusive, so rows dated exactly startDate or endDate are returned; the
     * bounds are bound as arguments in placeholder order, start first.
     */
    public List<WeightRecord> getBetween(SQLiteDatabase database, String startDate, String endDate) {
        List<WeightRecord> weightRecordList = new ArrayList<>();
        Cursor cursor = null;
        String query = "SELECT * FROM weight" +
                " WHERE date_weight >= ? AND date_weight <= ?" +
                " ORDER BY date_weight ASC";

        try {
            cursor = database.rawQuery(query, new String[]{startDate, endDate});
            if (cursor.moveToFirst()) {
                do {
                    WeightRecord weightRecord = new WeightRecord();
                    weightRecord.setId(cursor.getInt(0));
                    weightRecord.setWeight(Double.parseDouble(cursor.getString(1)));
                    weightRecord.setDate(cursor.getString(2));
                    weightRecordList.add(weightRecord);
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
        return weightRecordList;
    }

    public int count(SQLiteDatabase database) {
        Cursor cursor = null;
        String query = "SELECT COUNT(*) FROM weight";
        int result;

        try {
            cursor = database.rawQuery(query, null);
            // COUNT(*) always yields exactly one row, so moveToFirst lands on it and an empty
            // table reads as 0.
            if (cursor != null) {
                cursor.moveToFirst();
            }
            result = cursor.getInt(0);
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

    public String getCreateSql() {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // failing; AUTOINCREMENT ids start at 1, so an id of 0 never names a real row, which the
        // single-row readers rely on.
        String sql = "CREATE TABLE IF NOT EXISTS weight ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "weight REAL, " +
                "date_weight INTEGER  " +
                ")";
        return sql;
    }

    /**
     * Runs the same query as getLatest. SQLite fills the bare _id and weight columns from the row
     * that holds the greatest date_weight, so the result is the most recent entry; the aggregate
     * already yields a single row.
     */
    public WeightRecord getMaxDateWeight(SQLiteDatabase database) {
        WeightRecord maxDateWeight = new WeightRecord();
        Cursor cursor = null;

        String[] projection = {
                "_id",
                "weight",
                " MAX(date_weight)"
        };

        try {
            cursor = database.query(
                    "weight",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "1"
            );
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // The aggregate yields a row even for an empty table; its id then reads as 0
            if (cursor.getInt(0) != 0) {
                maxDateWeight.setId(cursor.getInt(0));
                maxDateWeight.setWeight(Double.parseDouble(cursor.getString(1)));
                maxDateWeight.setDate(cursor.getString(2));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return maxDateWeight;
    }

    public WeightRecord getLatest(SQLiteDatabase database) {
        WeightRecord latest = new WeightRecord();
        Cursor cursor = null;

        String[] projection = {
                "_id",
                "weight",
                "MAX(date_weight)"
        };

        try {
            cursor = database.query(
                    "weight",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "1"
            );
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor.getInt(0) != 0) {
                latest.setId(cursor.getInt(0));
                latest.setWeight(Double.parseDouble(cursor.getString(1)));
                latest.setDate(cursor.getString(2));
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
     * Same as getLatest but with MIN, so the bare columns come from the oldest row; on an empty
     * table the id reads as 0 and the record comes back with no setter called.
     */
    public WeightRecord getEarliest(SQLiteDatabase database) {
        WeightRecord earliest = new WeightRecord();
        Cursor cursor = null;

        String[] projection = {
                "_id",
                "weight",
                "MIN(date_weight)"
        };

        try {
            cursor = database.query(
                    "weight",
                    projection,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "1"
            );
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor.getInt(0) != 0) {
                earliest.setId(cursor.getInt(0));
                earliest.setWeight(Double.parseDouble(cursor.getString(1)));
                earliest.setDate(cursor.getString(2));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return earliest;
    }

    /**
     * Exact match on date_weight. Without an aggregate, an unmatched date yields zero rows, so
     * getCount rather than the id decides whether the record is filled. With several rows on one
     * date, LIMIT 1 and no ORDER BY return whichever row SQLite reads first.
     */
    public WeightRecord getByDate(SQLiteDatabase database, String date) {
        WeightRecord weightRecord = new WeightRecord();
        Cursor cursor = null;

        String[] projection = {
                "_id",
                "weight",
                "date_weight"
        };

        String selection = "date_weight = ?";
        String[] selectionArgs = { date };

        try {
            cursor = database.query(
                    "weight",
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
                weightRecord.setId(cursor.getInt(0));
                weightRecord.setWeight(Double.parseDouble(cursor.getString(1)));
                weightRecord.setDate(cursor.getString(2));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return weightRecord;
    }

    /**
     * Rewrites weight and date_weight of the row whose _id equals the record's id, e.g. id 5 is
     * bound as "5"; if no row has that id, nothing changes and no exception is raised.
     */
    public void update(WeightRecord weightRecord, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("weight", weightRecord.getWeight());
        values.put("date_weight", weightRecord.getDate());

        String selection = "_id = ?";
        String[] selectionArgs = {String.valueOf(weightRecord.getId())};

        try {
            database.update("weight", values, selection, selectionArgs);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

}
