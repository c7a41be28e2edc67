package app.meal;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.meal.db.MealDbHelper;

/**
 * Tracks day records and streaks.
 */
public class StreakTracker {

	/**
	 * Storage.
	 */
	private final MealDbHelper store;

	/**
	 * Parent context.
	 */
	private final Context context;

	/**
	 * Day unix timestamp.
	 */
	private Long timestamp;

	/**
	 * String representation of the date.
	 */
	private String dateKey;

	/**
	 * Constructor for tracking unix timestamp day.
	 *
	 * @param context Parent context.
	 * @param timestamp Day unix timestamp (in millis).
	 */
	public StreakTracker(Context context, Long timestamp) {
		this.context = context;
		this.timestamp = timestamp;
		this.store = MealDbHelper.getInstance(context);
		// The key always has the form "yyyy-MM-dd" in the default time zone.
		updateDateKey();
	}

	/**
	 * Constructor for tracking string representation of a day ("year-month-day").
	 *
	 * @param context Parent context.
	 * @param dateKey Day string representation.
	 */
	public StreakTracker(Context context, String dateKey) {
		this.context = context;
		// The key must use the "yyyy-MM-dd" form to match stored entries.
		this.dateKey = dateKey;
		this.store = MealDbHelper.getInstance(context);
	}

	/**
	 * Constructor without a tracked day.
	 *
	 * @param context Parent context.
	 */
	public StreakTracker(Context context) {
		this.context = context;
		// The date key stays null, so only getCount and getMaxStreak apply.
		store = MealDbHelper.getInstance(context);
	}

	/**
	 * Converts timestamp to string representation.
	 */
	private void updateDateKey() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);

		Date date = cal.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		dateKey = format.format(date);
	}

	/**
	 * Checks whether the day has record.
	 *
	 * @return True if the day has a record or false otherwise.
	 */
	private boolean isDayMarked() {
		return store.hasMealLog(dateKey);
	}

	/**
	 * Checks whether the day has marked as completed.
	 *
	 * @return True if the day has marked as completed or false otherwise.
	 */
	private boolean isGoalReached() {
		// The threshold is inclusive: exactly 100.0 counts as reached.
		return store.getDayValue(dateKey).getWater() >= 100.0;
	}

	/**
	 * Saves or deletes the day record.
	 */
	public void recordDay() {
		store.saveMealLog(dateKey);
		if (isGoalReached()) {
			store.saveSuccessDay(dateKey);
		}
	}

	/**
	 * Changes or creates the day record.
	 */
	public void toggleDay() {
		// If the day is not marked, the check short-circuits and the note is never read.
		if (isDayMarked() && isGoalReached()) {
			store.saveSuccessDay(dateKey);
		} else {
			store.deleteSuccessDay(dateKey);
		}
	}

	/**
	 * Number of marked days.
	 *
	 * @return Number of marked days.
	 */
	public int getCount() {
		return store.countSuccessDays();
	}

	/**
	 * Number of marked days in row.
	 *
	 * @return Number of marked days in row.
	 */
	public int getMaxStreak() {
		int maxStreak;

		// From Lollipop on, the count comes from storage. Older versions count runs in memory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			maxStreak = store.getLongestStreak();
		} else {
			// The dates must be in ascending order, each at the same time of day, because they are
			// compared to the millisecond. A repeated date ends a run. An empty list gives 0.
			List<Date> days = store.getSuccessDates();
			maxStreak = 0;
			int streak = 0;
			Date lastDate = null;
			Calendar calendar = Calendar.getInstance();

			for (int i = 0; i < days.size(); i++) {
				calendar.setTime(days.get(i));
				// Move it to previous day.
				calendar.add(Calendar.DAY_OF_MONTH, -1);

				Date date = calendar.getTime();

				// On the first pass lastDate is null, so the run starts at 1. Days 10, 11, 12 and
				// 14 give runs of 3 and 1, so the result is 3.
				if (date.equals(lastDate)) {
					streak++;
				} else {
					if (streak > maxStreak) {
						maxStreak = streak;
					}
					streak = 1;
				}

				lastDate = days.get(i);
			}

			if (streak > maxStreak) {
				maxStreak = streak;
			}
		}

		return maxStreak;
	}

	/**
	 * Resets tracked day.
	 */
	public void reset() {
		store.deleteMealLogByDate(dateKey);
		store.deleteSuccessDay(dateKey);
	}
}
