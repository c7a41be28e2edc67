/*
 * Robolectric tests of the weight screen. The first test checks how the period spinner and the
 * previous and next arrows change the date range shown under the chart, that the choice is kept in
 * the weight_graph preference, and that reopening the screen restores it. The second test enters
 * pounds and feet through the weight dialog and checks two things: the values are stored in
 * kilograms and centimetres, and they are shown back in the units typed. Each test starts on a
 * fresh database, and the default locale is restored afterwards because the first test changes it.
 */
package com.veltezo.meal.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.veltezo.meal.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.meal.db.MealDbHelper;
import model.BodyValue;
import model.WeightRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.Fresh;

@RunWith(RobolectricTestRunner.class)
public class WeightActivityTest {
    /**
     * Read when the class loads, before any test changes the default, so tearDown can put the
     * original back.
     */
    private static final Locale LOCALE = Locale.getDefault();
    /**
     * Builds the yyyy-MM-dd keys that weights and body values are stored under, and the expected
     * range texts. Each test instance creates it before the test body runs, so it uses the locale
     * in force before the test sets a new one.
     */
    private final SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Application app;
    private MealDbHelper db;

    @Before
    public void setUp() throws Exception {
        // Must run before getInstance, so that the helper opens on this test's fresh app and not
        // on the previous test's closed one.
        Fresh.database();
        app = RuntimeEnvironment.getApplication();
        db = MealDbHelper.getInstance(app);
    }

    /**
     * Runs the work posted to the paused main looper, such as spinner selection callbacks and
     * dialog results, so that the following assertions see it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(WeightActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the expected label from start to the day before start plus amount. For example, the
     * 1st of a month with one MONTH ends on that month's last day, and a start date with seven
     * DATE steps ends six days later.
     */
    private String range(Calendar start, int field, int amount) {
        Calendar end = (Calendar) start.clone();
        end.add(field, amount);
        end.add(Calendar.DATE, -1);
        return key.format(start.getTime()) + " – " + key.format(end.getTime());
    }

    @After
    public void tearDown() {
        Locale.setDefault(LOCALE);
    }

    @Test
    public void periodChoiceAndArrowsChangeTheDatesShown() {
        // Weeks that start tomorrow, so that today ends the current week.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        // The fw extension of the language tag sets the first day of the week. DAY_OF_WEEK counts
        // from Sunday as 1, so 1 is subtracted for the index: if tomorrow is a Wednesday (4),
        // "wed" is chosen and weeks run Wednesday to Tuesday.
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-" + days[tomorrow.get(Calendar.DAY_OF_WEEK) - 1]));
        // 70 days of weighings up to today, each stored as the dialog stores it: weight, goal and
        // height.
        Calendar day = Calendar.getInstance();
        // The date is formatted before the calendar steps back, so i = 0 is today and the 70 dates
        // are consecutive. Weights cycle through 70, 71 and 72 by i % 3.
        for (int i = 0; i < 70; i++) {
            String date = key.format(day.getTime());
            day.add(Calendar.DATE, -1);
            db.insertWeight(new WeightRecord(70 + i % 3, date));
            db.saveBodyValue(new BodyValue(65, date, 0));
            db.saveBodyValue(new BodyValue(175, date, 1));
        }
        WeightActivity activity = Robolectric.buildActivity(WeightActivity.class).setup().get();
        idle();
        Spinner period = activity.findViewById(R.id.spinner_water_count_daily);
        View prev = activity.findViewById(R.id.prev_btn);
        View next = activity.findViewById(R.id.next_btn);
        LineChart chart = activity.findViewById(R.id.chart);
        // There are three period choices. Before any choice, the first data set holds all 70
        // weighings.
        assertEquals(3, period.getAdapter().getCount());
        assertEquals(70, chart.getData().getDataSetByIndex(0).getValues().size());

        // Position 2 is the month period: the choice is written to weight_graph, and the date row
        // shows the current month from its 1st.
        period.setSelection(2);
        idle();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("weight_graph", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weight_period_select).getVisibility());
        assertEquals(range(month, Calendar.MONTH, 1), text(activity, R.id.weight_period_dates));
        assertTrue(prev.isEnabled());
        // The current period is the latest one offered, so next is off; after one step back, next
        // turns on.
        assertFalse(next.isEnabled());

        prev.performClick();
        month.add(Calendar.MONTH, -1);
        assertEquals(range(month, Calendar.MONTH, 1), text(activity, R.id.weight_period_dates));
        assertTrue(next.isEnabled());

        // Switching to the week period goes to the current week, not the month that was being
        // browsed; with weeks starting tomorrow's weekday, that week began six days ago.
        period.setSelection(1);
        idle();
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DATE, -6);
        assertEquals(range(week, Calendar.DATE, 7), text(activity, R.id.weight_period_dates));

        prev.performClick();
        week.add(Calendar.DATE, -7);
        assertEquals(range(week, Calendar.DATE, 7), text(activity, R.id.weight_period_dates));
        // All seven values are present because the weighings reach 70 days back.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getValues().size());

        next.performClick();
        week.add(Calendar.DATE, 7);
        assertEquals(range(week, Calendar.DATE, 7), text(activity, R.id.weight_period_dates));

        // The screen opens again on the stored period.
        activity = Robolectric.buildActivity(WeightActivity.class).setup().get();
        idle();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_water_count_daily)).getSelectedItemPosition());
        assertEquals(range(week, Calendar.DATE, 7), text(activity, R.id.weight_period_dates));
    }

    @Test
    public void poundsAndFeetAreShownAndStoredConverted() {
        // The value "1" for both unit preferences selects pounds and feet-and-inches input, as the
        // assertions below show.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("unit_type_weight", "1").putString("unit_type_grow", "1").commit();
        WeightActivity activity = Robolectric.buildActivity(WeightActivity.class).setup().get();
        activity.findViewById(R.id.weight).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.weight)).setText("154.32");
        ((EditText) dialog.findViewById(R.id.weightWant)).setText("143.3");
        ((EditText) dialog.findViewById(R.id.grow)).setText("5'10''");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        String today = key.format(Calendar.getInstance().getTime());
        // 154.32 lb × 0.4536 ≈ 70.0 kg, 143.3 lb ≈ 65.0 kg, and 5'10'' is 70 in × 2.54 = 177.8 cm.
        assertEquals(70.0, db.getWeightByDate(today).getWeight(), 0.01);
        assertEquals(65.0, db.getBodyValue(today, 0).getValue(), 0.01);
        assertEquals(177.8, db.getBodyValue(today, 1).getValue(), 0.01);
        // BMI is from kilograms and metres: 70 / 1.778².
        assertEquals("154.32", text(activity, R.id.weight_first_time_weight));
        assertEquals("22.14", text(activity, R.id.IMT_value));
        // A BMI of 22.14 falls in the normal band.
        assertEquals("Normal weight", text(activity, R.id.IMT_about));
        LineChart chart = activity.findViewById(R.id.chart);
        // Data set 1 carries the goal, plotted in pounds, converted back from the stored 65 kg.
        assertEquals(143.3, chart.getData().getDataSetByIndex(1).getValues().get(0).getY(), 0.01);

        activity.findViewById(R.id.weight).performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("154.32", ((EditText) dialog.findViewById(R.id.weight)).getText().toString());
        // The reopened dialog converts the stored values back; the goal shows two decimals,
        // "143.30", not the "143.3" that was typed.
        assertEquals("143.30", ((EditText) dialog.findViewById(R.id.weightWant)).getText().toString());
        assertEquals("5'10''", ((EditText) dialog.findViewById(R.id.grow)).getText().toString());
    }
}
