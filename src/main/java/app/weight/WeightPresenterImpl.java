/*
 * Drives the weight chart screen: reads stored weights and body values from the database helper,
 * turns them into chart entries and pushes them to a WeightView. The chosen period is stored in
 * shared preferences under "weight_graph": 0 shows all records, 1 a week window and 2 a month
 * window. The current window is held twice: as "yyyy-MM-dd" strings for queries and as
 * milliseconds for shifting. viewIsReady must run first, because it sets the preferences and
 * repository that every other method uses. resetDateRange and shiftRange set the window,
 * updateNavigation checks for body values beyond it, and refreshChart picks the all-records or
 * windowed chart.
 */
package app.weight;

import model.WeightRecord;
import model.BodyValue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.github.mikephil.charting.data.Entry;

import mvp.BasePresenter;

import app.meal.db.MealDbHelper;

public class WeightPresenterImpl extends BasePresenter implements WeightPresenter {

    /**
     * Both this and repository are null until viewIsReady sets them.
     */
    private SharedPreferences preferences;
    private MealDbHelper repository;
    /**
     * Window bounds as "yyyy-MM-dd" text, passed to the repository queries and shown by the view.
     * They stay null until resetDateRange sets a week or month window.
     */
    private String rangeStart;
    private String rangeEnd;
    /**
     * Millisecond copies of the same bounds, which shiftRange works from. Every method that sets
     * the strings also sets these, so both pairs stay on the same days.
     */
    private long rangeStartMillis;
    private long rangeEndMillis;

    /**
     * Parses a "yyyy-MM-dd" string as midnight in the default time zone. On ParseException it logs
     * the error and returns the current time, so an unreadable date plots at now instead of
     * failing.
     */
    private Date parseDate(String dateString) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = calendar.getTime();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private void shiftRange(boolean forward) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date rangeStartDate, rangeEndDate;
        // Type 0 matches neither case, so shifting while all records are shown leaves the window
        // as it was.
        int graphType = preferences.getInt("weight_graph", 0);
        switch (graphType) {
            case 1: {
                // Going forward, the window starts the day after the old end and spans seven days,
                // so a Monday-to-Sunday window moves to the next Monday-to-Sunday.
                if (forward) {
                    calendar.setTimeInMillis(rangeEndMillis);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    rangeStartDate = calendar.getTime();
                    rangeStartMillis = calendar.getTimeInMillis();
                    rangeStart = dateFormat.format(rangeStartDate);
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    rangeEndDate = calendar.getTime();
                    rangeEndMillis = calendar.getTimeInMillis();
                    rangeEnd = dateFormat.format(rangeEndDate);
                } else {
                    // Going backward, the window starts seven days before the old start and ends
                    // six days after the new start, so it stays seven days long.
                    calendar.setTimeInMillis(rangeStartMillis);
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    rangeStartDate = calendar.getTime();
                    rangeStartMillis = calendar.getTimeInMillis();
                    rangeStart = dateFormat.format(rangeStartDate);
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    rangeEndDate = calendar.getTime();
                    rangeEndMillis = calendar.getTimeInMillis();
                    rangeEnd = dateFormat.format(rangeEndDate);
                }
                break;
            }
            case 2: {
                if (forward) {
                    calendar.setTimeInMillis(rangeEndMillis);
                    // Adding a month to the old end may clamp the day, for example from 31 to 30,
                    // but it stays in the next month, and setting the day to 1 then gives that
                    // month's first day.
                    calendar.add(Calendar.MONTH, 1);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    rangeStartDate = calendar.getTime();
                    rangeStartMillis = calendar.getTimeInMillis();
                    rangeStart = dateFormat.format(rangeStartDate);
                    // getActualMaximum gives the real length of the new month, so the end falls on
                    // day 28, 29, 30 or 31 as needed.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    rangeEndDate = calendar.getTime();
                    rangeEndMillis = calendar.getTimeInMillis();
                    rangeEnd = dateFormat.format(rangeEndDate);
                } else {
                    // The old start is always a first day, so going back one month and setting day
                    // 1 lands on the first of the previous month.
                    calendar.setTimeInMillis(rangeStartMillis);
                    calendar.add(Calendar.MONTH, -1);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    rangeStartDate = calendar.getTime();
                    rangeStartMillis = calendar.getTimeInMillis();
                    rangeStart = dateFormat.format(rangeStartDate);
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    rangeEndDate = calendar.getTime();
                    rangeEndMillis = calendar.getTimeInMillis();
                    rangeEnd = dateFormat.format(rangeEndDate);
                }
                break;
            }
        }
    }

    /**
     * Picks a scale from the total record count: up to 14 gives 0, 15 to 62 gives 1 and above 62
     * gives 2, so 30 records give 1. The stored period type is passed along with it.
     */
    private void updateGraphScale(int recordCount) {
        int graphType = preferences.getInt("weight_graph", 0);
        int scale;
        if (recordCount > 14) {
            if (recordCount > 62) {
                scale = 2;
            } else {
                scale = 1;
            }
        } else {
            scale = 0;
        }
        ((WeightView) getView()).setGraphScale(scale, graphType);
    }

    /**
     * Type 0 draws every record, and any other type draws only the current window.
     */
    private void refreshChart() {
        int graphType = preferences.getInt("weight_graph", 0);
        if (graphType == 0) {
            showWeightChart();
        } else {
            showWeightChartForRange();
        }
    }

    /**
     * BodyValue type 1 feeds height and type 0 feeds goalWeight. A value counts
     * only when the returned record's id is non-zero; otherwise 0 is passed.
     */
    private void showWeightChart() {
        // A stored unit of "1" converts every weight shown here, this latest one included, to
        // pounds using the kilogram-to-pound factor. Other numeric values leave weights as stored.
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        // The earliest and latest records set the x-axis bounds of the all-records chart and are
        // passed last, start before end.
        WeightRecord latestRecord = repository.getLatestWeight();
        WeightRecord earliestRecord = repository.getEarliestWeight();
        double w = repository.getMaxDateWeight().getWeight();
        if (unitType == 1) {
            w = w * 2.2046223302272;
        }
        BodyValue heightRecord = repository.getLatestBodyValueOfType(1);
        double height = 0;
        if (heightRecord.getId() != 0 ){
            height = heightRecord.getValue();
        }
        BodyValue goalRecord = repository.getLatestBodyValueOfType(0);
        double goalWeight = 0;
        if (goalRecord.getId() != 0 ){
            goalWeight = goalRecord.getValue();
        }
        ((WeightView) getView()).showWeightData(w, height, goalWeight, unitType,
                getWeightEntries(), getGoalWeightEntries(),
                getIdealWeightEntries(), parseDate(earliestRecord.getDate()), parseDate(latestRecord.getDate()));
    }

    /**
     * Sends the same headline values as showWeightChart, but the entry lists are limited to the
     * current window and the axis bounds come from rangeStart and rangeEnd.
     */
    private void showWeightChartForRange() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        double w = repository.getMaxDateWeight().getWeight();
        if (unitType == 1) {
            w = w * 2.2046223302272;
        }
        BodyValue heightRecord = repository.getLatestBodyValueOfType(1);
        double height = 0;
        if (heightRecord.getId() != 0 ){
            height = heightRecord.getValue();
        }
        BodyValue goalRecord = repository.getLatestBodyValueOfType(0);
        double goalWeight = 0;
        if (goalRecord.getId() != 0 ){
            goalWeight = goalRecord.getValue();
        }
        ((WeightView) getView()).showWeightDataForRange(w, height, goalWeight, unitType,
                getWeightEntriesForRange(), getGoalWeightEntriesForRange(),
                getIdealWeightEntriesForRange(), parseDate(rangeStart), parseDate(rangeEnd));
    }

    /**
     * Builds one entry per stored weight, with x the date in epoch milliseconds and y the weight
     * as a float, as the chart library's Entry takes them.
     */
    private ArrayList getWeightEntries() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        List<WeightRecord> weightEntries = repository.getAllWeights();
        ArrayList<Entry> entries = new ArrayList<>();
        for (WeightRecord weight : weightEntries) {
            Date date = parseDate(weight.getDate());
            double w = weight.getWeight();
            if (unitType == 1) {
                w = w * 2.2046223302272;
            }
            entries.add(new Entry(date.getTime(), (float) w));
        }
        return entries;
    }

    private ArrayList getWeightEntriesForRange() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        // Passes the window strings straight to the query, so resetDateRange must have set them
        // first.
        List<WeightRecord> weightEntries = repository.getWeightsBetween(rangeStart, rangeEnd);
        ArrayList<Entry> entries = new ArrayList<>();
        for (WeightRecord weight : weightEntries) {
            Date date = parseDate(weight.getDate());
            double w = weight.getWeight();
            if (unitType == 1) {
                w = w * 2.2046223302272;
            }
            entries.add(new Entry(date.getTime(), (float) w));
        }
        return entries;
    }

    /**
     * Derives an ideal weight from each height record as |(height − 110) × 1.15|. A height of 180
     * gives 70 × 1.15 = 80.5, or about 177.5 after the pound factor. Math.abs keeps the result
     * positive for heights under 110.
     */
    private ArrayList getIdealWeightEntries() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        List<BodyValue> weightEntries;
        weightEntries = repository.getBodyValuesOfType(1);
        // With no height records the list is empty, so the chart gets no ideal line.
        if (weightEntries.size() != 0) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (BodyValue weight : weightEntries) {
                Date date = parseDate(weight.getDate());
                double w = Math.abs((weight.getValue() - 110) * 1.15);
                if (unitType == 1) {
                    w = w * 2.2046223302272;
                }
                entries.add(new Entry(date.getTime(), (float) w));
            }
            return entries;
        } else {
            return new ArrayList();
        }
    }

    private ArrayList getIdealWeightEntriesForRange() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        List<BodyValue> weightEntries;
        // Only height records inside the current window are used.
        weightEntries = repository.getBodyValues(1, rangeStart, rangeEnd);
        if (weightEntries.size() != 0) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (BodyValue weight : weightEntries) {
                Date date = parseDate(weight.getDate());
                double w = Math.abs((weight.getValue() - 110) * 1.15);
                if (unitType == 1) {
                    w = w * 2.2046223302272;
                }
                entries.add(new Entry(date.getTime(), (float) w));
            }
            return entries;
        } else {
            return new ArrayList();
        }
    }

    /**
     * Goal records are plotted as stored, with the pound factor only when that unit is chosen, one
     * point per stored goal.
     */
    private ArrayList getGoalWeightEntries() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        List<BodyValue> weightEntries;
        weightEntries = repository.getBodyValuesOfType(0);
        if (weightEntries.size() != 0) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (BodyValue weight : weightEntries) {
                Date date = parseDate(weight.getDate());
                double w = weight.getValue();
                if (unitType == 1) {
                    w = w * 2.2046223302272;
                }
                entries.add(new Entry(date.getTime(), (float) w));
            }
            return entries;
        } else {
            return new ArrayList();
        }
    }

    private ArrayList getGoalWeightEntriesForRange() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        List<BodyValue> weightEntries;
        weightEntries = repository.getBodyValues(0, rangeStart, rangeEnd);
        if (weightEntries.size() != 0) {
            ArrayList<Entry> entries = new ArrayList<>();
            for (BodyValue weight : weightEntries) {
                Date date = parseDate(weight.getDate());
                double w = weight.getValue();
                if (unitType == 1) {
                    w = w * 2.2046223302272;
                }
                entries.add(new Entry(date.getTime(), (float) w));
            }
            return entries;
        } else {
            return new ArrayList();
        }
    }


    @Override
    public void viewIsReady() {
        // These two must be set before any other call, since every other method reads them.
        preferences = PreferenceManager.getDefaultSharedPreferences(getView().getContext());
        repository = MealDbHelper.getInstance(getView().getContext());
    }

    /**
     * Enables the back arrow only when a body value exists before rangeStart, and the forward
     * arrow only when one exists after rangeEnd. The checks look at body values, not weight
     * records.
     */
    public void updateNavigation() {
        boolean canGoBack = repository.hasBodyValueBefore(rangeStart);
        boolean canGoForward = repository.hasBodyValueAfter(rangeEnd);
        ((WeightView) getView()).setNavigationEnabled(canGoBack, canGoForward);
    }

    @Override
    public void setGraphType(int type) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("weight_graph", type);
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // getInt calls in refreshChart already see the new type.
        editor.apply();
        // Resets the window to the current week or month for the new type before navigation and
        // the chart read it.
        resetDateRange(type);
        updateNavigation();
        refreshChart();
    }

    @Override
    public void shiftDateRange(boolean forward) {
        // The shift must come first, so that the arrows, the date label and the chart all see the
        // new window.
        shiftRange(forward);
        updateNavigation();
        ((WeightView) getView()).showDateRangeChanged(rangeStart, rangeEnd);
        refreshChart();
    }

    @Override
    public void loadChart() {
        String unit = preferences.getString("unit_type_weight", "0");
        int unitType = Integer.parseInt(unit!=null ? unit : "0");
        // With no weight records, the view is told there is no data and no chart is built.
        // Otherwise the scale is set before the chart is drawn.
        int recordCount = repository.countWeightEntries();
        if (recordCount == 0) {
            ((WeightView) getView()).setHasData(false, false, 0, 0, 0, unitType);
        } else {
            ((WeightView) getView()).setHasData(true, false, 0, 0, 0, unitType);
            updateGraphScale(recordCount);
            refreshChart();
        }
    }

    @Override
    public void resetDateRange(int graphType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date start, end;
        switch (graphType) {
            // Type 0 keeps whatever window was set before, so the view and updateNavigation get
            // those values, or null if none was ever set.
            case 0: {
                break;
            }
            case 1: {
                // Moves back to the locale's first day of this week. With Monday first, a Sunday
                // goes back six days.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                start = calendar.getTime();
                rangeStartMillis = calendar.getTimeInMillis();
                rangeStart = dateFormat.format(start);
                // Six days on from the first day gives a seven-day window.
                calendar.add(Calendar.DATE, 6);
                end = calendar.getTime();
                rangeEnd = dateFormat.format(end);
                rangeEndMillis = calendar.getTimeInMillis();
                break;
            }
            case 2: {
                // The month window runs from day 1 to the month's last day, for example 1 to 30 in
                // a 30-day month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                start = calendar.getTime();
                rangeStartMillis = calendar.getTimeInMillis();
                rangeStart = dateFormat.format(start);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                end = calendar.getTime();
                rangeEnd = dateFormat.format(end);
                rangeEndMillis = calendar.getTimeInMillis();
                break;
            }
        }
        ((WeightView) getView()).showDateRange(rangeStart, rangeEnd);
        updateNavigation();
    }

    /**
     * Sets the date window of the stored period, which refreshChart and the arrows use. While
     * every record is shown, the longest period on offer gets the window, so that the arrows and
     * a later change of period have one.
     */
    @Override
    public void setPeriodVariants(int variants) {
        int graphType = preferences.getInt("weight_graph", 0);
        // With all records shown and variants 2, the month window is set. With period 1 stored,
        // variants is ignored and the week window is set.
        resetDateRange(graphType != 0 ? graphType : variants);
    }

}
