package app.meal;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Date axis, whose values are timestamps in milliseconds.
 */
public class DateAxisFormatter extends ValueFormatter {

	/**
	 * Valid timestamp is required.
	 *
	 * @param timestamp Date as timestamp.
	 * @return Formatted date for axis.
	 */
	@Override
	public String getFormattedValue(float timestamp) {
		// The axis passes a float, which keeps about 24 bits of precision. Millisecond timestamps
		// near 1.7e12 round to steps of 131072 ms, roughly 2 minutes. This does not matter for a
		// day-level label.
		Date date = new Date((long) timestamp);
		return DateFormat.getDateInstance(
				DateFormat.SHORT,
				Locale.getDefault()
		).format(date);
	}
}
