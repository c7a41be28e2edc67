/*
 * Shows one month of intake statistics as a graph with two line series and summary texts, with
 * buttons to step to the previous or next month. onCreate reads the page's time from the
 * arguments, and onCreateView builds the helpers and views and then calls updateView. updateView
 * sets the previous button's state, then calls updateDates, then refreshGraph. updateDates
 * computes daysInMonth, which both point builders need. refreshGraph zeroes the running totals,
 * fills them through buildMonthPoints and buildDayPoints, fits the viewport and passes the totals
 * to updateStats, and the click handlers take a new time from periodStats and repeat the
 * dates-then-graph order.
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

public class MonthStatsFragment extends Fragment {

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
     * Length of the selected month, set by updateDates from Calendar.getActualMaximum; both
     * builders size their arrays and loops by it, so the graph is empty until updateDates has run.
     */
    private int daysInMonth;

    /**
     * Midnight of the 1st of the selected month and the day after the last plotted day, both set
     * by buildMonthPoints and used as the viewport's x bounds; for a 30-day month rangeEnd is
     * midnight of the 1st of the next month.
     */
    private long rangeStart;
    private long rangeEnd;

    /**
     * Running totals for one refreshGraph pass: buildMonthPoints fills waterTotal, and
     * buildDayPoints fills mealCount and calorieTotal; refreshGraph zeroes them first so values
     * never carry over between months.
     */
    private double waterTotal;
    private int mealCount;
    private int calorieTotal;

    /**
     * Highest y value seen by either builder in the current pass; refreshGraph turns it into the
     * top of the viewport.
     */
    private double maxValue;

    private SharedPreferences prefs;
    private UserPrefs helper;
    private DailyWaterTracker dayTracker;
    private MealScheduler periodStats;
    private MealDbHelper repository;

    private GraphView graph;

    private SimpleDateFormat monthFormat;
    private DateFormat dateFormat;
    private SimpleDateFormat yearFormat;

    /**
     * Stores the given millisecond time under ARG_PAGE; onCreate reads it back into selectedTime
     * before onCreateView uses it.
     */
    public static MonthStatsFragment newInstance(long sectionNumber) {
        MonthStatsFragment fragment = new MonthStatsFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_PAGE", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_static_m, container, false);

        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext());
        repository = MealDbHelper.getInstance(getContext());

        helper = new UserPrefs(getContext());
        // Both helpers are built once with the time known at creation; later navigation gets new
        // times back from periodStats, and refreshGraph re-points dayTracker with setDayMillis.
        dayTracker = new DailyWaterTracker(getContext(), selectedTime);
        periodStats = new MealScheduler(getContext(), selectedTime, repository);

        firstTimeLayout = (LinearLayout)view.findViewById(R.id.weight_first_time);
        waterText = (TextView)view.findViewById(R.id.weight_first_time_weight);
        foodText = (TextView)view.findViewById(R.id.food_first_time_weight);
        TextView title2 = (TextView)view.findViewById(R.id.water_today);

        graphInfoText = (TextView)view.findViewById(R.id.weight_first_time_graph_info);
        graphAboutLayout = (LinearLayout)view.findViewById(R.id.graph_about);

        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());

        currentDate = (TextView)view.findViewById(R.id.current_date);
        currentDateTitle = (TextView)view.findViewById(R.id.current_date_title);
        nextDate = (TextView)view.findViewById(R.id.next_date);
        nextDateTitle = (TextView)view.findViewById(R.id.next_date_title);
        prevDate = (TextView)view.findViewById(R.id.prev_date);
        prevDateTitle = (TextView)view.findViewById(R.id.prev_date_title);

        prevButton = (ImageView) view.findViewById(R.id.prev_btn);
        nextButton = (ImageView) view.findViewById(R.id.next_btn);

        graph = (GraphView) view.findViewById(R.id.graph);

        // Runs only after every view and helper above is assigned, since it reads periodStats and
        // writes to the buttons, date texts and graph.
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
            // Must be set here, before onCreateView passes it to the DailyWaterTracker and
            // MealScheduler constructors.
            selectedTime = getArguments().getLong("ARG_PAGE");
        }

        super.onCreate(savedInstanceState);
    }

    private void setListeners() {
        prevButton.setOnClickListener(v -> onPrevClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * Adds up getCalories over a raw list whose elements are cast to Meal; an empty list gives 0,
     * and an element of another type throws ClassCastException.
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
        // shiftSelectedMonth(false) returns the new time; updateDates must run before refreshGraph
        // so that daysInMonth matches the newly selected month.
        selectedTime = periodStats.shiftSelectedMonth(false);
        updateDates();

        refreshGraph();

        // The previous button is re-evaluated after each move; it is disabled and greyed whenever
        // hasDataBeforeMonth returns false.
        if (!periodStats.hasDataBeforeMonth()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        }
        else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
    }

    private void onNextClick(View v) {
        selectedTime = periodStats.shiftSelectedMonth(true);
        // Unlike onPrevClick, forward navigation also calls checkMealReminder before the dates and
        // graph are refreshed.
        periodStats.checkMealReminder();
        updateDates();

        refreshGraph();

        if (!periodStats.hasDataBeforeMonth()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        }
        else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
    }

    /* value in percentage */
    private DataPoint[] buildDayPoints() {

        // Starts at midnight on the 1st of the selected month and walks daysInMonth days. A day
        // plots 100 when repository.hasMealLog finds a log for dayTracker's formatted date, and 0
        // otherwise; for example, one logged day lifts maxValue to 100, which refreshGraph turns
        // into a top of 120.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selectedTime);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long day = cal.getTimeInMillis();

        DataPoint[] values = new DataPoint[daysInMonth];
        for (int i=0; i<daysInMonth; i++) {
            dayTracker.setDayMillis(day);
            boolean hit = repository.hasMealLog(dayTracker.formatDate());

            double percent = hit ? 100.0 : 0;
            DataPoint v = new DataPoint(day, percent);
            if (percent > maxValue) {
                maxValue = percent;
            }

            values[i] = v;

            // For each day, the type-1 eaten meals from periodStats add their number to mealCount
            // and their calories to calorieTotal; these totals only grow here and rely on
            // refreshGraph having zeroed them.
            periodStats.setSelectedDate(day);
            List meals = periodStats.getEatenMealsOfType(1);

            int totalCalories = sumEntries(meals);

            mealCount += meals.size();
            calorieTotal += totalCalories;

            // Advances by one calendar day with Calendar.add rather than by a fixed number of
            // milliseconds, so a daylight-saving change inside the month still lands on the next
            // midnight.
            cal.setTimeInMillis(day);
            cal.add(Calendar.DATE, 1);
            day = cal.getTimeInMillis();
        }

        return values;
    }

    /* value in percentage */
    public DataPoint[] buildMonthPoints() {
        // Makes the same month walk as buildDayPoints but plots water. A stored daily summary with
        // a non-zero id supplies its water value directly; otherwise compareDayToToday chooses how
        // the value is computed.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selectedTime);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long day = cal.getTimeInMillis();
        rangeStart = day;

        DataPoint[] values = new DataPoint[daysInMonth];
        for (int i=0; i<daysInMonth; i++) {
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
                    percent = 0;
                    // The placeholder is drawn at 0.01 while percent stays 0, so such a day never
                    // raises maxValue.
                    v = new DataPoint(day, 0.01);
                } else {
                    percent = dayTracker.recordWaterPercent(true);
                    v = new DataPoint(day, percent);
                }
            }

            values[i] = v;
            if (percent > maxValue) {
                maxValue = percent;
            }

            // Adds getCount of each intake that dayTracker returns after being set to this day,
            // building the month's water total shown by updateStats.
            List<Meal> intakes = dayTracker.getTodayIntakes();
            for (Meal intake : intakes) {
                waterTotal += intake.getCount();
            }

            cal.setTimeInMillis(day);
            cal.add(Calendar.DATE, 1);
            day = cal.getTimeInMillis();
        }

        // After the last pass, day is the day after the month's last day, so the x range extends
        // one day past the final point.
        rangeEnd = day;
        return values;
    }

    /* round the value to a whole number */
    private double roundValue(double value) {
        // Formats with pattern # and US symbols to get a whole-number string that
        // Double.parseDouble can read; DecimalFormat rounds half-even, so 12.6 becomes 13.0 and
        // 2.5 becomes 2.0.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#", otherSymbols);
        String number = df.format(value);
        return Double.parseDouble(number);
    }

    /**
     * Redraws both series for selectedTime. The visibility changes below restore the graph after
     * an earlier failure, and the catch hides it again if anything in the build, the styling or
     * updateStats throws.
     */
    private void refreshGraph() {
        // reset values
        waterTotal = 0;
        mealCount = 0;
        maxValue = 0;
        calorieTotal = 0;
        // Points dayTracker at the selected time before the builders move it day by day.
        dayTracker.setDayMillis(selectedTime);

        graphInfoText.setVisibility(View.GONE);

        firstTimeLayout.setVisibility(View.VISIBLE);
        graph.setVisibility(View.VISIBLE);
        graphAboutLayout.setVisibility(View.VISIBLE);

        // Old series are removed so that repeated navigation does not stack months on the same
        // graph.
        graph.removeAllSeries();
        try {
            // buildMonthPoints runs first because it sets rangeStart and rangeEnd. maxValue ends
            // as the higher peak of the two series; for example, a water peak of 135 gives a y top
            // of 155.
            DataPoint[] data = buildMonthPoints();
            BaseSeries<DataPoint> series = new LineGraphSeries<>(data);
            graph.addSeries(series);
            series.setColor(getResources().getColor(R.color.colorWater));
            BaseSeries<DataPoint> series2 = new LineGraphSeries<>(buildDayPoints());
            graph.addSeries(series2);
            series2.setColor(getResources().getColor(R.color.colorListItemGreen));

            graph.getViewport().setMinX(rangeStart);
            graph.getViewport().setMaxX(rangeEnd);
            graph.getViewport().setMinY(0);
            if (maxValue == 0) {
                // fixed top when there are no values, otherwise headroom above the highest one
                maxValue = 120;
            }
            else {
                maxValue += 20;
            }
            graph.getViewport().setMaxY(maxValue);
            // Manual bounds make the viewport keep these x and y limits instead of fitting them to
            // the data.
            graph.getViewport().setXAxisBoundsManual(true);
            graph.getGridLabelRenderer().setHorizontalLabelsAngle(135);

            graph.getViewport().setYAxisBoundsManual(true);
            graph.getViewport().setScalable(false);

            graph.getGridLabelRenderer().setVerticalAxisTitle("%");

            graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                @Override
                public String formatLabel(double value, boolean isValueX) {
                    // X values are epoch milliseconds, so they are cast to long and shown in the
                    // device's short date format; y values are rounded to whole numbers before the
                    // default formatting.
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

            // updateStats runs inside the try, so a failure there, such as an unparsable unit
            // preference, also hides the graph and shows graphInfoText.
            updateStats();

        } catch (Exception e) {
            // Any exception swaps the graph, summary and about layouts for graphInfoText, and this
            // method does not log it.
            firstTimeLayout.setVisibility(View.GONE);
            graph.setVisibility(View.GONE);
            graphAboutLayout.setVisibility(View.GONE);

            graphInfoText.setVisibility(View.VISIBLE);
        }
    }

    private void updateView() {
        // The initial previous-button state follows the same rule as the click handlers; the dates
        // are then set before the graph so that daysInMonth is ready.
        if (!periodStats.hasDataBeforeMonth()) {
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
     * Shows the selected month and year, stores the month's length in daysInMonth and labels the
     * neighbouring months; for example, a leap-year February gives a daysInMonth of 29.
     */
    public void updateDates() {
        Date date = new Date(selectedTime);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(selectedTime);

        currentDate.setText(monthFormat.format(date));
        currentDateTitle.setText(yearFormat.format(date));

        daysInMonth = cal.getActualMaximum(Calendar.DATE);

        // Adding one month and then going back two reaches the previous month. Calendar clamps the
        // day, so from 31 January the steps land on the last day of February and then a day in
        // December; only month and year are shown.
        cal.add(Calendar.MONTH, 1);
        date.setTime(cal.getTimeInMillis());
        nextDate.setText(monthFormat.format(date));
        nextDateTitle.setText(yearFormat.format(date));

        cal.add(Calendar.MONTH, -2);
        date.setTime(cal.getTimeInMillis());
        prevDate.setText(monthFormat.format(date));
        prevDateTitle.setText(yearFormat.format(date));

    }

    public void updateStats() {

        // update statistics according to the user's preferences
        String unit = getText(R.string.ml).toString();
        // The unit preference is stored as a string: 1 selects ounces, and any other number keeps
        // millilitres.
        String pref = prefs.getString("unit_type_water", "0");
        int value = pref != null ? Integer.parseInt(pref) : 0;
        if (value == 1) {
            // Converts millilitres to ounces as ml / 1000 * 33.333333333333, so 2000 ml shows as
            // 67 after the %.0f formatting below.
            waterTotal = (waterTotal / 1000 * 33.333333333333);
            unit = getText(R.string.water_oz).toString();
        }

        waterText.setText(getString(R.string.statistic_water_2,
                String.format(Locale.getDefault(), "%.0f", waterTotal), unit));

        // With food_calories on, which is the default, both the meal count and the calorie total
        // are shown; otherwise only the count is shown.
        if (prefs.getBoolean("food_calories", true)) {
            foodText.setText(getString(R.string.stat_meals_calories,
                    mealCount, calorieTotal));
        }
        else {
            foodText.setText(String.valueOf(mealCount));
        }
    }
}
