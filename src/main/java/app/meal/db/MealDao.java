/*
 * Builds the SQL for one meal table and reads and writes its rows through an SQLiteDatabase that
 * the caller passes to every method. The class holds no state of its own. Inserts and updates copy
 * a Meal's fields into columns. The queries filter on a date_meal range, mostly inclusive at both
 * ends, plus fixed values of type and mine, and copy cursor columns back into new Meal objects by
 * position. Single-row lookups return an unfilled Meal when nothing matches, and date lookups
 * return 0. Each method that opens a cursor closes it in a finally block, and most methods print
 * any SQLException and then rethrow it.
 */
package app.meal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import model.Meal;

/**
 * Keeps no fields, so one instance can serve any database handed to it; opening, closing and
 * transactions are left to the caller.
 */
public class MealDao {

	/**
	 * IF NOT EXISTS makes this statement a no-op on a database that already has the table, so
	 * running it on every open is harmless.
	 */
	public String getCreateTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS meal (");
		sb.append("  _id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append("  type INTEGER,");
		sb.append("  date_meal INTEGER,");
		sb.append("  count REAL DEFAULT 0,");
		sb.append("  mine INTEGER DEFAULT 0, ");
		sb.append("  name STRING DEFAULT '', ");
		sb.append("  comment STRING DEFAULT '',");
		sb.append("  calories INTEGER DEFAULT 0");
		sb.append("  )");
		return sb.toString();
	}
	
	/**
	 * Each of the three ALTER statements adds one column that getCreateTableSql already declares.
	 * SQLite rejects adding a column that already exists, so the caller must run these only
	 * against a table that lacks the column.
	 */
	public String getAddNameColumnSql() {
		return "ALTER TABLE meal ADD name STRING DEFAULT ''";
	}
	
	public String getAddCaloriesColumnSql() {
		return "ALTER TABLE meal ADD calories INTEGER DEFAULT 0";
	}
	
	public String getAddCommentColumnSql() {
		return "ALTER TABLE meal ADD comment STRING DEFAULT ''";
	}
	
	/**
	 * Returns the new row's _id narrowed to int. SQLiteDatabase.insert reports a failed insert by
	 * returning -1 rather than throwing, so -1 can come back here as well as through the catch
	 * below.
	 */
	public int insertMeal(Meal m, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("type", m.getType());
		values.put("date_meal", m.getDate());
		values.put("count", m.getCount());
		values.put("mine", m.getStatus());
		values.put("name", m.getName());
		values.put("comment", m.getComment());
		values.put("calories", m.getCalories());
		try {
			long id = db.insert("meal", null, values);
			// The cast keeps only the low 32 bits, which is exact while ids stay below
			// Integer.MAX_VALUE.
			return (int) id;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Overwrites every mapped column of the row whose _id equals m.getId(). If no row has that id,
	 * nothing changes and no error is raised.
	 */
	public void updateMeal(Meal m, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("type", m.getType());
		values.put("date_meal", m.getDate());
		values.put("count", m.getCount());
		values.put("mine", m.getStatus());
		values.put("name", m.getName());
		values.put("comment", m.getComment());
		values.put("calories", m.getCalories());
		String where = "_id = ?";
		String[] whereArgs = new String[] { String.valueOf(m.getId()) };
		try {
			db.update("meal", values, where, whereArgs);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Returns type 1 meals with from <= date_meal <= to, oldest first. count is not selected, so
	 * each Meal's count keeps whatever value a new Meal has.
	 */
	public List listMealsInRange(SQLiteDatabase db, long from, long to) {
		List list = new ArrayList();
		String[] sel = new String[] { String.valueOf(from), String.valueOf(to) };
		Cursor c = null;
		String sql = "SELECT _id, type, date_meal, mine, name, comment, calories" +
				" FROM meal" +
				" WHERE date_meal >= ? AND date_meal <= ? AND type = 1" +
				" ORDER BY date_meal ASC";
		try {
			c = db.rawQuery(sql, sel);
			// moveToFirst is false on an empty result, so the loop is skipped and an empty list is
			// returned.
			if (c.moveToFirst()) {
				do {
					Meal m = new Meal();
					// Columns are read by position, so these indexes must follow the order of the
					// SELECT list above.
					m.setId(c.getInt(0));
					m.setType(c.getInt(1));
					m.setDate(c.getLong(2));
					m.setStatus(c.getInt(3));
					m.setName(c.getString(4));
					m.setComment(c.getString(5));
					m.setCalories(c.getInt(6));
					list.add(m);
				} while (c.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Like listMealsInRange but for any given type, and only rows whose mine is 2. The fourth
	 * argument fixes that value.
	 */
	public List listMineMealsByType(SQLiteDatabase db, long from, long to, int type) {
		List list = new ArrayList();
		String[] sel = new String[] { String.valueOf(from), String.valueOf(to), String.valueOf(type), "2" };
		Cursor c = null;
		String sql = "SELECT _id, type, date_meal, mine, name, comment, calories" +
				" FROM meal" +
				" WHERE date_meal >= ? AND date_meal <= ? AND type = ? AND mine = ?" +
				" ORDER BY date_meal ASC";
		try {
			c = db.rawQuery(sql, sel);
			if (c.moveToFirst()) {
				do {
					Meal m = new Meal();
					m.setId(c.getInt(0));
					m.setType(c.getInt(1));
					m.setDate(c.getLong(2));
					m.setStatus(c.getInt(3));
					m.setName(c.getString(4));
					m.setComment(c.getString(5));
					m.setCalories(c.getInt(6));
					list.add(m);
				} while (c.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * Selects a different column set, so the indexes below differ from the other list methods.
	 * Only id, date, type and count are filled in.
	 */
	public List listMealsByType(SQLiteDatabase db, long from, long to, int type) {
		List list = new ArrayList();
		String[] sel = new String[] { String.valueOf(from), String.valueOf(to), String.valueOf(type) };
		Cursor c = null;
		String sql = "SELECT _id, date_meal, type, count" +
			" FROM meal" +
			" WHERE date_meal >= ? AND date_meal <= ? AND type = ?" +
			" ORDER BY date_meal ASC";
		try {
			c = db.rawQuery(sql, sel);
			if (c.moveToFirst()) {
				do {
					Meal m = new Meal();
					m.setId(c.getInt(0));
					m.setDate(c.getLong(1));
					m.setType(c.getInt(2));
					// count is read back as text and parsed. A stored 2.5 comes back as "2.5" and
					// parses to 2.5.
					m.setCount(Double.parseDouble(c.getString(3)));
					list.add(m);
				} while (c.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return list;
	}

	/**
	 * COUNT(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the count
	 * of type 1 meals in the inclusive range, 0 when there are none.
	 */
	public int countMealsInRange(SQLiteDatabase db, long min, long max) {
		Cursor c = null;
		try {
			String sql = "SELECT COUNT(*)" +
					" FROM meal" +
					" WHERE date_meal >= ? AND date_meal <= ? AND type = ?";
			String[] sel = new String[] { String.valueOf(min), String.valueOf(max), "1" };
			c = db.rawQuery(sql, sel);
			if (null != c) {
				c.moveToFirst();
			}
			return c.getInt(0);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
	}

	// counts the meals of type 1 in the range and marks the unmarked ones as mine = 1
	public int countAndMarkMine(SQLiteDatabase db, long minIn, long maxIn) {
		// The count is taken before the UPDATE and covers every mine value. With three meals in
		// range marked 0, 1 and 2, it returns 3, and only the first meal changes, to 1.
		int result = 0;
		Cursor c = null;
		try {
			String sql = "SELECT COUNT(*) FROM meal" +
					" WHERE date_meal >= ? AND date_meal <= ? AND type = ?";
			String[] sel = new String[] { String.valueOf(minIn), String.valueOf(maxIn), "1" };
			c = db.rawQuery(sql, sel);
			if (null != c) {
				c.moveToFirst();
			}
			result = c.getInt(0);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		
		// Runs after the cursor is closed and outside the try, so an error here reaches the caller
		// without being printed.
		String sql = "UPDATE meal SET mine = 1" + 
				" WHERE date_meal >= ? AND date_meal <= ?" + 
				" AND type = 1 AND mine = 0";
		String[] s = new String[] { String.valueOf(minIn), String.valueOf(maxIn) };
		db.execSQL(sql, s);
		
		return result;
	}
	
	/**
	 * If no row has this id, the Meal comes back with no setter called.
	 */
	public Meal getMealById(SQLiteDatabase db, int id) {
		Cursor c = null;
		Meal m = new Meal();
		try {
			String sql = "SELECT _id, type, date_meal, mine, name, comment, calories" +
				" FROM meal" +
				" WHERE _id = ?";
			String[] sel = new String[] { String.valueOf(id) };
            c = db.rawQuery(sql, sel);
			if (c.moveToFirst()) {
				m.setId(c.getInt(0));
				m.setType(c.getInt(1));
				m.setDate(c.getLong(2));
				m.setStatus(c.getInt(3));
				m.setName(c.getString(4));
				m.setComment(c.getString(5));
				m.setCalories(c.getInt(6));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return m;
	}
	
	/**
	 * Picks the type 0 meal with the largest date_meal strictly less than before. DESC with LIMIT
	 * 1 yields at most that one row.
	 */
	public Meal getPreviousMealOfType0(SQLiteDatabase db, long before) {
		Cursor c = null;
		Meal m = new Meal();
		try {
			String sql = "SELECT _id, type, date_meal, mine, name, comment, calories" +
				" FROM meal" +
				" WHERE date_meal < ? AND type = 0"  
				+ " ORDER BY date_meal DESC LIMIT 1";
			String[] sel = new String[] { String.valueOf(before) };
            c = db.rawQuery(sql, sel);
			if (c.moveToFirst()) {
				m.setId(c.getInt(0));
				m.setType(c.getInt(1));
				m.setDate(c.getLong(2));
				m.setStatus(c.getInt(3));
				m.setName(c.getString(4));
				m.setComment(c.getString(5));
				m.setCalories(c.getInt(6));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return m;
	}

	/**
	 * Same lookup as getPreviousMealOfType0 but for type 1. A meal dated exactly at before is
	 * excluded.
	 */
	public Meal getPreviousMealOfType1(SQLiteDatabase db, long before) {
		Cursor c = null;
		Meal m = new Meal();
		try {
			String sql = "SELECT _id, type, date_meal, mine, name, comment, calories" +
				" FROM meal" +
				" WHERE date_meal < ? AND type = 1"  
				+ " ORDER BY date_meal DESC LIMIT 1";
			String[] sel = new String[] { String.valueOf(before) };
            c = db.rawQuery(sql, sel);
			if (c.moveToFirst()) {
				m.setId(c.getInt(0));
				m.setType(c.getInt(1));
				m.setDate(c.getLong(2));
				m.setStatus(c.getInt(3));
				m.setName(c.getString(4));
				m.setComment(c.getString(5));
				m.setCalories(c.getInt(6));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return m;
	}

	/**
	 * SQLite fills the bare columns next to MAX() from the row that holds the maximum, so _id,
	 * date_meal and count all describe the latest type 1 meal in the range.
	 */
	public Meal getLatestMealInRange(SQLiteDatabase db, long from, long to) {
		Meal meal = new Meal();
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(to) };
		Cursor c = null;

		String sql = "SELECT MAX(date_meal), _id, date_meal, type, count" + 
				" FROM meal" + 
				" WHERE date_meal >= ? AND date_meal <= ? AND type = 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			// With no matching rows the aggregate still returns one row, all NULL. getInt reads
			// that NULL _id as 0, so the check leaves the Meal unfilled.
			if (c.moveToFirst() && c.getInt(1) != 0) {
				meal.setId(c.getInt(1));
				meal.setDate(c.getLong(2));
				meal.setType(c.getInt(3));
				meal.setCount(Double.parseDouble(c.getString(4)));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return meal;
	}

	/**
	 * Mirror of getLatestMealInRange. MIN() makes the bare columns come from the earliest type 1
	 * meal, and the same 0-id check detects an empty range.
	 */
	public Meal getEarliestMealInRange(SQLiteDatabase db, long from, long to) {
		Meal meal = new Meal();
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(to) };
		Cursor c = null;

		String sql = "SELECT MIN(date_meal), _id, date_meal, type, count" + 
				" FROM meal" + 
				" WHERE date_meal >= ? AND date_meal <= ? AND type = 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst() && c.getInt(1) != 0) {
				meal.setId(c.getInt(1));
				meal.setDate(c.getLong(2));
				meal.setType(c.getInt(3));
				meal.setCount(Double.parseDouble(c.getString(4)));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return meal;
	}
	
	// takes name, calories and comment from the last meal before thePoint, then from the first one after it
	public Meal findMealBetween(SQLiteDatabase db, long from, long to, long thePoint) {
		// The first lookup spans from to thePoint, both inclusive, and skips rows whose mine is 2.
		// The second spans thePoint to to and takes any mine value.
		Meal meal = new Meal();
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(thePoint), "1", "2" };
		Cursor c = null;
		String sql = "SELECT name, calories, comment FROM meal"
				+ " WHERE date_meal >= ? AND date_meal <= ? AND type = ? AND mine != ?"
				+ " ORDER BY date_meal DESC LIMIT 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			// A row whose name is NULL is treated like no row, so it leaves the fields as they
			// are.
			if (c.moveToFirst() && c.getString(0) != null) {
				meal.setName(c.getString(0));
				meal.setCalories(c.getInt(1));
				meal.setComment(c.getString(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		
		// This second query runs last, so a match after thePoint overwrites what the earlier match
		// set. For example, if the meal before is named A and the one after is named B, the result
		// carries B; if nothing lies after, it keeps A.
		sqlSelectionArgs = new String[] { String.valueOf(thePoint), String.valueOf(to), "1" };
		sql = "SELECT name, calories, comment FROM meal"
				  + " WHERE date_meal >= ? AND date_meal <= ? AND type = ?"  
				  + " ORDER BY date_meal ASC LIMIT 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst() && c.getString(0) != null) {
				meal.setName(c.getString(0));
				meal.setCalories(c.getInt(1));
				meal.setComment(c.getString(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return meal;
	}
	
	// like findMealBetween, but deletes the meals it looked at
	public Meal extractMealBetween(SQLiteDatabase db, long from, long to, long thePoint) {
		// Reads like findMealBetween, then deletes rows. The delete removes every row matching
		// each window, not just the single row that was read.
		Meal meal = new Meal();
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(thePoint), "1", "2" };
		Cursor c = null;
		String sql = "SELECT name, calories, comment FROM meal"
				+ " WHERE date_meal >= ? AND date_meal <= ? AND type = ? AND mine != ?"
				+ " ORDER BY date_meal DESC LIMIT 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst() && c.getString(0) != null) {
				meal.setName(c.getString(0));
				meal.setCalories(c.getInt(1));
				meal.setComment(c.getString(2));
			}
			// Reuses the SELECT's arguments, so the delete covers exactly the rows the first query
			// filters on: type 1, mine not 2, from through thePoint.
			sql = "date_meal >= ? AND date_meal <= ? AND type = ? AND mine != ?";
			db.delete("meal", sql, sqlSelectionArgs);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		
		// A meal dated exactly thePoint whose mine is not 2 was already deleted above, so this
		// query can no longer return it.
		sqlSelectionArgs = new String[] { String.valueOf(thePoint), String.valueOf(to), "1" };
		sql = "SELECT name, calories, comment FROM meal"
				  + " WHERE date_meal >= ? AND date_meal <= ? AND type = ?"  
				  + " ORDER BY date_meal ASC LIMIT 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst() && c.getString(0) != null) {
				meal.setName(c.getString(0));
				meal.setCalories(c.getInt(1));
				meal.setComment(c.getString(2));
			}
			// Deletes every type 1 row from thePoint through to, whatever its mine value.
			sql = "date_meal >= ? AND date_meal <= ? AND type = ?";
			db.delete("meal", sql, sqlSelectionArgs);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return meal;
	}

	/**
	 * MIN over no rows gives NULL, which getLong reads as 0. An empty range therefore returns 0.
	 */
	public long getEarliestDateInRange(SQLiteDatabase db, long from, long to) {
		Cursor c = null;
		long date = 0;
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(to) };
		String sql = "SELECT MIN(date_meal) FROM meal WHERE date_meal >= ? AND date_meal <= ? AND type = 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst()) {
				date = c.getLong(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return date;
	}

	/**
	 * Differs from getEarliestDateInRange in two ways: it looks at type 0 meals, and the lower
	 * bound is exclusive, so a meal dated exactly from is ignored.
	 */
	public long getEarliestOtherDateInRange(SQLiteDatabase db, long from, long to) {
		Cursor c = null;
		long date = 0;
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(to) };
		String sql = "SELECT MIN(date_meal) FROM meal WHERE date_meal > ? AND date_meal <= ? AND type = 0";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst()) {
				date = c.getLong(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return date;
	}
	
	/**
	 * Returns the latest type 1 date_meal in the inclusive range, or 0 when the range has none.
	 */
	public long getLatestDateInRange(SQLiteDatabase db, long from, long to) {
		Cursor c = null;
		long date = 0;
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(to) };
		String sql = "SELECT MAX(date_meal) FROM meal" + 
									" WHERE date_meal >= ? AND date_meal <= ? AND type = 1";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst()) {
				date = c.getLong(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return date;
	}

	/**
	 * Type 0 counterpart of getLatestDateInRange, again excluding a meal dated exactly from.
	 */
	public long getLatestOtherDateInRange(SQLiteDatabase db, long from, long to) {
		Cursor c = null;
		long date = 0;
		String[] sqlSelectionArgs = { String.valueOf(from), String.valueOf(to) };
		String sql = "SELECT MAX(date_meal) FROM meal" + 
									" WHERE date_meal > ? AND date_meal <= ? AND type = 0";
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst()) {
				date = c.getLong(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return date;
	}

	/**
	 * Returns the earliest type 1 meal strictly after currentMealDate, or an unfilled Meal when
	 * none follows.
	 */
	public Meal getNextMealOfType1(SQLiteDatabase db, long currentMealDate) {
		Cursor c = null;
		Meal meal = new Meal();
		String[] sqlSelectionArgs = new String[] { String.valueOf(currentMealDate) };
		String sql = "SELECT _id, type, date_meal, mine, name, comment, calories FROM meal" + 
				" WHERE date_meal > ? AND type = 1" + 
				" ORDER BY date_meal ASC LIMIT 1";		
		try {
			c = db.rawQuery(sql, sqlSelectionArgs);
			if (c.moveToFirst()) {
				meal.setId(c.getInt(0));
				meal.setType(c.getInt(1));
				meal.setDate(c.getLong(2));
				meal.setStatus(c.getInt(3));
				meal.setName(c.getString(4));
				meal.setComment(c.getString(5));
				meal.setCalories(c.getInt(6));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (c!=null) {
				c.close();
			}
		}
		return meal;
	}

	/**
	 * Changes only date_meal and mine of one row. execSQL returns nothing, so the caller cannot
	 * tell whether the id existed.
	 */
	public void updateDateAndMine(SQLiteDatabase db, int id, long date, int mine) {
		String sql = "UPDATE meal SET date_meal = ?, mine = ? WHERE _id = ?";
		String[] s = new String[] { String.valueOf(date), String.valueOf(mine), String.valueOf(id) };
		db.execSQL(sql, s);
	}

	/**
	 * Removes only type 1 rows in the inclusive range and returns how many rows were deleted, 0
	 * when none matched.
	 */
	public int deleteByDateRange(SQLiteDatabase db, long minDate, long maxDate) {
		int deleted = 0;
		try {
			String where = "date_meal >= ? AND date_meal <= ? AND type = 1";
			String[] whereClause = new String[] { String.valueOf(minDate), String.valueOf(maxDate) };
			deleted = db.delete("meal", where, whereClause );
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return deleted;
	}
	
	/**
	 * Deleting an id that does not exist removes nothing and raises no error.
	 */
	public void deleteById(SQLiteDatabase db, int mealId) {
		try {
			String where = "_id = ?"; 
			db.delete("meal", where, new String[] { String.valueOf(mealId) });
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Covers every type. An empty table gives NULL, which is read as 0.
	 */
	public long getEarliestDate(SQLiteDatabase db) {
		long date = 0;
		Cursor c = null;
		try {
			String sql = "SELECT MIN(date_meal) FROM meal";
			String[] sel = null;
			c = db.rawQuery(sql, sel);
			if (c.moveToFirst()) {
				date = c.getLong(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return date;
 	}

	/**
	 * Same as getEarliestDate but with MAX; an empty table also returns 0.
	 */
	public long getLatestDate(SQLiteDatabase db) {
		long date = 0;
		Cursor c = null;
		try {
			String sql = "SELECT MAX(date_meal) FROM meal";
			String[] sel = null;
			c = db.rawQuery(sql, sel);
			if (c.moveToFirst()) {
				date = c.getLong(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return date;
	}

	/**
	 * The limit of "1" makes the count either 0 or 1, so this only tests whether some type 1 meal
	 * in the range has mine equal to 2.
	 */
	public boolean hasMineMealInRange(SQLiteDatabase db, long from, long to) {
		Cursor c = null;
		boolean b = false;
		try {
			String sel = "date_meal >= ? AND date_meal <= ? AND mine = ? AND type = ?"; 
			String[] columns = new String[] { "_id" };
			String[] args = new String[] { String.valueOf(from), String.valueOf(to), "2", "1" };
			c = db.query("meal", columns, sel, args, null, null, null, "1");
			if (c!=null) {
				c.moveToFirst();
			}
			b = c.getCount() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return b;
	}
	
	/**
	 * kind chooses the filter on mine. With kind 10 any type 1 meal in range counts. With kind 0
	 * only mine = 0 counts. Any other kind, such as 5, counts mine = 1 or mine = 2. Every branch
	 * also requires type 1.
	 */
	public boolean hasMealOfKind(SQLiteDatabase db, long from, long to, int kind) {
		Cursor c = null;
		boolean b = false;
		String[] args;
		String sql;
		if (kind == 10) {
			args = new String[] { String.valueOf(from), String.valueOf(to) };
			sql = "date_meal >= ? AND " + 
							"date_meal <= ? AND " +
							"type = 1";
		} else if (kind == 0) {
			// Here the value of kind itself, which is 0, is bound as the mine value.
			args = new String[] { String.valueOf(from), String.valueOf(to), String.valueOf(kind) };
			sql = "date_meal >= ? AND " + 
							"date_meal <= ? AND " +
							"mine = ? AND " +
							"type = 1";  
		} else {
			args = new String[] { String.valueOf(from), String.valueOf(to), "1", "2" };
			sql = "date_meal >= ? AND " + 
						  	"date_meal <= ? AND " +
						  	"(mine = ? OR " +
							"mine = ?) AND " +
							"type = 1";  
		}
		String[] columns = new String[] { "_id" };
		try {
			c = db.query("meal", columns, sql, args, null, null, null, "1");
			if (c!=null) {
				c.moveToFirst();
			}
			b = c.getCount() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return b;
	}

	/**
	 * Checks for any row of any type dated strictly before before. LIMIT 1 stops at the first hit.
	 */
	public boolean hasMealBefore(SQLiteDatabase db, long before) {
		Cursor c = null;
		boolean b = false;
		try {
			String sel = "date_meal < ?";
			String[] whereArgs = new String[] { String.valueOf(before) };
			String[] columns = new String[] { "_id" };
			c = db.query("meal", columns, sel, whereArgs, null, null, null, "1");
			if (c!=null) {
				c.moveToFirst();
			}
			b = c.getCount() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return b;
	}

	/**
	 * Looks across the whole table, with no date range, for a single row whose type is 10.
	 */
	public boolean hasMealTypeTen(SQLiteDatabase db) {
		Cursor c = null;
		boolean exists = false;
		try {
			String sel = "type = 10";
			c = db.query("meal", new String[] { "_id" },
					  	sel, null, null, null, null, "1");
			if (null!=c) {
				c.moveToFirst();
			}
			exists = c.getCount() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != c) {
				c.close();
			}
		}
		return exists;
	}

}
