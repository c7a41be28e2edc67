/*
 * Shows one week of intake statistics as two line series plus summary texts, with buttons to step
 * a week back or forward. onCreate reads the page's time from the arguments, and onCreateView
 * builds the helpers and views before calling updateView. updateView sets the previous button,
 * then calls updateDates, then refreshGraph. updateDates computes weekStart and weekEnd, which
 * both point builders and the viewport depend on, so it must run before each redraw. refreshGraph
 * zeroes the running totals, fills them through buildWeekPoints and buildWeekBarPoints, sets the
 * axes and ends with updateStats.
 */
package app.meal.description;

import model.DayValue;
import model.Meal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltezo.meal.R;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.meal.DailyWaterTracker;
import app.meal.MealScheduler;
import app.meal.UserPrefs;
import app.meal.db.MealDbHelper;
import com.jjoe64.graphview.series.BaseSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

public class WeekStatsFragment extends Fragment {

    /**
     * This page's own selected time, read from its arguments and moved by its navigation.
     */
    private long selectedTime;

    private LinearLayout firstTimeLayout;
    private TextView waterText;
    private TextView foodText;

    private TextView graphInfoText;
    private LinearLayout graphAboutLayout;

    private TextView currentDate;
    private TextView currentDateTitle;
    private TextView nextDate;
    private TextView nextDateTitle;
    private TextView prevDate;
    private TextView prevDateTitle;

    private ImageView nextButton;
    private ImageView prevButton;

    /**
     * Start of the displayed week, which is selectedTime moved to the calendar's first weekday,
     * and the time six days later, both set by updateDates. They keep selectedTime's time of day,
     * while the builders zero the time for each plotted day.
     */
    private long weekStart;
    private long weekEnd;

    /**
     * Totals for one refreshGraph pass: buildWeekPoints adds water counts, and buildWeekBarPoints
     * adds meal counts and calories; refreshGraph resets them before each pass.
     */
    private double waterTotal;
    private int mealCount;
    private int calorieTotal;

    /**
     * Largest y value from either series in the current pass, later raised into the top of the
     * viewport.
     */
    private double maxValue;

    private SharedPreferences prefs;
    private UserPrefs helper;
    private DailyWaterTracker dayTracker;
    private MealScheduler periodStats;
    private MealDbHelper repository;

    private GraphView graph;

    private SimpleDateFormat weekdayFormat;
    private DateFormat dateFormat;

    /**
     * Packs the millisecond time into the arguments under ARG_PAGE for onCreate to read.
     */
    public static WeekStatsFragment newInstance(long sectionNumber) {
        WeekStatsFragment fragment = new WeekStatsFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_PAGE", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_static_w, container, false);

        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext());
        repository = MealDbHelper.getInstance(getContext());

        helper = new UserPrefs(getContext());
        // The tracker and scheduler receive the creation-time selectedTime once; navigation later
        // gets new times back from periodStats instead of rebuilding them.
        dayTracker = new DailyWaterTracker(getContext(), selectedTime);
        periodStats = new MealScheduler(getContext(), selectedTime, repository);

        firstTimeLayout = (LinearLayout)view.findViewById(R.id.weight_first_time);
        waterText = (TextView)view.findViewById(R.id.weight_first_time_weight);
        foodText = (TextView)view.findViewById(R.id.food_first_time_weight);
        TextView title2 = (TextView)view.findViewById(R.id.water_today);

        graphInfoText = (TextView)view.findViewById(R.id.weight_first_time_graph_info);
        graphAboutLayout = (LinearLayout)view.findViewById(R.id.graph_about);

        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        weekdayFormat = new SimpleDateFormat("EE", Locale.getDefault());

        currentDate = (TextView)view.findViewById(R.id.current_date);
        currentDateTitle = (TextView)view.findViewById(R.id.current_date_title);
        nextDate = (TextView)view.findViewById(R.id.next_date);
        nextDateTitle = (TextView)view.findViewById(R.id.next_date_title);
        prevDate = (TextView)view.findViewById(R.id.prev_date);
        prevDateTitle = (TextView)view.findViewById(R.id.prev_date_title);

        prevButton = (ImageView) view.findViewById(R.id.prev_btn);
        nextButton = (ImageView) view.findViewById(R.id.next_btn);

        graph = (GraphView) view.findViewById(R.id.graph);

        // Runs only after all views and helpers are assigned, since it touches the buttons, the
        // date texts and the graph.
        updateView();
        setListeners();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, selectedTime stays 0.
        if (getArguments() != null) {
            // Read before super.onCreate and before onCreateView, which needs it for the helper
            // constructors.
            selectedTime = getArguments().getLong("ARG_PAGE");
        }

        super.onCreate(savedInstanceState);
    }

    private void setListeners() {
        prevButton.setOnClickListener(v -> onPrevClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * Totals getCalories across a raw list, casting each element to Meal; an empty list gives 0.
     */
    private int sumEntries(List meals) {
        int totalCalories = 0;
        for (int i = 0; i < meals.size(); i++) {
            Meal meal = (Meal) meals.get(i);
            totalCalories += meal.getCalories();
        }
        return totalCalories;
    }

    private void onPrevClick(View v) {
        // shiftSelectedWeek(false) supplies the new time; updateDates then recomputes weekStart
        // and weekEnd, which refreshGraph needs.
        selectedTime = periodStats.shiftSelectedWeek(false);
        updateDates();

        refreshGraph();

        // After the redraw, the previous button is enabled and accented only while
        // hasDataBeforeWeek returns true.
        if (!periodStats.hasDataBeforeWeek()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        }
        else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
    }

    private void onNextClick(View v) {
        selectedTime = periodStats.shiftSelectedWeek(true);
        // Only the forward move calls checkMealReminder, before the dates and graph are refreshed.
        periodStats.checkMealReminder();
        updateDates();

        refreshGraph();

        if (!periodStats.hasDataBeforeWeek()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        }
        else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
    }

    /* value in percentage */
    private DataPoint[] buildWeekBarPoints() {

        // Walks seven days from midnight of weekStart's day. A day plots 100 where
        // repository.hasMealLog finds a log for dayTracker's formatted date, and 0 elsewhere.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(weekStart);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long day = cal.getTimeInMillis();

        DataPoint[] values = new DataPoint[7];
        for (int i=0; i<7; i++) {
            // The first pass uses the start day as it is; every later pass first adds one calendar
            // day, so the seven points cover weekStart's day through the day six days later.
            if (i != 0) {
                cal.setTimeInMillis(day);
                cal.add(Calendar.DATE, 1);
                day = cal.getTimeInMillis();
            }

            dayTracker.setDayMillis(day);
            boolean hit = repository.hasMealLog(dayTracker.formatDate());

            double percent = hit ? 100.0 : 0;
            DataPoint v = new DataPoint(day, percent);
            if (percent > maxValue) {
                maxValue = percent;
            }

            values[i] = v;

            // Each day is handed to periodStats before its type-1 eaten meals are read; their
            // number and calories accumulate into mealCount and calorieTotal.
            periodStats.setSelectedDate(day);
            List meals = periodStats.getEatenMealsOfType(1);

            int totalCalories = sumEntries(meals);

            mealCount += meals.size();
            calorieTotal += totalCalories;
        }

        return values;
    }

    /* value in percentage */
    public DataPoint[] buildWeekPoints() {
        // Plots water for the same seven days. A stored summary with a non-zero id supplies its
        // water value; otherwise compareDayToToday chooses the computation.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(weekStart);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long day = cal.getTimeInMillis();

        DataPoint[] values = new DataPoint[7];
        for (int i=0; i<7; i++) {
            if (i != 0) {
                cal.setTimeInMillis(day);
                cal.add(Calendar.DATE, 1);
                day = cal.getTimeInMillis();
            }

            dayTracker.setDayMillis(day);
            DayValue daySummary = dayTracker.getDailySummary();
            double percent;
            DataPoint v;
            if (daySummary.getId() != 0) {
                percent = daySummary.getWater();
                v = new DataPoint(day, daySummary.getWater());
            } else {
                // With no summary for the day, compareDayToToday decides: 0 uses
                // recordWaterPercent(false), 2 plots a placeholder, and any other value uses
                // recordWaterPercent(true).
                int intakeType = dayTracker.compareDayToToday();
                if (intakeType == 0) {
                    percent = dayTracker.recordWaterPercent(false);
                    v = new DataPoint(day, percent);
                }
                else if (intakeType == 2) {
                    // percent stays 0 here, so this day never raises maxValue even though a point
                    // is drawn.
                    percent = 0;
                    v = new DataPoint(day, 0.01);    // near-zero point
                } else {
                    percent = dayTracker.recordWaterPercent(true);
                    v = new DataPoint(day, percent);
                }
            }

            values[i] = v;
            if (percent > maxValue) {
                maxValue = percent;
            }

            // The intakes that dayTracker returns for the day it now points at add their getCount
            // to waterTotal for the weekly figure.
            List<Meal> intakes = dayTracker.getTodayIntakes();
            for (Meal meal : intakes) {
                waterTotal += meal.getCount();
            }
        }

        // No range is recorded here; the x bounds come from weekStart and weekEnd, set by
        // updateDates.
        return values;
    }

    /* round the value to a whole number */
    private double roundValue(double value) {
        // Pattern # with US symbols yields a plain whole-number string that Double.parseDouble
        // accepts; rounding is half-even, so 3.5 gives 4.0 and 4.5 also gives 4.0.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#", otherSymbols);
        String number = df.format(value);
        return Double.parseDouble(number);
    }

    /**
     * Rebuilds the graph for the week from weekStart to weekEnd. Visibility is reset to the graph
     * first, so a previous failure does not stay on screen.
     */
    private void refreshGraph() {
        // reset values
        waterTotal = 0;
        mealCount = 0;
        maxValue = 0;
        calorieTotal = 0;
        // dayTracker is reset to the selected time before the builders move it through the week.
        dayTracker.setDayMillis(selectedTime);

        graphInfoText.setVisibility(View.GONE);

        firstTimeLayout.setVisibility(View.VISIBLE);
        graph.setVisibility(View.VISIBLE);
        graphAboutLayout.setVisibility(View.VISIBLE);

        // Clearing the old series keeps successive weeks from stacking on one graph.
        graph.removeAllSeries();
        try {
            // Both builders feed maxValue, so the y top reflects the higher series: a 100 from a
            // logged meal gives 120, and an empty week also gives 120.
            DataPoint[] data = buildWeekPoints();
            BaseSeries<DataPoint> series = new LineGraphSeries<>(data);
            graph.addSeries(series);
            series.setColor(getResources().getColor(R.color.colorWater));
            BaseSeries<DataPoint> barSeries = new LineGraphSeries<>(buildWeekBarPoints());
            graph.addSeries(barSeries);
            barSeries.setColor(getResources().getColor(R.color.colorListItemGreen));

            // The x range runs from weekStart to weekEnd, six days apart, and is held fixed by the
            // manual bounds set below.
            graph.getViewport().setMinX(weekStart);
            graph.getViewport().setMaxX(weekEnd);
            graph.getViewport().setMinY(0);
            if (maxValue == 0) {
                // fixed top when there are no values, otherwise headroom above the highest one
                maxValue = 120;
            }
            else {
                maxValue += 20;
            }
            graph.getViewport().setMaxY(maxValue);
            graph.getViewport().setXAxisBoundsManual(true);
            graph.getGridLabelRenderer().setHorizontalLabelsAngle(135);

            graph.getViewport().setYAxisBoundsManual(true);
            graph.getViewport().setScalable(false);

            graph.getGridLabelRenderer().setVerticalAxisTitle("%");

            graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                @Override
                public String formatLabel(double value, boolean isValueX) {
                    // X values are epoch milliseconds shown in the device's short date format; y
                    // values are rounded to whole numbers first.
                    if (isValueX) {
                        // format x-axis labels as dates
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis((long) value);

                        DateFormat df = android.text.format.DateFormat.getDateFormat(getContext());
                        return df.format(c.getTimeInMillis());
                    } else {
                        value = roundValue(value);
                        return super.formatLabel(value, isValueX);
                    }
                }
            });

            // Called inside the try, so an exception in updateStats also swaps the graph for
            // graphInfoText.
            updateStats();

        } catch (Exception e) {
            // On any failure, the graph and its summaries are hidden, graphInfoText is shown and
            // the stack trace is printed.
            firstTimeLayout.setVisibility(View.GONE);
            graph.setVisibility(View.GONE);
            graphAboutLayout.setVisibility(View.GONE);

            graphInfoText.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    private void updateView() {
        // Sets the initial previous-button state, then computes the week bounds before drawing.
        if (!periodStats.hasDataBeforeWeek()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        }
        else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }

        updateDates();
        refreshGraph();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Moves the calendar to the first day of the current week according to the locale's
     * getFirstDayOfWeek. It then records weekStart and weekEnd and labels the current, next and
     * previous weeks.
     */
    public void updateDates() {
        Date date = new Date(selectedTime);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selectedTime);

        // first day of the week
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        date.setTime(cal.getTimeInMillis());
        weekStart = cal.getTimeInMillis();

        currentDate.setText(dateFormat.format(date));
        // Offsets add up from weekStart as day 0: +6 gives day 6 (weekEnd), +1 gives day 7, and +6
        // gives day 13.
        cal.add(Calendar.DATE, 6);
        date.setTime(cal.getTimeInMillis());
        weekEnd = cal.getTimeInMillis();

        currentDateTitle.setText(dateFormat.format(date));

        cal.add(Calendar.DATE, 1);
        date.setTime(cal.getTimeInMillis());
        nextDate.setText(dateFormat.format(date));

        cal.add(Calendar.DATE, 6);
        date.setTime(cal.getTimeInMillis());
        nextDateTitle.setText(dateFormat.format(date));

        // Going back 20 days from day 13 lands on day -7, the previous week's start, and adding 6
        // then gives day -1, its end.
        cal.add(Calendar.DATE, -(6*3+2));
        date.setTime(cal.getTimeInMillis());
        prevDate.setText(dateFormat.format(date));

        cal.add(Calendar.DATE, 6);
        date.setTime(cal.getTimeInMillis());
        prevDateTitle.setText(dateFormat.format(date));
    }

    public void updateStats() {

        // update statistics according to the user's preferences
        String unit = getText(R.string.ml).toString();
        // The stored string 1 switches to ounces; a non-numeric string throws, and refreshGraph
        // catches the exception.
        String pref = prefs.getString("unit_type_water", "0");
        int value = pref != null ? Integer.parseInt(pref) : 0;
        if (value == 1) {
            // 1000 ml converts to 33.33 ounces, which the %.0f format below shows as 33.
            waterTotal = (waterTotal / 1000 * 33.333333333333);
            unit = getText(R.string.water_oz).toString();
        }

        waterText.setText(getString(R.string.statistic_water_2,
                String.format(Locale.getDefault(), "%.0f", waterTotal), unit));

        // food_calories defaults to true, which shows both the meal count and the calorie total;
        // when it is false only the count appears.
        if (prefs.getBoolean("food_calories", true)) {
            foodText.setText(getString(R.string.stat_meals_calories,
                    mealCount, calorieTotal));
        }
        else {
            foodText.setText(String.valueOf(mealCount));
        }
    }
}
