/*
 * Shows and edits one day's meal template: a list of timed meal reminders, plus switches for the
 * day entry's strong flag and its water time window. onCreateView loads the page's DaySchedule
 * from TemplateScheduler, turns each reminder into a string map in mealItems, and binds those maps
 * through a SimpleAdapter whose rows open time, name, calorie and delete dialogs. Each edit writes
 * through the scheduler. reloadMeals then rebuilds mealItems in place, notifyDataSetChanged
 * redraws, and updateVisibility and updateCaloriesTotal refresh the banners, add button and
 * options menu from the shared fields hasOverdue, warningVisible, itemCount and totalCalories. The
 * host must be an AppCompatActivity implementing TemplateListener, which receives the days chosen
 * in the set-template dialog.
 */
package app.meal.description;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veltezo.meal.R;

import dalsadex.CaloriesDialogFragment;

import namedialog.MealNameDialog;

import templatedialog.SetTemplateDialog;

import warningdialog.WaterWarningDialog;

import model.DaySchedule;
import model.MealTemplate;

import app.meal.TemplateScheduler;
import app.meal.StreakTracker;
import app.meal.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * One instance per day page; page selects which day's reminders and DaySchedule every repository
 * call in this class reads and writes.
 */
public class TemplateFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    private static final String ARG_PAGE = "ARG_PAGE";

    /**
     * Host activity, cast in onAttach and cleared in onDetach; onActivityResult forwards the
     * selected days to it, so it is only set while the fragment is attached.
     */
    private TemplateListener listener;
    /**
     * Scheduler created in onCreateView; the reminder and day-entry reads and writes of the other
     * methods go through it.
     */
    private TemplateScheduler repository;
    private UserPrefs dataHelper;
    private SimpleAdapter adapter;

    /**
     * Row data shared with the adapter: one map per reminder in the scheduler's order, keyed by
     * Id, Hour, Minutes, name, cal_count, cal_description, short_desc_color, position and the
     * three text keys bound in the adapter. It is cleared and refilled in place and never
     * replaced, because the adapter was built over this same list object.
     */
    private final ArrayList<HashMap<String, String>> mealItems = new ArrayList<>();
    /**
     * Day index from the arguments; stays 0 when no arguments were set.
     */
    private int page;
    /**
     * The page's day entry; its strong and water-time flags and its water begin and end times
     * drive the switches, the gap checks and the window warning.
     */
    private DaySchedule template;
    /**
     * Set by a row rebuild when any gap after the first reminder gets a code other than 1; reset
     * to false at the start of each rebuild.
     */
    private boolean hasOverdue;
    /**
     * True while the water window fails one of the isBoundaryValid checks; together with
     * hasOverdue it disables the set-template menu icon.
     */
    private boolean warningVisible = false;
    /**
     * Rows counted in the last rebuild; checked against the 3 and 24 limits in strong mode.
     */
    private int itemCount;
    /**
     * Sum of calories over the last rebuild; zero hides the total row.
     */
    private int totalCalories;
    private TextView warningText;
    private TextView infoText;
    private FloatingActionButton addButton;
    private LinearLayout templateLayout;
    private LinearLayout warningLayout;
    private SwitchCompat noScheduleSwitch;
    private SwitchCompat noScheduleWaterSwitch;
    private TextView waterPeriodText;
    private ImageView waterErrorImage;
    private ImageView waterDescribeImage;
    private LinearLayout noScheduleTimeLayout;
    private LinearLayout caloriesTotalLayout;
    private TextView caloriesTotalText;

    /**
     * Implemented by the host; receives a Bundle with an Integer list under "days" after the
     * set-template dialog returns them.
     */
    public interface TemplateListener {
        void onDaysSelected(Bundle args);
    }

    /**
     * Stores page in the fragment arguments so onCreate can read it before onCreateView runs,
     * including after the system re-creates the fragment.
     */
    public static TemplateFragment newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        TemplateFragment fragment = new TemplateFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_template, container, false);

        dataHelper = new UserPrefs(requireContext());

        warningText = rootView.findViewById(R.id.warning);
        infoText = rootView.findViewById(R.id.info);
        addButton = rootView.findViewById(R.id.add_new);

        templateLayout = rootView.findViewById(R.id.temp_template);
        warningLayout = rootView.findViewById(R.id.linearLayoutWarning);
        ImageView noScheduleDescribeImage = rootView.findViewById(R.id.no_schedule_describe);
        waterDescribeImage = rootView.findViewById(R.id.water_describe);
        noScheduleSwitch = rootView.findViewById(R.id.no_schedule);
        noScheduleWaterSwitch = rootView.findViewById(R.id.no_schedule_water);
        waterPeriodText = rootView.findViewById(R.id.no_schedule_water_period);
        waterErrorImage = rootView.findViewById(R.id.no_schedule_water_error);
        noScheduleTimeLayout = rootView.findViewById(R.id.no_schedule_time);
        caloriesTotalLayout = rootView.findViewById(R.id.calories_total);
        caloriesTotalText = rootView.findViewById(R.id.calories_total_text);

        // The repository must exist before getMealEntry and before updateVisibility, which both
        // query it for page.
        repository = new TemplateScheduler(getContext());
        // template has to be loaded before the adapter is built, because computeTimeGapType reads
        // template.isStrong() for every row after the first.
        template = repository.getMealEntry(page);

        ListView listView = rootView.findViewById(R.id.schedule);

        // Building the adapter also fills mealItems and sets hasOverdue, itemCount and
        // totalCalories, which the following updateVisibility and updateCaloriesTotal read.
        listView.setAdapter(createListViewAdapter(page));

        addButton.setOnClickListener(v -> onAddMealClick(v));

        noScheduleDescribeImage.setOnClickListener(v -> showMealRuleDialog(v));

        // update visibility according to data state
        updateVisibility();
        updateCaloriesTotal();

        // The warning row and the water warning view both open the same WaterWarningDialog.
        rootView.findViewById(R.id.linearLayoutWarning).setOnClickListener(view -> onWarningClick(view));
        rootView.findViewById(R.id.water_warning).setOnClickListener(view -> onWaterWarningClick(view));

        return rootView;
    }

    /**
     * Asks the scheduler to create one reminder for the page. Only a return value of 1 counts as
     * success and triggers the refresh; any other value shows the not-added toast and leaves the
     * list untouched.
     */
    private void addMealItem(int pos) {

        int result = repository.createReminderForMeal(pos);

        if (result == 1) {

            // updating list view !
            reloadMeals(pos);
            // Rebuild first, then notify: the adapter reads mealItems, and updateVisibility below
            // reads the flags the rebuild just set.
            adapter.notifyDataSetChanged();

            // The window check runs only when strong is off and water time is on, the same state
            // in which the water controls are active.
            if (!template.isStrong() && template.isWaterTime())
                updateWarningVisibility();

            updateVisibility();
            updateCaloriesTotal();
            Toast.makeText(getContext(), R.string.schedule_element_added, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.schedule_element_not_added, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the row's reminder id, calories, comment and page to the calories dialog. Unlike the
     * name and set-template dialogs, no target fragment or request code is attached here.
     * setCancelable(false) stops back or outside touches from closing it.
     */
    private void showCaloriesDialog(int id, int cal, String desc, int pos) {
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putInt("calories", cal);
        args.putString("description", desc);
        args.putInt("elementId", id);

        CaloriesDialogFragment dialog = new CaloriesDialogFragment();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        // The cast requires the host to be an AppCompatActivity; any other Context throws
        // ClassCastException.
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "dialogCaloriesTemp");
    }

    private void showMealNameDialog(int id, String name, int pos) {
        Bundle args = new Bundle();
        args.putInt("position", pos);
        args.putString("name", name);
        args.putInt("elementId", id);

        MealNameDialog dialog = new MealNameDialog();
        dialog.setArguments(args);
        // Request code 2 is handled in onActivityResult, which refreshes the list when the result
        // carries edited set to true.
        dialog.setTargetFragment(this, 2);
        dialog.setCancelable(false);
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "dialogMealName");
    }

    /**
     * Both ends must pass for the warning to clear. For example, a passing begin with a failing
     * end sets warningVisible and shows the error icon. INVISIBLE keeps the icon's space in the
     * row layout.
     */
    private void updateWarningVisibility() {

        boolean begin = isBoundaryValid(false);
        boolean end = isBoundaryValid(true);

        if (begin && end) {
            warningVisible = false;
            waterErrorImage.setVisibility(View.INVISIBLE);
            return;
        }

        warningVisible = true;
        waterErrorImage.setVisibility(View.VISIBLE);
    }

    /**
     * Rereads the page's reminders on each call and compares timestamps for today built from a
     * meal time and a water bound. The upper check pairs the water end with the last reminder and
     * needs code 2 from compareDateTimes. The lower check pairs the water begin with the first
     * reminder and needs code 1. The list must hold at least one reminder, or get throws
     * IndexOutOfBoundsException.
     */
    private boolean isBoundaryValid(boolean isUpperBoundary) {

        List meals = repository.getMealReminders(page);

        if (isUpperBoundary) {

            Calendar calendarFirstMeal = Calendar.getInstance();
            calendarFirstMeal.set(Calendar.HOUR_OF_DAY, ((MealTemplate) meals.get(meals.size() - 1)).getHour());
            calendarFirstMeal.set(Calendar.MINUTE, ((MealTemplate) meals.get(meals.size() - 1)).getMinute());
            // Seconds and milliseconds are zeroed on both calendars so only hour and minute decide
            // the comparison.
            calendarFirstMeal.set(Calendar.SECOND, 0);
            calendarFirstMeal.set(Calendar.MILLISECOND, 0);

            Calendar calendarWaterEndTime = Calendar.getInstance();
            calendarWaterEndTime.set(Calendar.HOUR_OF_DAY, template.getHourEnd());
            calendarWaterEndTime.set(Calendar.MINUTE, template.getMinuteEnd());
            calendarWaterEndTime.set(Calendar.SECOND, 0);
            calendarWaterEndTime.set(Calendar.MILLISECOND, 0);

            int diff = repository.compareDateTimes(calendarWaterEndTime.getTimeInMillis(), calendarFirstMeal.getTimeInMillis());

            if (diff != 2)
                return false;

        } else {

            Calendar calendarFirstMeal = Calendar.getInstance();
            calendarFirstMeal.set(Calendar.HOUR_OF_DAY, ((MealTemplate) meals.get(0)).getHour());
            calendarFirstMeal.set(Calendar.MINUTE, ((MealTemplate) meals.get(0)).getMinute());
            calendarFirstMeal.set(Calendar.SECOND, 0);
            calendarFirstMeal.set(Calendar.MILLISECOND, 0);

            Calendar calendarWaterBeginTime = Calendar.getInstance();
            calendarWaterBeginTime.set(Calendar.HOUR_OF_DAY, template.getHourBegin());
            calendarWaterBeginTime.set(Calendar.MINUTE, template.getMinuteBegin());
            calendarWaterBeginTime.set(Calendar.SECOND, 0);
            calendarWaterBeginTime.set(Calendar.MILLISECOND, 0);

            int diff = repository.compareDateTimes(calendarWaterBeginTime.getTimeInMillis(), calendarFirstMeal.getTimeInMillis());

            if (diff != 1)
                return false;
        }

        return true;
    }

    /**
     * Request code 1 routes the result to onActivityResult, which forwards the chosen days to the
     * host.
     */
    private void showSetTemplateDialog() {
        Bundle args = new Bundle();
        args.putInt("position", page);

        SetTemplateDialog dialog = new SetTemplateDialog();
        dialog.setArguments(args);
        dialog.setTargetFragment(this, 1);
        dialog.setCancelable(false);
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "dialogSetTemplate");
    }

    /**
     * Here pos is the row index and adapterPos the page. The positive lambda passes them to
     * deleteMeal in the other order, so deleteMeal receives the page as pos and the row index as
     * adapterPos.
     */
    private void showDeleteMealDialog(int id, int pos, int adapterPos) {

        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.list_dialog_delete_title)
                .setPositiveButton(R.string.list_dialog_delete_yes, (dialog, which) -> deleteMeal(id, adapterPos, pos, dialog, which))
                .setNegativeButton(R.string.list_dialog_delete_no, (d, w) -> cancelMealDelete(d, w)).show();
    }

    /**
     * Opens the water window picker at the template's current begin or end time. onWaterTimePicked
     * reads beginHour and beginMinute only when forEnd is true. On the end step they carry the
     * begin time picked just before, so both bounds arrive there together.
     */
    private void showWaterTimeDialog(boolean forEnd, int beginHour, int beginMinute) {

        TimePickerDialog.OnTimeSetListener callback = (view, hourOfDay, minute) -> onWaterTimePicked(forEnd, beginHour, beginMinute, view, hourOfDay, minute);

        int hour = forEnd ? template.getHourEnd() : template.getHourBegin();
        int minute = forEnd ? template.getMinuteEnd() : template.getMinuteBegin();
        int title = forEnd ?
                R.string.template_water_dialog_title_end :
                R.string.template_water_dialog_title_begin;
        int message = forEnd ?
                R.string.template_water_dialog_message_end :
                R.string.template_water_dialog_message_begin;

        // The 24-hour flag follows the device setting, matching the list titles.
        TimePickerDialog dialog = new TimePickerDialog(getContext(), callback, hour, minute, DateFormat.is24HourFormat(getContext()));
        dialog.setTitle(title);
        dialog.setMessage(getResources().getString(message));

        dialog.show();
    }

    /**
     * The picker opens at the row's stored hour and minute; the picked time goes to
     * onMealTimePicked with the reminder id and page.
     */
    private void showTimeDialog(int id, int hour, int minute, int pos) {

        TimePickerDialog.OnTimeSetListener callback = (view, hourOfDay, minute1) -> onMealTimePicked(id, pos, view, hourOfDay, minute1);

        TimePickerDialog dialog = new TimePickerDialog(getContext(), callback, hour, minute, DateFormat.is24HourFormat(getContext()));
        dialog.setTitle(R.string.alarm_clock_time_title);
        dialog.show();
    }

    /**
     * Builds the initial row maps and the adapter over mealItems. The row loop matches
     * reloadMeals, except that it uses a fresh TemplateScheduler and writes the pos argument as
     * each row's position.
     */
    private SimpleAdapter createListViewAdapter(int pos) {

        mealItems.clear();
        totalCalories = 0;
        itemCount = 0;
        hasOverdue = false;

        TemplateScheduler helper = new TemplateScheduler(getContext());

        List meals = helper.getMealReminders(pos);
        java.text.DateFormat formatter = DateFormat.getTimeFormat(getContext());
        // 0 marks that no earlier row exists, so the first reminder skips the gap check; a real
        // timestamp for today is never 0.
        long lastTime = 0;

        for (int i = 0; i < meals.size(); i++) {
            MealTemplate item = (MealTemplate) meals.get(i);

            HashMap<String, String> map = new HashMap<>();

            map.put("Id", Integer.toString(item.getId()));
            map.put("Hour", Integer.toString(item.getHour()));
            map.put("Minutes", Integer.toString(item.getMinute()));

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, item.getHour());
            cal.set(Calendar.MINUTE, item.getMinute());
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            // The display title uses the locale's time format, while Hour and Minutes keep the raw
            // numbers for the time picker.
            map.put("listview_title", formatter.format(cal.getTime()));

            // A null name or comment becomes an empty string, so the equals checks below and the
            // calories placeholder test in getView do not meet null.
            if (item.getName() == null) item.setName("");
            map.put("name", item.getName());

            if (item.getComment() == null) item.setComment("");

            totalCalories += item.getCalories();

            map.put("cal_count", String.valueOf(item.getCalories()));
            map.put("cal_description", item.getComment());

            // First row: neutral color code 3, and either its name or the first-meal label.
            if (lastTime == 0) {
                map.put("short_desc_color", "3");
                if (item.getName().equals("")) {
                    map.put("listview_discription", getText(R.string.tFirst).toString());
                } else
                    map.put("listview_discription", item.getName());
            } else {
                // Gap code for this reminder against the previous one, with strong passed through.
                // Code 1 is an accepted gap: color 3 and the ordinal label by index, for example i
                // = 2 gives the third label. Code 2 and any other code set color 2, add the less
                // or more overdue text after the name, and set hasOverdue.
                int res = helper.computeTimeGapType(cal.getTimeInMillis(), lastTime, template.isStrong());
                switch (res) {
                    case 1:
                        map.put("short_desc_color", "3");
                        if (item.getName().equals("")) {
                            map.put("listview_discription", getOrdinalDescription(i));
                        } else
                            map.put("listview_discription", item.getName());
                        break;
                    case 2:
                        hasOverdue = true;

                        map.put("short_desc_color", "2");
                        if (item.getName().equals("")) {
                            map.put("listview_discription", getText(R.string.list_meal_overdue_why_less).toString());
                        } else
                            map.put("listview_discription", item.getName() + " " + getText(R.string.list_meal_overdue_why_less).toString());
                        break;
                    default:
                        hasOverdue = true;

                        map.put("short_desc_color", "2");
                        if (item.getName().equals("")) {
                            map.put("listview_discription", getText(R.string.list_meal_overdue_why_more).toString());
                        } else
                            map.put("listview_discription", item.getName() + " " + getText(R.string.list_meal_overdue_why_more).toString());
                        break;
                }
            }

            // The first row shows the first-meal label in parentheses. Later rows show the
            // scheduler's formatted duration between this reminder and the previous one, for
            // example between 08:00 and 11:30.
            map.put("listview_item_long_description",
                    (i == 0) ?
                            "(" + getText(R.string.list_meal_first).toString() + ")" :
                            "(" + helper.formatDuration(cal.getTimeInMillis(), lastTime) + ")");

            map.put("position", String.valueOf(pos));

            mealItems.add(map);

            // lastTime advances after each row, so each gap is measured from the row directly
            // above.
            lastTime = cal.getTimeInMillis();
            itemCount++;
        }

        // keys and resources are used for map data to show in list view
        String[] from = new String[]{"listview_title", "listview_discription", "listview_item_long_description"};
        int[] resources = new int[]{R.id.listview_item_title, R.id.listview_item_short_description, R.id.listview_item_long_description};

        // getView attaches fresh click listeners on every bind. Each listener looks up mealItems
        // by position at click time, so it reads the data currently in that row.
        adapter = new SimpleAdapter(getContext(), mealItems, R.layout.listview_meal, from, resources) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ImageView scheduleType = view.findViewById(R.id.schedule_type);
                // The schedule-type icon is hidden on every row.
                scheduleType.setVisibility(View.INVISIBLE);

                LinearLayout listViewAbout = view.findViewById(R.id.list_view_about);
                listViewAbout.setOnClickListener(v -> {
                    int id = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Id")));
                    String name = (String) mealItems.get(position).get("name");
                    int pos = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("position")));

                    showMealNameDialog(id, name, pos);
                });

                LinearLayout listViewCalories = view.findViewById(R.id.desc_calories);
                listViewCalories.setOnClickListener(v -> {
                    int id = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Id")));
                    int cal = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("cal_count")));
                    String desc = Objects.requireNonNull((String) mealItems.get(position).get("cal_description"));
                    int pos = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("position")));

                    showCaloriesDialog(id, cal, desc, pos);
                });

                android.view.ViewGroup description = view.findViewById(R.id.description);
                description.setVisibility(View.VISIBLE);
                TextView descTitle = view.findViewById(R.id.desc_title);

                android.view.ViewGroup calories = view.findViewById(R.id.calories);

                // change description
                calories.setVisibility(View.GONE);
                // With no calories and no comment, the gray placeholder is shown. Otherwise the
                // comment is shown in black, and the calories line appears only when the count is
                // not "0". For example, 0 calories with the comment "salad" shows just the
                // comment.
                if (Objects.equals(mealItems.get(position).get("cal_count"), "0") && Objects.equals(mealItems.get(position).get("cal_description"), "")) {
                    descTitle.setText(R.string.template_calories_description);
                    descTitle.setTextColor(getResources().getColor(R.color.colorListItemGray));
                } else {
                    if (!Objects.equals(mealItems.get(position).get("cal_count"), "0")) {
                        calories.setVisibility(View.VISIBLE);
                        TextView caloriesTitle = view.findViewById(R.id.calories_title);
                        caloriesTitle.setText(getResources().getString(R.string.list_meal_calories, Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("cal_count")))));
                    }
                    descTitle.setText(mealItems.get(position).get("cal_description"));
                    descTitle.setTextColor(getResources().getColor(R.color.colorListItemBlack));
                }

                TextView listViewTitle = view.findViewById(R.id.listview_item_title);
                TextView listViewDescription = view.findViewById(R.id.listview_item_short_description);
                android.view.ViewGroup layout = view.findViewById(R.id.android_list_view_tutorial_with_example);

                // The time title and the duration text both open the time picker for this
                // reminder.
                listViewTitle.setOnClickListener(v -> {
                    int id = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Id")));
                    int hour = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Hour")));
                    int min = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Minutes")));
                    int pos = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("position")));

                    showTimeDialog(id, hour, min, pos);
                });

                TextView listViewLayout = view.findViewById(R.id.listview_item_long_description);

                listViewLayout.setOnClickListener(v -> {
                    int id = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Id")));
                    int hour = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Hour")));
                    int min = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Minutes")));
                    int pos = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("position")));

                    showTimeDialog(id, hour, min, pos);
                });

                // Color code from the row map: 2 gives the red gradient and text, and 3 falls to
                // default with the plain gradient and black text; 1 selects green and 4 orange.
                switch (Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("short_desc_color")))) {
                    case 1:
                        layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.list_gradient_green, null));
                        listViewDescription.setTextColor(getResources().getColor(R.color.colorListItemGreen));
                        break;
                    case 2:
                        layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.list_gradient_red, null));
                        listViewDescription.setTextColor(getResources().getColor(R.color.colorListItemRed));
                        break;
                    default:
                        layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.list_gradient, null));
                        listViewDescription.setTextColor(getResources().getColor(R.color.colorListItemBlack));
                        break;
                    case 4:
                        layout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.list_gradient_orange, null));
                        listViewDescription.setTextColor(getResources().getColor(R.color.colorListItemOrange));
                        break;
                }

                ImageView delete = view.findViewById(R.id.list_view_delete);

                // Disable delete button when only one meal is present
                if (mealItems.size() > 1) {
                    delete.setEnabled(true);
                    delete.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorAccent));
                } else {
                    delete.setEnabled(false);
                    delete.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorLightGrey));
                }

                // Passes the row index and the page to showDeleteMealDialog.
                delete.setOnClickListener(view1 -> {

                    int id = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("Id")));
                    int pos1 = Integer.parseInt(Objects.requireNonNull((String) mealItems.get(position).get("position")));

                    showDeleteMealDialog(id, position, pos1);
                });

                return view;
            }
        };
        return adapter;
    }

    /**
     * Maps a row index to an ordinal label: indexes 1 through 9 give second through tenth, and
     * every other index gives the generic meal label, for example index 10, the eleventh meal.
     * Index 0 is labeled by the first-row branch instead.
     */
    private String getOrdinalDescription(int index) {

        String description;

        switch (index) {
            case 1:
                description = getText(R.string.tSecond).toString();
                break;

            case 2:
                description = getText(R.string.tThird).toString();
                break;

            case 3:
                description = getText(R.string.tFourth).toString();
                break;

            case 4:
                description = getText(R.string.tFifth).toString();
                break;

            case 5:
                description = getText(R.string.tSixth).toString();
                break;

            case 6:
                description = getText(R.string.tSeventh).toString();
                break;

            case 7:
                description = getText(R.string.tEighth).toString();
                break;

            case 8:
                description = getText(R.string.tNinth).toString();
                break;

            case 9:
                description = getText(R.string.tTenth).toString();
                break;

            default:
                description = getText(R.string.tmeal).toString();
                break;
        }

        return description;
    }

    /**
     * Formats hour and minute on today's date with the device's time format; for example 13 and 5
     * give 13:05 or 1:05 PM, depending on the 24-hour setting.
     */
    private String formatTime(int hour, int minute) {

        java.text.DateFormat formatter = DateFormat.getTimeFormat(getContext());
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return formatter.format(calendar.getTime());
    }

    /**
     * pos is the page and adapterPos the row index, as passed by showDeleteMealDialog. The
     * scheduler removes the reminder, then the rows are rebuilt from storage and the flags, menu,
     * banners and total are refreshed.
     */
    private void deleteMeal(int id, int pos, int adapterPos, DialogInterface dialog, int which) {

        repository.removeReminder(id, pos);
        mealItems.remove(adapterPos);

        reloadMeals(pos);
        adapter.notifyDataSetChanged();

        if (!template.isStrong() && template.isWaterTime())
            updateWarningVisibility();

        updateVisibility();
        updateCaloriesTotal();

        Toast.makeText(getContext(), R.string.schedule_element_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only dismisses the dialog; nothing is stored.
     */
    private static void cancelMealDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Handles both steps of the water window edit. On the begin step nothing is stored; the picked
     * time is carried into the end picker. On the end step both bounds are written to the
     * template, the entry is created if the page has no custom one, then it is stored and the
     * warning, menu and total are refreshed. For example, begin 07:30 and end 21:00 store 7:30 to
     * 21:00; cancelling the end picker leaves the old window.
     */
    private void onWaterTimePicked(boolean forEnd, int beginHour, int beginMinute, TimePicker view, int hourOfDay, int minute) {

        if (forEnd) {

            template.setHourEnd(hourOfDay);
            template.setMinuteEnd(minute);
            template.setHourBegin(beginHour);
            template.setMinuteBegin(beginMinute);

            updateWaterPeriodText();

            // The id from saveMealEntry is kept on the template before storeMealEntry writes it.
            if (!repository.hasCustomMeal(page))
                template.setId(repository.saveMealEntry(template));

            repository.storeMealEntry(template);
            updateWarningVisibility();
            updateVisibility();
            updateCaloriesTotal();

        } else
            showWaterTimeDialog(true, hourOfDay, minute);

        // This toast appears after both the begin and the end pick.
        Toast.makeText(view.getContext(), R.string.template_water_dialog_ok, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the picked time both as numbers and as an HH:mm string formatted with Locale.US, so
     * its digits stay ASCII in any device locale; for example 7 and 5 give "07:05". The rows are
     * then rebuilt so gap colors and durations reflect the new time.
     */
    private void onMealTimePicked(int id, int pos, TimePicker view, int hourOfDay, int minute) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        String time = formatter.format(cal.getTime());

        repository.updateReminderTime(id, hourOfDay, minute, time, pos);

        // update list view
        reloadMeals(pos);
        adapter.notifyDataSetChanged();

        if (!template.isStrong() && template.isWaterTime())
            updateWarningVisibility();

        updateVisibility();
        updateCaloriesTotal();

        Toast.makeText(view.getContext(), R.string.schedule_element_updated, Toast.LENGTH_SHORT).show();
    }

    /**
     * Click handlers from here on forward to the methods that do the work.
     */
    private void onNoScheduleToggled(View view) {
        toggleNoSchedule();
    }

    private void showWaterError(View view) {
        showWaterErrorDialog();
    }

    private void pickWaterBeginTime(View view) {
        showWaterBeginPicker();
    }

    private void showWaterRuleInfo(View view) {
        showWaterRuleDialog();
    }

    private void onNoScheduleWaterToggled(View view) {
        saveWaterSchedule();
    }

    private void onSetTemplateClick(View view) {
        showSetTemplateDialog();
    }

    private void onDeleteTemplateClick(View view) {
        confirmDeleteTemplate();
    }

    private void onAddMealClick(View view) {
        addMealItem(page);
    }

    private void showMealRuleDialog(View view) {
        showNoRuleDialog();
    }

    /**
     * Opens the water warning dialog; onWaterWarningClick shows the same dialog under the same
     * tag.
     */
    private void onWarningClick(View view) {
        WaterWarningDialog dlg = new WaterWarningDialog();
        dlg.show(((AppCompatActivity) requireContext()).getSupportFragmentManager(), "dialogWaterWarning");
    }

    private void onWaterWarningClick(View view) {
        WaterWarningDialog dlg = new WaterWarningDialog();
        dlg.show(((AppCompatActivity) requireContext()).getSupportFragmentManager(), "dialogWaterWarning");
    }

    /**
     * resetDayMeals may replace the page's entry, so the template is loaded again before the list
     * is rebuilt and the switches are synced to it.
     */
    private void onTemplateDeleteConfirmed(DialogInterface dialog, int which) {
        repository.resetDayMeals(page);
        template = repository.getMealEntry(page);
        reloadMeals(page);
        adapter.notifyDataSetChanged();
        updateScheduleSwitches();
        updateVisibility();
        updateCaloriesTotal();

        // Alarm work runs on a plain background thread after the UI has been refreshed;
        // cancelTemplateAlarms reads only page.
        new Thread(this::cancelTemplateAlarms).start();

        Toast.makeText(getContext(), R.string.template_deleted, Toast.LENGTH_SHORT).show();
    }

    private static void cancelTemplateDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Wraps the page in a one-element list for cancelAlarms.
     */
    private void cancelTemplateAlarms() {
        ArrayList<Integer> positions = new ArrayList<>();
        positions.add(page);
        cancelAlarms(positions);
    }

    /**
     * When enabled, the water switch and info icon become active, and the period text follows
     * template.isWaterTime(). When disabled, every child of the time layout is disabled and the
     * icon is tinted as inactive.
     */
    private void setWaterControlsEnabled(boolean enable) {
        if (enable) {
            noScheduleWaterSwitch.setEnabled(true);
            waterDescribeImage.setEnabled(true);
            ImageViewCompat.setImageTintList(waterDescribeImage, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorAccent)));

            if (template.isWaterTime()) {
                updateWarningVisibility();
                waterPeriodText.setEnabled(true);
                waterErrorImage.setEnabled(true);
            } else
                waterPeriodText.setEnabled(false);
        } else {

            // Disabling walks every direct child of the time layout instead of naming each
            // control.
            for (int i = 0; i < noScheduleTimeLayout.getChildCount(); i++) {
                View v = noScheduleTimeLayout.getChildAt(i);
                v.setEnabled(false);
            }

            ImageViewCompat.setImageTintList(waterDescribeImage, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorFirstScreenButtonInactive)));
        }
    }

    /**
     * Request code 1 comes from SetTemplateDialog and code 2 from MealNameDialog, both set through
     * setTargetFragment. On RESULT_OK, getExtras is dereferenced directly, so the result must
     * carry extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: {

                if (resultCode == Activity.RESULT_OK && data.getExtras().containsKey("days")) {

                    ArrayList<Integer> selected = data.getExtras().getIntegerArrayList("days");

                    updateVisibility();
                    updateCaloriesTotal();

                    Bundle args = new Bundle();
                    args.putIntegerArrayList("days", selected);

                    // listener is non-null only between onAttach and onDetach.
                    listener.onDaysSelected(args);
                }
                break;
            }
            case 2: {
                if (resultCode == Activity.RESULT_OK && data.getExtras().getBoolean("edited")) {
                    updateVisibility();
                    updateCaloriesTotal();
                    int position = data.getExtras().getInt("position");
                    reloadMeals(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), R.string.meal_name_changed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * The host is checked at attach time, so a host without TemplateListener fails with a
     * RuntimeException before any dialog result arrives.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TemplateListener) {
            listener = (TemplateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            page = getArguments().getInt(ARG_PAGE);
        }
    }

    /**
     * Wires clicks on the action views of set_template and delete_template. findItem returns null
     * for an absent item, so both items, with their action views, must already be in the menu when
     * this runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuItem item = menu.findItem(R.id.set_template);
        MenuItem item2 = menu.findItem(R.id.delete_template);

        View rootSet = item.getActionView();
        View rootDelete = item2.getActionView();

        rootSet.setOnClickListener(v -> onSetTemplateClick(v));
        rootDelete.setOnClickListener(v -> onDeleteTemplateClick(v));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    /**
     * Consumes delete_template, whose action view handles its own click; any other item is
     * reported as not handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        return id == R.id.delete_template;
    }

    /**
     * Runs after each invalidateOptionsMenu from updateVisibility. Delete is enabled when the page
     * has a reminder. Set is disabled when there is no meal set or custom entry, when there is an
     * overdue gap or a water warning, or in strong mode outside 3 to 24 rows. For example, strong
     * mode with 2 rows gives gray, with 24 green, and non-strong mode with no flags green.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        StreakTracker st = new StreakTracker(requireContext());
        st.getCount();

        View root = menu.findItem(R.id.delete_template).getActionView();
        ImageView imageView = root.findViewById(R.id.menu_delete);

        if (repository.hasReminderOnDay(page)) {
            imageView.setEnabled(true);
            imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemGreen), PorterDuff.Mode.SRC_IN);
        } else {
            imageView.setEnabled(false);
            imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemDkGray), PorterDuff.Mode.SRC_IN);
        }

        root = menu.findItem(R.id.set_template).getActionView();
        imageView = root.findViewById(R.id.menu_set);

        if (!repository.isMealSet(page) && !repository.hasCustomMeal(page)) {
            imageView.setEnabled(false);
            imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemDkGray), PorterDuff.Mode.SRC_IN);
        } else if (hasOverdue || warningVisible) {
            imageView.setEnabled(false);
            imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemDkGray), PorterDuff.Mode.SRC_IN);
        } else if (template.isStrong()) {
            if (itemCount < 3) {
                imageView.setEnabled(false);
                imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemDkGray), PorterDuff.Mode.SRC_IN);
            } else if (itemCount > 24) {
                imageView.setEnabled(false);
                imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemDkGray), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setEnabled(true);
                imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemGreen), PorterDuff.Mode.SRC_IN);
            }
        } else {
            imageView.setEnabled(true);
            imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorListItemGreen), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Resyncs the switches on every resume; template must already have been loaded in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateScheduleSwitches();
    }

    /**
     * A positive button with a null listener just closes the dialog.
     */
    private void showNoRuleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.template_rule_no_title);
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView description = new TextView(requireContext());
        description.setText(R.string.template_rule_no_description);
        description.setPadding(10, 10, 10, 10);
        description.setGravity(Gravity.CENTER);
        description.setTextSize((float) 15);
        linearLayout.addView(description);
        builder.setView(linearLayout);

        builder.setPositiveButton(R.string.list_dialog_ok, null);

        builder.show();
    }

    /**
     * Syncs both switches and the water controls to template and reattaches their listeners.
     * setOnClickListener replaces the previous listener, so repeated calls do not stack handlers.
     * The error icon is hidden first and shown again only if updateWarningVisibility finds a
     * failing bound.
     */
    private void updateScheduleSwitches() {

        // A checked switch means strong is off.
        noScheduleSwitch.setChecked(!template.isStrong());
        noScheduleSwitch.setOnClickListener(v -> onNoScheduleToggled(v));
        waterErrorImage.setVisibility(View.INVISIBLE);
        waterErrorImage.setOnClickListener(v -> showWaterError(v));
        waterPeriodText.setOnClickListener(v -> pickWaterBeginTime(v));
        waterDescribeImage.setOnClickListener(v -> showWaterRuleInfo(v));

        updateWaterPeriodText();

        noScheduleWaterSwitch.setOnClickListener(v -> onNoScheduleWaterToggled(v));

        if (!template.isStrong()) {
            setWaterControlsEnabled(true);

            noScheduleWaterSwitch.setChecked(template.isWaterTime());

            if (template.isWaterTime())
                updateWarningVisibility();

        } else {
            setWaterControlsEnabled(false);

            noScheduleWaterSwitch.setChecked(false);
        }
    }

    /**
     * Same layout as showNoRuleDialog, with the water error texts.
     */
    private void showWaterErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.template_water_error_title);
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView description = new TextView(requireContext());
        description.setText(R.string.template_water_error_message);
        description.setPadding(10, 10, 10, 10);
        description.setGravity(Gravity.CENTER);
        description.setTextSize((float) 15);
        linearLayout.addView(description);
        builder.setView(linearLayout);

        builder.setPositiveButton(R.string.list_dialog_ok, null);

        builder.show();
    }

    /**
     * Confirming resets the page through onTemplateDeleteConfirmed; cancelling only dismisses.
     */
    private void confirmDeleteTemplate() {

        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.dialog_remove_template_title)
                .setPositiveButton(R.string.list_dialog_delete_yes, (dialog, which) -> onTemplateDeleteConfirmed(dialog, which))
                .setNegativeButton(R.string.list_dialog_delete_no, (d, w) -> cancelTemplateDelete(d, w)).show();
    }

    /**
     * Shows the window as begin and end in the device time format, for example 07:30 and 21:00.
     */
    private void updateWaterPeriodText() {
        waterPeriodText.setText(getString(R.string.template_rule_no_water_time
                , formatTime(template.getHourBegin(), template.getMinuteBegin())
                , formatTime(template.getHourEnd(), template.getMinuteEnd())));
    }

    /**
     * Starts the two-step window edit at the begin picker; the zeros are not read on this step.
     */
    private void showWaterBeginPicker() {
        showWaterTimeDialog(false, 0, 0);
    }

    /**
     * A checked switch sets strong to false, and an unchecked one sets it to true. Both branches
     * save a new entry and keep its id. They differ in whether the water controls are enabled, and
     * turning strong on also hides the error icon. The rows are rebuilt afterwards because the gap
     * codes depend on strong.
     */
    private void toggleNoSchedule() {
        template.setStrong(!noScheduleSwitch.isChecked());
        // The page keeps one editing copy, which is read back first: the old one goes.
        repository.clearMealEntries(page);

        if (noScheduleSwitch.isChecked()) {

            template.setId(repository.saveMealEntry(template));

            setWaterControlsEnabled(true);
        } else {

            template.setId(repository.saveMealEntry(template));
            waterErrorImage.setVisibility(View.INVISIBLE);
            setWaterControlsEnabled(false);
        }

        reloadMeals(1);
        adapter.notifyDataSetChanged();
        updateVisibility();
        updateCaloriesTotal();
    }

    /**
     * Creates the entry first if the page has none, then stores the water flag. Turning the flag
     * off clears warningVisible directly, so a window no longer in use does not block the
     * set-template icon.
     */
    private void saveWaterSchedule() {

        if (!repository.hasCustomMeal(page))
            template.setId(repository.saveMealEntry(template));

        template.setWaterTime(noScheduleWaterSwitch.isChecked());
        repository.storeMealEntry(template);

        if (noScheduleWaterSwitch.isChecked()) {
            updateWarningVisibility();

            waterPeriodText.setEnabled(true);
            waterErrorImage.setEnabled(true);
        } else {
            warningVisible = false;
            waterErrorImage.setVisibility(View.INVISIBLE);

            waterPeriodText.setEnabled(false);
        }

        updateVisibility();
        updateCaloriesTotal();
    }

    /**
     * Invalidating the menu queues onPrepareOptionsMenu, which reads the same flags, so callers
     * rebuild the rows before calling this.
     */
    private void updateVisibility() {

        requireActivity().invalidateOptionsMenu();

        // The warning banner depends only on isWaterGapOk for the page.
        if (!repository.isWaterGapOk(page))
            warningLayout.setVisibility(View.VISIBLE);
        else
            warningLayout.setVisibility(View.INVISIBLE);

        // check if page has meal set
        if (repository.isMealSet(page) || repository.hasCustomMeal(page)) {
            templateLayout.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.GONE);

            // When only warningVisible is set, infoText keeps whatever it showed before.
            if (hasOverdue || warningVisible) {
                if (hasOverdue) {
                    infoText.setVisibility(View.VISIBLE);
                    if (template.isStrong())
                        infoText.setText(R.string.template_info_2);
                    else
                        infoText.setText(R.string.template_info_4);
                }
            } else if (template.isStrong()) {
                // Strong-mode limits: fewer than 3 rows shows info 1 and more than 24 shows info
                // 3; for example 2 rows gives info 1 and 25 gives info 3.
                if (itemCount < 3) {
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setText(R.string.template_info_1);
                } else if (itemCount > 24) {
                    infoText.setVisibility(View.VISIBLE);
                    infoText.setText(R.string.template_info_3);
                } else {
                    infoText.setVisibility(View.GONE);
                }
            } else {
                infoText.setVisibility(View.GONE);
            }

        } else {
            templateLayout.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);

            // Without a set meal or custom entry, the warning text depends on whether the day
            // already has reminders.
            if (!repository.hasReminderOnDay(page))
                warningText.setText(R.string.template_warning_auto);
            else
                warningText.setText(R.string.template_warning_manual);

            warningText.setVisibility(View.VISIBLE);
        }

        // update add button
        if (template.isStrong()) {
            // In strong mode adding stops at 24 rows; otherwise the button's enabled state is left
            // as it was.
            if (itemCount >= 24) {
                addButton.setEnabled(false);
            } else
                addButton.setEnabled(true);
        }
    }

    /**
     * Rebuilds mealItems in place from the repository for page and recomputes hasOverdue,
     * itemCount and totalCalories the same way createListViewAdapter does. Callers then call
     * notifyDataSetChanged.
     */
    private void reloadMeals(int pos) {

        mealItems.clear();
        itemCount = 0;
        hasOverdue = false;
        totalCalories = 0;
        List meals = repository.getMealReminders(page);
        java.text.DateFormat formatter = DateFormat.getTimeFormat(getContext());
        long lastTime = 0;

        for (int i = 0; i < meals.size(); i++) {
            MealTemplate item = (MealTemplate) meals.get(i);

            HashMap<String, String> map = new HashMap<>();

            map.put("Id", Integer.toString(item.getId()));
            map.put("Hour", Integer.toString(item.getHour()));
            map.put("Minutes", Integer.toString(item.getMinute()));

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, item.getHour());
            cal.set(Calendar.MINUTE, item.getMinute());
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            map.put("listview_title", formatter.format(cal.getTime()));

            if (item.getName() == null) item.setName("");
            map.put("name", item.getName());

            if (item.getComment() == null) item.setComment("");

            totalCalories += item.getCalories();

            map.put("cal_count", String.valueOf(item.getCalories()));
            map.put("cal_description", item.getComment());

            if (lastTime == 0) {
                map.put("short_desc_color", "3");
                if (item.getName().equals("")) {
                    map.put("listview_discription", getText(R.string.tFirst).toString());
                } else
                    map.put("listview_discription", item.getName());
            } else {
                // Same gap coding as createListViewAdapter; the labels and colors of both loops
                // have to change together.
                int res = repository.computeTimeGapType(cal.getTimeInMillis(), lastTime, template.isStrong());
                switch (res) {
                    case 1:
                        map.put("short_desc_color", "3");
                        if (item.getName().equals("")) {
                            map.put("listview_discription", getOrdinalDescription(i));
                        } else
                            map.put("listview_discription", item.getName());
                        break;
                    case 2:
                        hasOverdue = true;

                        map.put("short_desc_color", "2");
                        if (item.getName().equals("")) {
                            map.put("listview_discription", getText(R.string.list_meal_overdue_why_less).toString());
                        } else
                            map.put("listview_discription", item.getName() + " " + getText(R.string.list_meal_overdue_why_less).toString());
                        break;
                    default:
                        hasOverdue = true;

                        map.put("short_desc_color", "2");
                        if (item.getName().equals("")) {
                            map.put("listview_discription", getText(R.string.list_meal_overdue_why_more).toString());
                        } else
                            map.put("listview_discription", item.getName() + " " + getText(R.string.list_meal_overdue_why_more).toString());
                        break;
                }
            }

            map.put("listview_item_long_description",
                    (i == 0) ?
                            "(" + getText(R.string.list_meal_first).toString() + ")" :
                            "(" + repository.formatDuration(cal.getTimeInMillis(), lastTime) + ")");

            // The position key carries page, which the row click listeners read back when opening
            // the dialogs.
            map.put("position", String.valueOf(page));

            mealItems.add(map);

            lastTime = cal.getTimeInMillis();
            itemCount++;
        }
    }

    /**
     * Hands the page list to scheduleWeekdays on a new scheduler; cancelTemplateAlarms calls this
     * from a background thread.
     */
    private void cancelAlarms(ArrayList<Integer> pos) {

        TemplateScheduler helper = new TemplateScheduler(getContext());
        helper.scheduleWeekdays(pos);
    }

    /**
     * For example, rows with 300 and 450 calories give 750, shown through list_meal_calories; a
     * total of 0 hides the row.
     */
    private void updateCaloriesTotal() {
        if (totalCalories == 0) {
            caloriesTotalLayout.setVisibility(View.GONE);
        } else {
            caloriesTotalLayout.setVisibility(View.VISIBLE);
            caloriesTotalText.setText(requireContext().getString(R.string.list_meal_calories, totalCalories));
        }
    }

    /**
     * Same layout as the other info dialogs, with the water rule texts.
     */
    private void showWaterRuleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.template_rule_water_title);
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView description = new TextView(requireContext());
        description.setText(R.string.template_rule_v_i_description);
        description.setPadding(10, 10, 10, 10);
        description.setGravity(Gravity.CENTER);
        description.setTextSize((float) 15);
        linearLayout.addView(description);
        builder.setView(linearLayout);

        builder.setPositiveButton(R.string.list_dialog_ok, null);

        builder.show();
    }
}
