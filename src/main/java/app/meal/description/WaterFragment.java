/*
 * Shows one day's water intakes and eaten meals as a bar chart over the hours of the day, and
 * below it as a time-ordered list, with buttons to step to the previous or next day. onCreate
 * copies the day's millis from the arguments into the static currentDate; onCreateView builds the
 * helpers and views, then updateNavigation calls refreshChart and updateDateLabels. refreshChart
 * resets the running totals, builds water bars (only when water tracking was on that day) and then
 * meal bars, fixes the axes, fills the totals and rebuilds the list. The list is made by
 * createAdapter, which merges the meal entries into waterEntries and sorts them by time, so it
 * must run after both bar builders.
 */
package app.meal.description;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltezo.meal.R;
import com.jjoe64.graphview.GraphView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.meal.db.MealDbHelper;

import model.IntakeEntry;
import model.Meal;

import app.meal.DailyChecker;
import app.meal.DailyWaterTracker;
import app.meal.MealScheduler;
import app.meal.UserPrefs;

import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

public class WaterFragment extends Fragment {

    private ListView scheduleList;
    private SimpleAdapter scheduleAdapter;
    private SharedPreferences preferences;
    private UserPrefs waterHelper;
    private DailyWaterTracker records;
    private MealDbHelper profile;
    private MealScheduler navigator;

    private ImageView nextButton;
    private ImageView prevButton;

    private double mealEndHour;
    private double mealStartHour;
    private GraphView graph;

    private double waterStartHour;
    private double waterEndHour;

    private double totalWater;
    private int mealCount, totalCalories;

    private TextView summaryText;
    private TextView caloriesText;
    private TextView infoText;
    private TextView infoSummaryText;
    private TextView emptyText;
    private TextView currentDateText;
    private TextView currentDateTitle;
    private TextView nextDateText;
    private TextView nextDateTitle;
    private TextView prevDateText;
    private TextView prevDateTitle;
    private TextView graphAboutText;
    private TextView graphAbout2Text;

    private LinearLayout contentLayout;

    private DateFormat dateFormat;
    private SimpleDateFormat dayFormat;

    /**
     * Static, so it holds one value for every instance of this fragment; onCreate and the two
     * navigation handlers overwrite it.
     */
    private static long currentDate;
    /**
     * Backing list of the list adapter; createAdapter clears and refills it on each redraw, and
     * getView reads the colour code back from it.
     */
    private final ArrayList<HashMap<String, String>> listItems = new ArrayList<>();
    /**
     * waterEntries first holds only water bars; mergeEntries then appends mealEntries to it, so
     * after createAdapter it holds both kinds sorted by time.
     */
    private List<IntakeEntry> waterEntries, mealEntries;
    /**
     * Largest bar height seen during a redraw; meal bars are drawn at this height, and the y axis
     * ends 20 above it.
     */
    private double maxValue;

    public WaterFragment() {
    }

    /**
     * Changes waterEntries in place, so both lists must be non-null, i.e. buildMealPoints and
     * either buildWaterPoints or the empty-list branch must have run. Collections.sort is stable,
     * so entries with equal times keep water before meal.
     */
    private void mergeEntries() {
        waterEntries.addAll(mealEntries);
        Collections.sort(waterEntries, (entry1, entry2) -> WaterFragment.compareEntries(entry1, entry2));
    }

    /**
     * The day's millis is stored under "ARG_PAGE", the key onCreate reads back.
     */
    public static WaterFragment newInstance(long pageNumber) {
        Bundle args = new Bundle();
        args.putLong("ARG_PAGE", pageNumber);
        WaterFragment fragment = new WaterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sizes the ListView to the sum of its rows so that every row is shown at once. measure(0, 0)
     * passes UNSPECIFIED specs, giving each row its natural height; dividers are counted only
     * between rows. Example: 3 rows of 48 px with a 2 px divider give 144 + 2 * 2 = 148 px.
     */
    public static void setListViewHeight(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * The previous button is enabled only when the navigator reports data before the previous day;
     * the grey icon marks the disabled state.
     */
    private void updateNavigation() {
        if (!navigator.hasDataBeforePreviousDay()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        } else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
        refreshChart();
        updateDateLabels();
    }

    /**
     * The totals are reset first because buildWaterPoints, buildMealPoints and updateTotals all
     * add onto these fields.
     */
    private void refreshChart() {
        totalWater = 0.0d;
        mealCount = 0;
        maxValue = 0.0d;
        totalCalories = 0;

        // The tracker is pointed at currentDate so its meal and intake queries answer for the day
        // being shown.
        records.setDayMillis(currentDate);
        // A day without meals shows only the empty text, even if water was logged on it.
        if (records.hasMealsOnDay()) {

            emptyText.setVisibility(View.GONE);

            boolean waterOn = isWaterOnForDay();

            if (waterOn) {
                contentLayout.setVisibility(View.VISIBLE);
                graph.setVisibility(View.VISIBLE);
                graphAboutText.setVisibility(View.VISIBLE);
                graphAbout2Text.setVisibility(View.GONE);
                scheduleList.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.VISIBLE);
                infoSummaryText.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.GONE);
                infoSummaryText.setVisibility(View.GONE);
                graphAboutText.setVisibility(View.GONE);
                graphAbout2Text.setVisibility(View.VISIBLE);
            }
            // Old series are removed so bars from the previous day don't stay on the chart.
            graph.removeAllSeries();

            try {
                BarGraphSeries<DataPoint> water_series;
                if (waterOn == true) {
                    // Water bars are built before meal bars so that maxValue already holds the
                    // largest water amount when meals take it as their bar height.
                    water_series = new BarGraphSeries<>(buildWaterPoints());
                    graph.addSeries(water_series);
                    water_series.setValueDependentColor(point -> getWaterColor((DataPoint) point));
                    water_series.setSpacing(10);
                    water_series.setDataWidth(0.2d);
                } else {
                    // An empty list lets mergeEntries and createAdapter run with meals only.
                    waterEntries = new ArrayList<IntakeEntry>();
                }

                BarGraphSeries<DataPoint> meal_series = new BarGraphSeries<>(buildMealPoints());
                graph.addSeries(meal_series);
                meal_series.setValueDependentColor(point -> getMealColor((DataPoint) point));

                if (waterOn == true) {
                    // With water on, the x axis spans from the earlier start hour to the later end
                    // hour of the two ranges.
                    if (waterStartHour < mealStartHour) {
                        graph.getViewport().setMinX(waterStartHour);
                    } else {
                        graph.getViewport().setMinX(mealStartHour);
                    }
                    if (waterEndHour > mealEndHour) {
                        graph.getViewport().setMaxX(waterEndHour);
                    } else {
                        graph.getViewport().setMaxX(mealEndHour);
                    }
                } else {
                    graph.getViewport().setMinX(mealStartHour);
                    graph.getViewport().setMaxX(mealEndHour);
                }

                graph.getViewport().setMinY(0.0d);
                // Adds 20 of headroom above the tallest bar. Example: a largest intake of 250
                // gives a y maximum of 270; with no water, meals are drawn at 100 and the axis
                // ends at 120.
                if (maxValue == 0.0) {
                    maxValue = 120.0d;
                } else {
                    maxValue += 20.d;
                }
                graph.getViewport().setMaxY(maxValue);

                meal_series.setSpacing(10);
                meal_series.setDataWidth(0.2d);

                // Manual bounds make the viewport keep the min and max values set above rather
                // than fitting them to the data.
                graph.getViewport().setXAxisBoundsManual(true);

                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setScalable(false);

                // The unit preference is stored as a string; "1" selects ounces, any other number
                // millilitres.
                String unitPref = preferences.getString("unit_type_water", "0");
                int unitType = Integer.parseInt(unitPref != null ? unitPref : "0");
                String unitString = getText(R.string.water_ml).toString();
                if (unitType == 1) {
                    unitString = getText(R.string.water_oz).toString();
                }

                if (waterOn == true) {
                    graph.getGridLabelRenderer().setVerticalAxisTitle(unitString);
                } else {
                    graph.getGridLabelRenderer().setVerticalAxisTitle("");
                }
                graph.getGridLabelRenderer().setHorizontalAxisTitle(getText(R.string.water_graph_y).toString());

                // Runs after both builders, since it reads the totalWater, mealCount and
                // totalCalories they accumulated.
                updateTotals();

                scheduleList.setAdapter(createAdapter());
                // Must follow setAdapter, because the height is measured from the adapter's rows.
                setListViewHeight(scheduleList);
            } catch (Exception e) {
                contentLayout.setVisibility(View.GONE);
                graph.setVisibility(View.GONE);
                graphAboutText.setVisibility(View.GONE);
                scheduleList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            graph.setVisibility(View.GONE);
            graphAboutText.setVisibility(View.GONE);
            graphAbout2Text.setVisibility(View.GONE);
            scheduleList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        prevButton.setOnClickListener(
            v -> {
                // decrease day
                onPrevClick(v);
            }
        );

        nextButton.setOnClickListener(
            v -> {
                // increase day
                onNextClick(v);
            }
        );
    }

    private boolean isWaterOnForDay() {
        // Formats the day in the default time zone as yyyy-MM-dd to look up whether water tracking
        // was on that day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = dateFormat.format(currentDate);
        // The day string is passed to DailyChecker, whose isWaterOn answer decides whether water
        // bars and texts are shown.
        DailyChecker calendarDay = new DailyChecker(requireContext(), today);
        return calendarDay.isWaterOn();
    }

    /**
     * The point is ignored; every water bar gets the same colour.
     */
    private int getWaterColor(DataPoint point) {
        return getResources().getColor(R.color.colorWater);
    }

    private int getMealColor(DataPoint point) {
        return getResources().getColor(R.color.colorListItemGreen);
    }

    /**
     * Moves the shown day back one step through the navigator, redraws, then sets the previous
     * button from the navigator's answer for the new day.
     */
    private void onPrevClick(View view) {
        currentDate = navigator.shiftSelectedDay(false);
        refreshChart();
        updateDateLabels();
        if (!navigator.hasDataBeforePreviousDay()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        } else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
    }

    /**
     * Like onPrevClick but moves forward, and asks the navigator to check the meal reminder before
     * redrawing.
     */
    private void onNextClick(View view) {
        currentDate = navigator.shiftSelectedDay(true);

        navigator.checkMealReminder();

        refreshChart();
        updateDateLabels();
        if (!navigator.hasDataBeforePreviousDay()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        } else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
    }

    /**
     * Orders entries by their time in millis, earliest first.
     */
    private static int compareEntries(IntakeEntry entry1, IntakeEntry entry2) {
        return Double.compare(entry1.getTimeMillis(), entry2.getTimeMillis());
    }

    /**
     * Turns the day's eaten meals into bars of height maxValue. The x position encodes clock time
     * as hours.minutes, with minutes under 10 padded with a zero: 8:05 becomes 8.05 rather than
     * 8.5, and 13:45 becomes 13.45, so positions are clock readings, not fractions of an hour. If
     * no water raised maxValue, meals use 100.
     */
    private DataPoint[] buildMealPoints() {
        if (maxValue == 0.0) {
            maxValue = 100.0d;
        }
        List meals = navigator.getEatenMealsOfType(1);
        mealStartHour = navigator.getFirstMealHour();
        // One hour is added so the last meal's bar fits inside the axis, capped at 24; a last meal
        // hour of 23.5 gives 24.
        mealEndHour = navigator.getLastMealHour() + 1;
        if (mealEndHour > 24.0d) {
            mealEndHour = 24.0d;
        }
        int hours;
        int minutes;
        Calendar cal = Calendar.getInstance();
        mealEntries = new ArrayList<IntakeEntry>();

        Iterator mealIterator = meals.iterator();
        while (mealIterator.hasNext()) {
            Meal meal = (Meal) mealIterator.next();
            // Count and calories add onto fields that refreshChart reset to zero.
            mealCount++;
            totalCalories += meal.getCalories();
            cal.setTimeInMillis(meal.getDate());
            hours = cal.get(Calendar.HOUR_OF_DAY);
            minutes = cal.get(Calendar.MINUTE);
            if (minutes < 10) {
                mealEntries.add(new IntakeEntry(Double.parseDouble(hours + ".0" + minutes), maxValue, false, meal.getDate(), meal.getCalories()));
            } else {
                mealEntries.add(new IntakeEntry(Double.parseDouble(hours + "." + minutes), maxValue, false, meal.getDate(), meal.getCalories()));
            }
        }

        DataPoint[] mealPoints = new DataPoint[mealEntries.size()];
        int i = 0;
        Iterator mealEntryIterator = mealEntries.iterator();
        while (mealEntryIterator.hasNext()) {
            IntakeEntry meal = (IntakeEntry) mealEntryIterator.next();
            mealPoints[i] = new DataPoint(meal.getPosition(), meal.getAmount());
            i++;
        }

        return mealPoints;
    }

    /**
     * Writes the water total with its percent of the daily goal, and the meal count with calories
     * when the food_calories setting (default on) allows it.
     */
    public void updateTotals() {
        double percent, goal;

        goal = records.getDailyWaterGoal();
        if (totalWater != 0.0) {
            // Equals totalWater * 100 / (goal * 1000). Example: goal 2.0 and 1500 taken give 100 /
            // (2000 / 1500) = 75 percent. Zero intake skips the division.
            percent = 100.0d / ((goal * 1000.0d) / ((double) totalWater));
        } else {
            percent = 0.0d;
        }

        String unitString = getText(R.string.ml).toString();

        String unitPref = preferences.getString("unit_type_water", "0");
        int unitType = Integer.parseInt(unitPref != null ? unitPref : "0");
        if (unitType == 1) {
            // Converts the total to ounces in place at 33.33 per 1000, so 1500 becomes 50; the
            // percent was already computed from the unconverted value.
            totalWater = (totalWater / 1000.0d) * 33.333333333333d;
            unitString = getText(R.string.water_oz).toString();
        }

        // Total and percent are rounded to whole numbers in the default locale.
        summaryText.setText(getString(R.string.statistic_water, String.format(Locale.getDefault(), "%.0f", totalWater), unitString, String.format(Locale.getDefault(), "%.0f", percent)));

        if (preferences.getBoolean("food_calories", true)) {
            caloriesText.setText(getString(R.string.stat_meals_calories, mealCount, totalCalories));
        } else {
            caloriesText.setText(String.valueOf(mealCount));
        }
    }

    /**
     * Builds water bars from the day's intakes, adding each raw amount to totalWater and placing
     * bars at hours.minutes positions as buildMealPoints does. Bar heights are in the chosen unit,
     * and waterStartHour and waterEndHour bound the x axis.
     */
    public DataPoint[] buildWaterPoints() {
        int i = 0;
        String unitPref = preferences.getString("unit_type_water", "0");
        int unitType = Integer.parseInt(unitPref != null ? unitPref : "0");
        int hours = 0;
        int minutes = 0;
        List todayWater = records.getTodayIntakes();
        waterStartHour = records.getFirstIntakeHour();
        waterEndHour = records.getLastIntakeHour() + 1;
        // Capped so the x axis never passes the end of the day.
        if (waterEndHour > 24.0d) {
            waterEndHour = 24.0d;
        }

        Calendar cal = Calendar.getInstance();
        waterEntries = new ArrayList<IntakeEntry>();

        Iterator waterIterator = todayWater.iterator();
        while (waterIterator.hasNext()) {
            Meal meal = (Meal) waterIterator.next();
            cal.setTimeInMillis(meal.getDate());
            hours = cal.get(Calendar.HOUR_OF_DAY);
            minutes = cal.get(Calendar.MINUTE);
            double water = meal.getCount();
            // The total is kept in the stored unit; updateTotals converts it later if ounces are
            // chosen.
            totalWater += water;

            if (water > maxValue) {
                maxValue = water;
            }

            double ozConv = 0.0d;
            if (unitType == 1) {
                ozConv = (water / 1000.0d) * 33.333333333333d;
            } else {
                ozConv = water;
            }

            // i always equals the number of entries in waterEntries, so get(i - 1) is the last
            // bar. Only that last bar is compared, so intakes in the same minute merge only when
            // they come one after another. Example: 200 and 150 at 9:03 become one bar of 350 at
            // 9.03.
            if (i != 0) {
                // entries at the same minute are merged into the previous one
                if (minutes < 10) {
                    IntakeEntry entry = (IntakeEntry) waterEntries.get(i - 1);
                    if (entry.getPosition() == Double.parseDouble(hours + ".0" + minutes)) {
                        ozConv += entry.getAmount();
                        if (ozConv > maxValue) {
                            maxValue = ozConv;
                        }
                        // The merged bar keeps the later intake's date and calories.
                        waterEntries.set(i - 1, new IntakeEntry(Double.parseDouble(hours + ".0" + minutes), (double) ozConv, true, meal.getDate(), meal.getCalories()));
                        // continue skips the i++ below, since no new entry was added and i must
                        // keep matching the list size.
                        continue;
                    } else {
                        waterEntries.add(new IntakeEntry(Double.parseDouble(hours + ".0" + minutes), (double) ozConv, true, meal.getDate(), meal.getCalories()));
                    }
                } else {
                    IntakeEntry entry = (IntakeEntry) waterEntries.get(i - 1);
                    if (entry.getPosition() == Double.parseDouble(hours + "." + minutes)) {
                        ozConv = entry.getAmount() + ozConv;
                        if (ozConv > maxValue) {
                            maxValue = ozConv;
                        }
                        waterEntries.set(i - 1, new IntakeEntry(Double.parseDouble(hours + "." + minutes), (double) ozConv, true, meal.getDate(), meal.getCalories()));
                        continue;
                    } else {
                        waterEntries.add(new IntakeEntry(Double.parseDouble(hours + "." + minutes), (double) ozConv, true, meal.getDate(), meal.getCalories()));
                    }
                }
            } else {
                if (minutes < 10) {
                    waterEntries.add(new IntakeEntry(Double.parseDouble(hours + ".0" + minutes), (double) ozConv, true, meal.getDate(), meal.getCalories()));
                } else {
                    waterEntries.add(new IntakeEntry(Double.parseDouble(hours + "." + minutes), (double) ozConv, true, meal.getDate(), meal.getCalories()));
                }
            }
            i++;
        }

        // Copies each entry's position and amount into a DataPoint, in list order.
        DataPoint[] waterPoints = new DataPoint[waterEntries.size()];
        i = 0;
        Iterator intakeIterator = waterEntries.iterator();
        while (intakeIterator.hasNext()) {
            IntakeEntry meal = (IntakeEntry) intakeIterator.next();
            waterPoints[i] = new DataPoint(meal.getPosition(), meal.getAmount());
            i++;
        }

        return waterPoints;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the day before super.onCreate, so currentDate is set before onCreateView uses it.
        if (getArguments() != null)
            currentDate = getArguments().getLong("ARG_PAGE");
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_static_d, container, false);

        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext());

        // The database helper is fetched first because MealScheduler is built with it.
        profile = MealDbHelper.getInstance(getContext());
        waterHelper = new UserPrefs(getContext());
        records = new DailyWaterTracker(getContext(), currentDate);
        navigator = new MealScheduler(getContext(), currentDate, profile);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.weight_first_time);
        summaryText = (TextView) rootView.findViewById(R.id.weight_first_time_weight);
        caloriesText = (TextView) rootView.findViewById(R.id.food_first_time_weight);
        TextView waterTodayText = (TextView) rootView.findViewById(R.id.water_today);
        emptyText = (TextView) rootView.findViewById(R.id.weight_first_time_graph_info);
        graphAboutText = (TextView) rootView.findViewById(R.id.water_graph_about);
        graphAbout2Text = (TextView) rootView.findViewById(R.id.water_graph_about_2);
        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
        dayFormat = new SimpleDateFormat("EE", Locale.getDefault());

        scheduleList = (ListView) rootView.findViewById(R.id.schedule_water);
        // The list does not take focus.
        scheduleList.setFocusable(false);

        currentDateText = (TextView) rootView.findViewById(R.id.current_date);
        currentDateTitle = (TextView) rootView.findViewById(R.id.current_date_title);
        nextDateText = (TextView) rootView.findViewById(R.id.next_date);
        nextDateTitle = (TextView) rootView.findViewById(R.id.next_date_title);
        prevDateText = (TextView) rootView.findViewById(R.id.prev_date);
        prevDateTitle = (TextView) rootView.findViewById(R.id.prev_date_title);

        prevButton = (ImageView) rootView.findViewById(R.id.prev_btn);
        nextButton = (ImageView) rootView.findViewById(R.id.next_btn);
        infoText = (TextView) rootView.findViewById(R.id.weight_first_time_text);
        infoSummaryText = (TextView) rootView.findViewById(R.id.water_info_summary);

        // The click handlers call refreshChart, so they rely on the view fields found above and on
        // graph below.
        bindClickListeners();

        // graph must be assigned before updateNavigation, which draws on it.
        graph = (GraphView) rootView.findViewById(R.id.graph);
        updateNavigation();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fills the three date labels from one Calendar, stepping +1 day for next and then -2 for
     * previous. Example: from the 10th it shows the 11th, then the 9th; Calendar.DATE rolls across
     * month ends.
     */
    public void updateDateLabels() {
        Date date = new Date(currentDate);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentDate);

        currentDateText.setText(dateFormat.format(date));
        currentDateTitle.setText(dayFormat.format(date));

        cal.add(Calendar.DATE, 1);
        date.setTime(cal.getTimeInMillis());
        nextDateText.setText(dateFormat.format(date));
        nextDateTitle.setText(dayFormat.format(date));

        cal.add(Calendar.DATE, -2);
        date.setTime(cal.getTimeInMillis());
        prevDateText.setText(dateFormat.format(date));
        prevDateTitle.setText(dayFormat.format(date));
    }

    /**
     * Builds the list from waterEntries after merging in meals, skipping zero-amount entries. Each
     * row stores a colour code, "0" for water and "1" for meals, which getView turns into the text
     * colour.
     */
    public SimpleAdapter createAdapter() {
        listItems.clear();
        mergeEntries();
        double waterAmount;
        String waterString;
        for (int i = 0, size = waterEntries.size(); i < size; i++) {
            IntakeEntry entry = (IntakeEntry) waterEntries.get(i);
            if (entry.getAmount() != 0d) {
                HashMap<String, String> entryMap = new HashMap<String, String>();
                NumberFormat nf = new DecimalFormat("#.#");
                // Turns the hours.minutes position into a clock string: 8.05 is formatted as
                // "8.05", or "8,05" in comma locales, and either separator becomes ":" to give
                // "8:05".
                entryMap.put("listview_title", String.format(Locale.getDefault(), "%.02f", entry.getPosition()).replaceAll("[.,]", ":"));
                if (entry.isWater()) {
                    waterAmount = entry.getAmount();
                    // Millilitres are shown with at most one decimal; ounces below use two.
                    waterString = nf.format(waterAmount);
                    String unitString = getText(R.string.ml).toString();
                    int unitType = Integer.parseInt(preferences.getString("unit_type_water", "0"));
                    if (unitType == 1) {
                        waterString = String.format(Locale.getDefault(), "%.02f", waterAmount);
                        unitString = getText(R.string.water_oz).toString();

                    }
                    entryMap.put("listview_item_short_description", waterString + " " + unitString);
                    entryMap.put("short_desc_color", "0");
                } else {
                    if (preferences.getBoolean("food_calories", true)) {
                        entryMap.put("listview_item_short_description", getResources().getString(R.string.graph_meal_calories, entry.getCalories()));
                    } else {
                        entryMap.put("listview_item_short_description", getResources().getString(R.string.graph_meal));
                    }
                    entryMap.put("short_desc_color", "1");
                }
                listItems.add(entryMap);
            }
        }
        String[] from = {"listview_title", "listview_item_short_description"};
        int[] to = {R.id.listview_item_title, R.id.listview_item_short_description};
        // The adapter is subclassed only to colour each row's description from its stored colour
        // code.
        scheduleAdapter = new SimpleAdapter(getContext(), listItems, R.layout.listview_water, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView listItem = view.findViewById(R.id.listview_item_short_description);

                // Any code other than 0 or 1 falls to the black default.
                int color = Integer.parseInt(listItems.get(position).get("short_desc_color"));
                switch (color) {
                    case 0:
                        listItem.setTextColor(getResources().getColor(R.color.colorWater));
                        break;
                    case 1:
                        listItem.setTextColor(getResources().getColor(R.color.colorListItemGreen));
                        break;
                    default:
                        listItem.setTextColor(getResources().getColor(R.color.colorListItemBlack));
                        break;
                }

                return view;
            }
        };
        return scheduleAdapter;
    }
}
