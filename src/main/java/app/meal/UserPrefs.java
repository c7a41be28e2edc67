package app.meal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.WeightRecord;

/**
 * Represents the user preferences.
 */
public class UserPrefs {

	/**
	 * Shared preferences.
	 */
	private final SharedPreferences prefs;

	/**
	 * User preferences.
	 *
	 * @param context Context.
	 */
	public UserPrefs(Context context) {
		// Both static comparisons below use the default time zone and locale, so "today" is the
		// device's local calendar day.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Compares today with the given day.
	 *
	 * @param fDate Day to compare with today, in milliseconds.
	 * @return 0 for the same day, 1 for a past day, 2 for a future day, -1 otherwise.
	 */
	public static int compareDays(long fDate) {
		int firstDay;
		int firstMonth;
		int firstYear;
		int secondDay;
		int secondMonth;
		int secondYear;

		String fd;
		String fm;
		String fy;
		String sd;
		String sm;
		String sy;
		Calendar calendar;
		// The current time must be read into today's fields before setTimeInMillis overwrites this
		// same Calendar further down.
		calendar = Calendar.getInstance();

		firstDay = calendar.get(Calendar.DAY_OF_MONTH);
		firstMonth = calendar.get(Calendar.MONTH) + 1;
		firstYear = calendar.get(Calendar.YEAR);

		fd = String.valueOf(firstDay);
		fm = String.valueOf(firstMonth);
		fy = String.valueOf(firstYear);

		calendar.setTimeInMillis(fDate);

		secondDay = calendar.get(Calendar.DAY_OF_MONTH);
		secondMonth = calendar.get(Calendar.MONTH) + 1;
		secondYear = calendar.get(Calendar.YEAR);

		sd = String.valueOf(secondDay);
		sm = String.valueOf(secondMonth);
		sy = String.valueOf(secondYear);

		try {
			SimpleDateFormat dateFormat;
			// Month and day are not zero-padded, but SimpleDateFormat still parses one-digit
			// fields here. Rebuilding the dates from their fields drops the time of day, so only
			// whole days are compared.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

			Date firstDate = dateFormat.parse(fy + '-' + fm + '-' + fd);
			Date secondDate = dateFormat.parse(sy + '-' + sm + '-' + sd);
			if (firstDate != null && firstDate.equals(secondDate)) {
				return 0; // The same day.
			}

			if (secondDate != null && secondDate.before(firstDate)) {
				return 1; // Past.
			}

			if (secondDate != null && secondDate.after(firstDate)) {
				return 2; // Future.
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Reached only if parsing fails or neither date is set.
		return -1; // Cannot compare.
	}

	/**
	 * Compares the current minute with the given moment.
	 *
	 * @param fDate Moment to compare with now, in milliseconds.
	 * @return 0 for the same minute, 2 for the past, 1 for the future, -1 otherwise.
	 */
	public static int compareMinutes(long fDate) {
		int firstDay;
		int firstMonth;
		int firstYear;
		int firstHour;
		int firstMinute;
		int secondDay;
		int secondMonth;
		int secondYear;
		int secondHour;
		int secondMinute;

		String fd;
		String fm;
		String fy;
		String fh;
		String fn;
		String sd;
		String sm;
		String sy;
		String sh;
		String sn;
		Calendar calendar;
		calendar = Calendar.getInstance();

		firstDay = calendar.get(Calendar.DAY_OF_MONTH);
		firstMonth = calendar.get(Calendar.MONTH) + 1;
		firstYear = calendar.get(Calendar.YEAR);
		firstHour = calendar.get(Calendar.HOUR_OF_DAY);
		firstMinute = calendar.get(Calendar.MINUTE);

		fd = String.valueOf(firstDay);
		fm = String.valueOf(firstMonth);
		fy = String.valueOf(firstYear);
		fh = String.valueOf(firstHour);
		fn = String.valueOf(firstMinute);

		calendar.setTimeInMillis(fDate);

		secondDay = calendar.get(Calendar.DAY_OF_MONTH);
		secondMonth = calendar.get(Calendar.MONTH) + 1;
		secondYear = calendar.get(Calendar.YEAR);
		secondHour = calendar.get(Calendar.HOUR_OF_DAY);
		secondMinute = calendar.get(Calendar.MINUTE);

		sd = String.valueOf(secondDay);
		sm = String.valueOf(secondMonth);
		sy = String.valueOf(secondYear);
		sh = String.valueOf(secondHour);
		sn = String.valueOf(secondMinute);

		try {
			SimpleDateFormat dateFormat;
			// Seconds and milliseconds are dropped, so any two moments within the same clock
			// minute compare as 0.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

			Date firstDate = dateFormat.parse(fy + '-' + fm + '-' + fd + ' ' + fh + ':' + fn);
			Date secondDate = dateFormat.parse(sy + '-' + sm + '-' + sd + ' ' + sh + ':' + sn);

			if (firstDate != null && firstDate.equals(secondDate)) {
				return 0; // The same moment.
			}

			if (secondDate != null && secondDate.before(firstDate)) {
				return 2; // Past.
			}

			if (secondDate != null && secondDate.after(firstDate)) {
				return 1; // Future.
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return -1; // Cannot compare.
	}

	/**
	 * Return model code from the device model.
	 *
	 * @return Model code from the device model.
	 */
	private int getModelCode() {
		// Matching is exact and case-sensitive. Any model not listed gives 0.
		switch (Build.MODEL) {
			case "Zenfone 2":
				return 2;
			case "Honor 6":
				return 3;
			case "Honor 8":
				return 4;
			case "P8 Lite":
				return 5;
			case "Mate 8":
				return 6;
			case "Nova Plus":
				return 7;
			case "Zenfone":
				// "Zenfone" gives 1 only on release "7.0". Every other release gives 0.
				if (Build.VERSION.RELEASE.equals("7.0")) {
					return 1;
				} else {
					return 0;
				}
			case "3":
				return 13;
			default:
				return 0;
		}
	}

	/**
	 * Return manufacturer code from string.
	 *
	 * @return Manufacturer code from string.
	 */
	public int getManufacturerCode() {
		int manufacturerCode;
		// The manufacturer string must match exactly, case included; any other spelling falls to
		// 0. Huawei and Asus share the model table, so either can return any code from it.
		switch (Build.MANUFACTURER) {
			case "Huawei":
				manufacturerCode = getModelCode();
				break;
			case "LeEco":
				manufacturerCode = 8;
				break;
			case "LeTV":
				manufacturerCode = 9;
				break;
			case "Lenovo":
				manufacturerCode = 10;
				break;
			case "OnePlus":
				manufacturerCode = getModelCode();
				// Unless the model code is 13, the OS release decides: "7.0" gives 11, "7.1.1" is
				// cut to "7.1" and gives 12, and "8" (no dot) gives 12. A release that is not a
				// number makes parseFloat throw out of this method.
				if (manufacturerCode != 13) {
					String release = Build.VERSION.RELEASE;
					if (release != null) {
						// Keep only "major.minor" so that releases like "7.1.1" can be parsed.
						int secondDot = release.indexOf('.', release.indexOf('.') + 1);
						if (secondDot > 0) {
							release = release.substring(0, secondDot);
						}
						if (Float.parseFloat(release) <= 7f) {
							manufacturerCode = 11;
						} else {
							manufacturerCode = 12;
						}
					}
				}
				break;
			case "Samsung":
				manufacturerCode = 15;
				break;
			case "Xiaomi":
				manufacturerCode = 16;
				break;
			case "Asus":
				manufacturerCode = getModelCode();
				break;
			case "OPPO":
				manufacturerCode = 14;
				break;
			default:
				manufacturerCode = 0;
				break;
		}

		return manufacturerCode;
	}

	/**
	 * Checks whether the water reminder is off or fits into the meal interval.
	 *
	 * @return True if the water reminder is off or the water times fit into the meal interval, false otherwise.
	 */
	public boolean waterFitsMealInterval() {
		// The reminder defaults to on. Minutes are compared: with the default interval of 3 h 0
		// min (180), a before of 30 and an after of 60 (90 in total) fit.
		return !prefs.getBoolean("water_on", true)
				|| (prefs.getInt("water_before", 15)
				+ prefs.getInt("water_after", 15)
				<= prefs.getInt("food_interval_hour", 3) * 60
				+ prefs.getInt("food_interval_minute", 0));
	}

	/**
	 * Current date.
	 *
	 * @return Current date as "yyyy-MM-dd".
	 */
	public String getToday() {
		Date today = Calendar.getInstance().getTime();
		// The result uses the same "yyyy-MM-dd" pattern as StreakTracker date keys.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		return df.format(today);
	}

	/**
	 * Formats user's weight.
	 *
	 * @param weightRecord WeightRecord to display.
	 * @return Formatted weight for UI.
	 */
	public String formatWeight(WeightRecord weightRecord) {
		try {
			// A record with a count of 0 shows as empty text. Any exception, including an
			// unparsable unit setting, also gives empty text.
			if (weightRecord.getId() == 0) {
				return "";
			}

			double weight = convertWeight(weightRecord.getWeight());

			// The decimal separator follows the default locale, for example "154,3" or "154.3".
			return String.format(Locale.getDefault(), "%.1f", weight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Converts app kg to user lb selection
	 *
	 * @param weight Weight to convert
	 * @return Converted weight
	 */
	private Double convertWeight(Double weight){
		// The unit is stored as a string. Only "1" converts. Any other number leaves kilograms,
		// and a non-number throws.
		int weightUnits = Integer.parseInt(prefs.getString("unit_type_weight", "0"));
		if(weightUnits == 1) {
			// For example, 70 kg × 2.2046223302272 = 154.32… lb, shown as 154.3.
			weight = weight * 2.2046223302272;
		}

		return weight;
	}
}
