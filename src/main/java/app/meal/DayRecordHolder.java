package app.meal;

import android.content.Context;

import app.meal.db.MealDbHelper;
import model.DayRecord;

/**
 * Manages day records.
 */
public class DayRecordHolder {

	/**
	 * Storage.
	 */
	private final MealDbHelper store;

	/**
	 * Record key.
	 */
	private final String key;

	/**
	 * DayRecord holder.
	 *
	 * @param context Context.
	 * @param key Record key.
	 */
	public DayRecordHolder(Context context, String key) {
		store = MealDbHelper.getInstance(context);
		this.key = key;
	}

	/**
	 * Saves the record.
	 *
	 * @param record DayRecord to save.
	 */
	private void save(DayRecord record) {
		store.insertDayRecord(record);
	}

	/**
	 * Resets the record.
	 */
	private void reset() {
		DayRecord record = load();
		store.deleteDayRecord(record.getId());
	}

	/**
	 * Reads record.
	 *
	 * @return Day record from storage.
	 */
	private DayRecord load() {
		return store.getDayRecord(key);
	}

	/**
	 * Does the storage contain the record.
	 *
	 * @return True if storage contains the record or false otherwise.
	 */
	private boolean hasStoredRecord() {
		return store.hasDayRecord(key);
	}

	/**
	 * Returns the day record.
	 *
	 * @return Loaded or new DayRecord.
	 */
	public DayRecord getRecord() {
		// An id of 0 marks a record that is not stored. Both lookups must return a record object,
		// never null.
		DayRecord record = store.getDayRecord(key);
		if (record.getId() != 0) {
			return record;
		}

		// The latest record before the date is the fallback, looked up only when none exists for the date.
		record = store.getLatestDayRecordBefore(key);

		// Default values for new record.
		if (record.getId() == 0) {
			// These defaults apply only when neither lookup found a stored record.
			record.setMealCount(5);
			record.setIntervalHour(3);
			record.setIntervalMinute(0);
		}

		return record;
	}

	/**
	 * Replaces stored record with supplied one.
	 *
	 * @param record Record to use.
	 */
	public void updateRecord(DayRecord record) {
		// Any existing record is removed before the new one is written.
		if (hasStoredRecord()) {
			reset();
		}

		save(record);
	}
}
