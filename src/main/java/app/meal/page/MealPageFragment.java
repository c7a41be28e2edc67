/*
 * Shows one day's meals as a list page and lets the user add meals, change their times, delete
 * them and open info and description dialogs. The page number chooses the day: onCreateView may
 * move pageDate back (page 0) or forward (page 2) through MealScheduler before createAdapter
 * builds the rows. Each row is a HashMap of strings kept in the shared items list; createAdapter
 * and loadMeals both rebuild that list, classify each meal against the one before it, save a daily
 * summary and update the streak. The adapter's getView turns the row's string codes into colors,
 * icons and click handlers. Each change writes through MealScheduler, rebuilds items, notifies the
 * adapter, refreshes the day counter in the host activity and reschedules alarms, though an add
 * skips the alarms when do_selected is 1.
 */
package app.meal.page;

import model.DaySchedule;
import model.Meal;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.R;

import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.meal.MealScheduler;
import app.meal.StreakTracker;
import app.meal.description.DescriptionDialogFragment;

public class MealPageFragment extends Fragment {

    /**
     * Bundle key for the page's day in milliseconds; createAdapter also reads it back to tell
     * whether onCreateView shifted pageDate.
     */
    private static final String ARG_PAGE_DATE = "arg_page_date";
    private static final String ARG_PAGE_NUMBER = "arg_page_number";
    /**
     * Starts as the argument day, but onCreateView may replace it with a shifted day, so it can
     * differ from the stored argument.
     */
    private long pageDate;
    /**
     * Boxed, so it stays null when the fragment has no arguments, and every comparison with it
     * then throws on unboxing.
     */
    private Integer pageNumber;

    /**
     * Rows as HashMaps with string keys and values, shared with the adapter. The list is only
     * cleared and refilled, never replaced, so notifyDataSetChanged is enough to show a rebuild.
     */
    private final ArrayList items = new ArrayList<>();
    private SimpleAdapter adapter;

    /**
     * Built in onCreateView from the unshifted pageDate and used for schedule lookups, adding
     * meals, updates and the add-button comparison.
     */
    private MealScheduler mealScheduler;
    private FloatingActionButton addButton;
    private OnPageInteractionListener listener;

    /**
     * Time picker callback. scheduleType carries the row's "active" value ("1" future, "2" past or
     * now), not its schedule_type key.
     */
    private void onAlarmTimeSet(int mealId, int scheduleType, TimePicker timePicker, int hourOfDay, int min) {
        // Keeps the page's day and replaces only the clock part: picking 19:30 gives that day at
        // 19:30:00.000, whatever time pageDate held.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pageDate);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Both writes run before loadMeals, so the rebuilt list already shows the new time and the
        // done mark.
        mealScheduler.updateMealTimeAndStatus(mealId, calendar.getTimeInMillis(), scheduleType);
        mealScheduler.markMealAsDone(mealId, calendar.getTimeInMillis());
        loadMeals(requireContext());
        adapter.notifyDataSetChanged();
        refreshDayStatus(requireContext());
        // Runs after the list reload so alarms are rescheduled from the updated records; unlike
        // the add paths, this is done on the calling thread.
        AlarmReceiver.scheduleAlarms(requireContext());
        Toast.makeText(requireContext(), R.string.schedule_element_updated, Toast.LENGTH_SHORT).show();
    }

    /**
     * The view argument is ignored; do_selected was computed once in setupAddButton.
     */
    private void onAddButtonClick(int do_selected, View v) {
        selectMeal(do_selected);
    }

    /**
     * Uses a fresh MealScheduler for the current pageDate and writes into the activity's counter
     * view, so the host layout must contain R.id.water_days_count.
     */
    private void refreshDayStatus(Context context) {
        new MealScheduler(context, pageDate).showMealCount(getActivity().findViewById(R.id.water_days_count));
    }

    /**
     * Swaps the counter text for its progress bar only while the text is visible, so repeated
     * calls do nothing; it is called only for page 1.
     */
    private void showLoadingState() {
        View countLayout = getActivity().findViewById(R.id.water_days_count);
        TextView txtCount = countLayout.findViewById(R.id.meal_count);
        ProgressBar progressCount = countLayout.findViewById(R.id.meal_count_progress);
        if (txtCount.getVisibility() == View.VISIBLE) {
            progressCount.setVisibility(View.VISIBLE);
            txtCount.setVisibility(View.GONE);
        }
    }

    /**
     * The only path that sets arguments; onCreate reads them back, and without them pageNumber
     * stays null.
     */
    public static MealPageFragment newInstance(int pageNumber, long day) {
        MealPageFragment fragment = new MealPageFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PAGE_DATE, day);
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The comparison of the page day with today is taken once, when the view is created, and
     * captured by the click lambda.
     */
    private void setupAddButton() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pageDate);
        int do_selected = mealScheduler.compareToToday(calendar.getTimeInMillis());
        // Each tap goes through selectMeal, which picks the add path from the day's schedule.
        addButton.setOnClickListener(v -> MealPageFragment.this.onAddButtonClick(do_selected, v));
    }

    /**
     * Passes the row's id, comment and calories to the description dialog. requireNonNull throws
     * if the row lacks "Id" or "calories", but both loaders always set them.
     */
    private void showDescriptionDialog(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.parseInt(Objects.requireNonNull((String) ((HashMap) items.get(position)).get("Id"))));
        bundle.putString("description", (String) ((HashMap) items.get(position)).get("description"));
        bundle.putInt("calories", Integer.parseInt(Objects.requireNonNull((String) ((HashMap) items.get(position)).get("calories"))));
        DescriptionDialogFragment dialogFragment = new DescriptionDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getParentFragmentManager(), "dialogDescription");
    }

    /**
     * Builds the info dialog in code from a vertical layout. The row's schedule_type chooses
     * between a single past-meal explanation and the reminder details.
     */
    private void showMealInfoDialog(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        Meal nextMeal;
        // Looked up before the branch, although only the non-past branch reads it.
        nextMeal = mealScheduler.getRecordById(Integer.parseInt(Objects.requireNonNull((String) ((HashMap) items.get(position)).get("Id"))));
        // Use to show detailed text inside dialog
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        String text;
        String infoText;
        String infoText1;

        // schedule_type "0" is set for rows whose timing code is 1, 2, 4, 5, 6 or 9; those show
        // only the past title and the HTML text.
        if (Objects.equals(((HashMap) items.get(position)).get("schedule_type"), "0")) {
            String info_2 = getString(R.string.meal_info_title_past);
            TextView info_2_view = new TextView(getContext());
            info_2_view.setText(info_2);
            info_2_view.setPadding(80, 80, 80, 60);
            info_2_view.setGravity(Gravity.CENTER);
            info_2_view.setTextSize(20);
            info_2_view.setTextColor(getResources().getColor(R.color.colorBlack));
            info_2_view.setTypeface(null, Typeface.BOLD);
            layout.addView(info_2_view);
            WebView pastTextView = new WebView(requireContext());
            // The base URL lets relative references inside the HTML string resolve against the
            // app's assets folder.
            pastTextView.loadDataWithBaseURL("file:///android_asset/", getString(R.string.meal_info_past_1), "text/html", "UTF-8", null);
            pastTextView.setPadding(80, 30, 80, 10);
            layout.addView(pastTextView);

        } else {
            // canChange "0" marks a future row whose meal status is 0; those rows get the auto
            // texts, including the extra auto line.
            if (Objects.equals(((HashMap) items.get(position)).get("canChange"), "0")) {
                text = getString(R.string.meal_info_title_auto);
                infoText = getString(R.string.meal_info_auto_info_2);
                infoText1 = getString(R.string.meal_info_auto_info_1);
            } else {
                // Other rows get the manual texts, or the free texts when the meal's weekday has a
                // stored schedule (id not 0) that is not strong.
                int day = mealScheduler.dayOfWeekOf(nextMeal.getDate());
                DaySchedule daySchedule = mealScheduler.getScheduleForDay(day);
                text = getString(R.string.meal_info_title_manual);
                infoText = getString(R.string.meal_info_manual_info_2);
                if (daySchedule.getId() != 0) {
                    if (!daySchedule.isStrong()) {
                        infoText = getString(R.string.meal_info_free_info_2);
                        text = getString(R.string.meal_info_title_free);
                    }
                }
                // An empty string means the second explanatory line is left out below.
                infoText1 = "";
            }

            String info_3;
            // An empty result from either formatter leaves that reminder line out.
            String before = this.mealScheduler.formatPreviousReminderTime(nextMeal);
            if (!before.equals("")) {
                info_3 = getString(R.string.meal_info_auto_info_3, before);
            } else {
                info_3 = "";
            }

            String info_4;
            String next = this.mealScheduler.formatNextReminderTime(nextMeal);
            if (!next.equals("")) {
                info_4 = getString(R.string.meal_info_auto_info_4, next);
            } else {
                info_4 = "";
            }

            // Always shown: the reminder lead in minutes and the formatted reminder time for this
            // meal.
            String info_5 = getString(R.string.meal_info_auto_info_5, String.valueOf(this.mealScheduler.getReminderMinutes()), this.mealScheduler.formatReminderTime(nextMeal));
            TextView info_1 = new TextView(getContext());
            info_1.setText(text);
            info_1.setPadding(80, 80, 80, 60);
            info_1.setGravity(Gravity.CENTER);
            info_1.setTextSize(20);
            info_1.setTextColor(getResources().getColor(R.color.colorBlack));
            info_1.setTypeface(null, Typeface.BOLD);
            layout.addView(info_1);
            TextView info_1_1 = new TextView(getContext());
            info_1_1.setText(infoText);
            info_1_1.setPadding(80, 10, 80, 10);
            info_1_1.setGravity(Gravity.CENTER);
            info_1_1.setTextSize(15);
            layout.addView(info_1_1);

            if (!infoText1.equals("")) {
                TextView info_1_2 = new TextView(getContext());
                info_1_2.setText(infoText1);
                info_1_2.setPadding(80, 30, 80, 10);
                info_1_2.setGravity(Gravity.CENTER);
                info_1_2.setTextSize(15);
                layout.addView(info_1_2);
            }

            TextView info_1_3 = new TextView(getContext());
            info_1_3.setText(info_5);
            info_1_3.setPadding(80, 30, 80, 10);
            info_1_3.setGravity(Gravity.CENTER);
            info_1_3.setTextSize(15);
            layout.addView(info_1_3);

            // With neither previous nor next reminder, a single line without reminder times is
            // shown; otherwise a header line comes before whichever reminder lines exist.
            if (info_3.equals("") && info_4.equals("")) {
                TextView info_1_6 = new TextView(getContext());
                info_1_6.setText(getString(R.string.meal_info_auto_info_6_1));
                info_1_6.setTextSize(10);
                info_1_6.setPadding(80, 30, 80, 10);
                info_1_6.setGravity(Gravity.CENTER);
                info_1_6.setTextSize(15);
                layout.addView(info_1_6);
            } else {
                // setTextSize(10) is overwritten by the later setTextSize(15), so the text shows
                // at 15.
                TextView info_1_6 = new TextView(getContext());
                info_1_6.setText(getString(R.string.meal_info_auto_info_6));
                info_1_6.setTextSize(10);
                info_1_6.setPadding(80, 30, 80, 10);
                info_1_6.setGravity(Gravity.CENTER);
                info_1_6.setTextSize(15);
                layout.addView(info_1_6);

                if (!info_3.equals("")) {
                    TextView info_1_4 = new TextView(getContext());
                    info_1_4.setText(info_3);
                    info_1_4.setPadding(80, 30, 80, 10);
                    info_1_4.setGravity(Gravity.CENTER);
                    info_1_4.setTextSize(15);
                    layout.addView(info_1_4);
                }

                if (!info_4.equals("")) {
                    TextView info_1_5 = new TextView(getContext());
                    info_1_5.setText(info_4);
                    info_1_5.setPadding(80, 30, 80, 10);
                    info_1_5.setGravity(Gravity.CENTER);
                    info_1_5.setTextSize(15);
                    layout.addView(info_1_5);
                }
            }
        }
        dialog.setView(layout);
        dialog.setPositiveButton(R.string.list_dialog_ok, null);
        dialog.show();
    }

    /**
     * Rebuilds items after a change and recomputes the summary and streak the same way
     * createAdapter does, but reuses the existing adapter and never calls checkMealReminder or
     * getDayRecords.
     */
    private void loadMeals(Context context) {
        // The adapter holds this same list, so it is emptied in place rather than replaced.
        items.clear();
        // This local instance shadows the field and uses the current pageDate for reading,
        // classifying and saving; the schedule lookup below goes through the field instead.
        MealScheduler mealScheduler = new MealScheduler(context, pageDate);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stored per row as "1"/"0" so getView can show or hide the description and calories
        // block; the preference defaults to on.
        String food_calories = sharedPreferences.getBoolean("food_calories", true) ? "1" : "0";

        List meals = mealScheduler.getTodayRecords();
        int i;
        int size = meals.size();

        int schedule_type;

        // The first meal is compared with time 0 and type 0; each later meal with the one right
        // before it in list order.
        long previousMealTime = 0L;
        int previousMealType = 0;

        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarMealRecord;

        // selected_day
        Calendar calendarSelectedDay = Calendar.getInstance();
        calendarSelectedDay.setTimeInMillis(pageDate);
        DaySchedule daySchedule;
        // With no stored schedule for the weekday (id 0), auto scheduling stays allowed; otherwise
        // the schedule's strong flag decides.
        daySchedule = this.mealScheduler.getScheduleForDay(calendarSelectedDay.get(Calendar.DAY_OF_WEEK));
        boolean allow_auto_schedule = true;
        if (daySchedule.getId() != 0) {
            allow_auto_schedule = daySchedule.isStrong();
        }

        // Uses the device's 12/24 hour setting for the row titles.
        Format iTimeFormat = DateFormat.getTimeFormat(context);

        int on_time_meals = 0;
        int total_calories = 0;

        for (i = 0; i < size; ++i) {
            schedule_type = 0;
            Meal meal = (Meal) meals.get(i);

            // Only meals with status 2 count toward the day's calories.
            if (meal.getStatus() == 2)
                total_calories += meal.getCalories();

            HashMap hm = new HashMap<>();
            hm.put("Id", Integer.toString(meal.getId()));

            calendarMealRecord = Calendar.getInstance();
            calendarMealRecord.setTimeInMillis(meal.getDate());

            hm.put("Hour", Integer.toString(calendarMealRecord.get(Calendar.HOUR_OF_DAY)));
            hm.put("Minutes", Integer.toString(calendarMealRecord.get(Calendar.MINUTE)));
            // A meal later than now gets "active" "1" and is fixed ("canChange" "0") only while
            // its status is 0. Example: now 12:00, meal at 13:00 with status 0 gives "1"/"0"; a
            // meal at 11:00 gives "2"/"1".
            if (meal.getDate() > calendarCurrent.getTimeInMillis()) {
                hm.put("active", "1");
                if (meal.getStatus() == 0) {
                    hm.put("canChange", "0");
                } else {
                    hm.put("canChange", "1");
                }
            } else {
                hm.put("active", "2");
                hm.put("canChange", "1");
            }

            hm.put("listview_title", iTimeFormat.format(meal.getDate()));

            // The timing code picks the row's color and text. Code 1 alone counts toward
            // on_time_meals, which drives the streak.
            final int meal_timing = mealScheduler.classifyMeal(meal.getDate(),
                    previousMealTime, meal.getStatus(), previousMealType, allow_auto_schedule);
            // A null name is replaced so the equals("") checks below cannot throw.
            if (meal.getName() == null) {
                meal.setName("");
            }
            switch (meal_timing) {
                // Color code 1 is drawn green in getView; an empty name falls back to the on-time
                // text.
                case 1:
                    hm.put("short_desc_color", "1");
                    ++on_time_meals;
                    if (meal.getName().equals(""))
                        hm.put("listview_discription", getText(R.string.list_meal_ontime).toString());
                    else
                        hm.put("listview_discription", meal.getName());
                    break;

                // These codes show the timing description; status 2 gives color 4 (orange), any
                // other status color 2 (red).
                case 2:
                case 4:
                case 5:
                case 6:
                case 9:
                    if (meal.getStatus() == 2)
                        hm.put("short_desc_color", "4");
                    else
                        hm.put("short_desc_color", "2");

                    if (meal.getName().equals(""))
                        hm.put("listview_discription",
                                mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, meal_timing, true));
                    else
                        hm.put("listview_discription", meal.getName()
                                + "\n" + mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, meal_timing, true));
                    break;
                // Any other code is rechecked with classifyFirstMeal. Only this path sets
                // schedule_type, to 1 for an unnamed meal and 2 for a named one, which switches
                // the info dialog and icon to the auto/manual view.
                default:
                    int first_meal_timing = mealScheduler.classifyFirstMeal(meal.getDate(),
                            previousMealTime, meal.getStatus(), previousMealType, allow_auto_schedule);
                    String text;
                    if (meal.getName().equals("")) {
                        text = getText(R.string.list_meal_scheduled).toString();
                        schedule_type = 1;
                    } else {
                        text = meal.getName();
                        schedule_type = 2;
                    }
                    // A second code of 1 leaves the row plain (color 3); anything else colors the
                    // text red (color 5) and appends that code's description.
                    if (first_meal_timing != 1) {
                        hm.put("short_desc_color", "5");
                        text += "\n" + mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, first_meal_timing, true);
                    } else {
                        hm.put("short_desc_color", "3");
                    }
                    hm.put("listview_discription", text);
                    break;
            }

            // The first row has no predecessor, so it shows the fixed first-meal text instead of a
            // gap description.
            if (i == 0)
                hm.put("listview_item_long_description",
                        "(" + getText(R.string.list_meal_first).toString() + ")");
            else
                hm.put("listview_item_long_description",
                        "(" + mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, meal_timing, false) + ")");
            // Rows that took a switch branch other than default keep 0 here, which the dialog and
            // icon treat as a past meal.
            hm.put("schedule_type", String.valueOf(schedule_type));

            // A null comment becomes "" so getView's equals check on "description" cannot throw.
            if (meal.getComment() == null) {
                meal.setComment("");
            }
            hm.put("description", meal.getComment());
            hm.put("calories", String.valueOf(meal.getCalories()));
            hm.put("calories_on", food_calories);
            items.add(hm);

            // Carried forward so the next meal is classified relative to this one.
            previousMealTime = meal.getDate();
            previousMealType = meal.getStatus();
        }

        // Written after the loop, so the summary covers every row: meal count, on-time count and
        // calories of status-2 meals.
        mealScheduler.saveDailySummary(size, on_time_meals, total_calories);

        StreakTracker streakTracker = new StreakTracker(context, pageDate);
        // When auto scheduling is allowed, the day needs at least 5 meals and all of them on time,
        // so 4 on-time meals out of 4 resets the streak. Otherwise all meals must be on time, and
        // an empty day (0 == 0) records a streak day.
        if (allow_auto_schedule) {
            // Example: 5 meals with 5 on time records a day; 5 meals with 4 on time, or fewer than
            // 5 meals, resets.
            if (size >= 5) {
                if (on_time_meals == size)
                    streakTracker.recordDay();
                else
                    streakTracker.reset();
            } else
                streakTracker.reset();
        } else {
            if (on_time_meals == size)
                streakTracker.recordDay();
            else
                streakTracker.reset();
        }

        // Callers that also call refreshDayStatus after this update the counter twice with the
        // same result.
        refreshDayStatus(getContext());
    }

    /**
     * Picks the add path from the page day's weekday schedule: strong schedule adds with the limit
     * and no auto flag, a non-strong one adds without the limit, and no schedule (id 0) adds with
     * the limit and auto flag on.
     */
    private void selectMeal(int do_selected) {
        Calendar calendarSelectedDay = Calendar.getInstance();
        calendarSelectedDay.setTimeInMillis(pageDate);
        DaySchedule daySchedule = mealScheduler.getScheduleForDay(calendarSelectedDay.get(Calendar.DAY_OF_WEEK));
        if (daySchedule.getId() != 0) {
            if (daySchedule.isStrong()) {
                selectMealWithLimit(do_selected, false);
            } else {
                selectMealToday(do_selected);
            }
        } else {
            selectMealWithLimit(do_selected, true);
        }
    }

    /**
     * Adds without the 24-meal check. A result of 1 means the meal was added; any other value
     * shows the interval dialog and nothing is reloaded.
     */
    private void selectMealToday(int do_selected) {
        int res;
        // false is the same flag that selectMealWithLimit passes for a strong schedule.
        res = mealScheduler.addNextMeal(false);

        if (res == 1) {
            loadMeals(getContext());
            adapter.notifyDataSetChanged();
            refreshDayStatus(getContext());
            // Alarm rescheduling runs on a new background thread unless do_selected is 1.
            if (do_selected != 1) {
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        AlarmReceiver.scheduleAlarms(getContext());
                    }
                };
                t.start();
            }
            Toast.makeText(getContext(), R.string.food_dialog_selected, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView info_1 = new TextView(getContext());
            info_1.setText(R.string.meal_not_today_title);
            info_1.setGravity(Gravity.CENTER);
            info_1.setTextSize(20);
            info_1.setTextColor(getResources().getColor(R.color.colorBlack));
            info_1.setTypeface(null, Typeface.BOLD);
            info_1.setPadding(80, 80, 80, 60);
            layout.addView(info_1);

            TextView info_1_1 = new TextView(getContext());
            info_1_1.setText(getString(R.string.meal_not_today,
                    mealScheduler.getFoodInterval(), mealScheduler.getFoodIntervalMinute()));
            info_1_1.setPadding(80, 80, 80, 10);
            info_1_1.setGravity(Gravity.START);
            info_1_1.setTextSize(15);
            layout.addView(info_1_1);

            dialog.setView(layout);
            dialog.setPositiveButton(R.string.list_dialog_ok, null);
            dialog.show();
        }

    }

    /**
     * Same add flow as selectMealToday, but first refuses to add once the day already holds more
     * than 24 meals.
     */
    private void selectMealWithLimit(int do_selected, boolean is_auto) {
        int res;
        // Example: 24 existing meals still allows adding a 25th; with 25 the dialog is shown and
        // addNextMeal is not called.
        if (mealScheduler.getMealCountOnDay(pageDate) > 24) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView info_1 = new TextView(getContext());
            info_1.setText(R.string.too_much_meals_title);
            info_1.setPadding(80, 80, 80, 60);
            info_1.setGravity(Gravity.CENTER);
            info_1.setTextSize(20);
            info_1.setTextColor(getResources().getColor(R.color.colorBlack));
            info_1.setTypeface(null, Typeface.BOLD);
            layout.addView(info_1);

            TextView info_1_1 = new TextView(getContext());
            info_1_1.setText(R.string.too_much_meals);
            info_1_1.setPadding(80, 10, 80, 10);
            info_1_1.setGravity(Gravity.CENTER);
            info_1_1.setTextSize(15);
            layout.addView(info_1_1);

            dialog.setView(layout);
            dialog.setPositiveButton(R.string.list_dialog_ok, null);
            dialog.show();
        } else {
            // is_auto is true only for days without a stored schedule.
            res = mealScheduler.addNextMeal(is_auto);

            if (res == 1) {
                loadMeals(getContext());
                adapter.notifyDataSetChanged();
                refreshDayStatus(getContext());
                // As in selectMealToday, do_selected 1 skips the alarm thread; the toast still
                // shows.
                if (do_selected != 1) {
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            AlarmReceiver.scheduleAlarms(getContext());
                        }
                    };
                    t.start();
                }
                Toast.makeText(getContext(), R.string.food_dialog_selected, Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);

                TextView info_1 = new TextView(getContext());
                info_1.setText(R.string.meal_not_today_title);
                info_1.setPadding(80, 80, 80, 60);
                info_1.setGravity(Gravity.CENTER);
                info_1.setTextSize(20);
                info_1.setTextColor(getResources().getColor(R.color.colorBlack));
                info_1.setTypeface(null, Typeface.BOLD);
                layout.addView(info_1);

                TextView info_1_1 = new TextView(getContext());
                info_1_1.setText(getString(R.string.meal_not_today,
                        mealScheduler.getFoodInterval(), mealScheduler.getFoodIntervalMinute()));
                info_1_1.setPadding(80, 10, 80, 10);
                info_1_1.setGravity(Gravity.START);
                info_1_1.setTextSize(15);
                layout.addView(info_1_1);

                dialog.setView(layout);
                dialog.setPositiveButton(R.string.list_dialog_ok, null);
                dialog.show();
            }
        }
    }

    /**
     * Deletion happens only from the positive button; the negative button just closes the dialog.
     */
    private void confirmDelete(int idToDelete, int position) {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.list_dialog_delete_title)
                .setPositiveButton(R.string.list_dialog_delete_yes, (dialog, which) -> deleteMeal(idToDelete, position, dialog, which))
                .setNegativeButton(R.string.list_dialog_delete_no, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * Opens at the row's own hour and minute and follows the device's 24-hour setting; the chosen
     * time goes to onAlarmTimeSet with the row's id and "active" value.
     */
    private void showTimePicker(int mealId, int scheduleType, int hourOfDay, int min) {
        TimePickerDialog timePickerDialog =
                new TimePickerDialog(getActivity(),
                        (timePicker, hourOfDay1, min1) -> MealPageFragment.this.onAlarmTimeSet(
                                mealId, scheduleType, timePicker, hourOfDay1, min1),
                        hourOfDay,
                        min,
                        DateFormat.is24HourFormat(getContext()));
        timePickerDialog.setTitle(R.string.alarm_clock_time_title);
        timePickerDialog.show();
    }

    /**
     * Builds the rows for the first display and creates the adapter, which is stored in the field
     * so later reloads can notify it. Must run after onCreateView has set mealScheduler and the
     * final pageDate.
     */
    private SimpleAdapter createAdapter() {
        items.clear();
        // Like loadMeals, a local scheduler for the current pageDate shadows the field.
        MealScheduler mealScheduler = new MealScheduler(getContext(), pageDate);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String food_calories = sharedPreferences.getBoolean("food_calories", true) ? "1" : "0";

        // Only the side pages 0 and 2 run the reminder check here.
        if (pageNumber == 2 || pageNumber == 0) {
            mealScheduler.checkMealReminder();
        }

        // Page 0 keeps page 1's day when nothing was logged before it (onCreateView). It reads
        // that day as page 1 left it: planning it anew would drop the ids of page 1's rows.
        List meals = pageNumber == 0 && pageDate == getArguments().getLong(ARG_PAGE_DATE)
                ? mealScheduler.getDayRecords() : mealScheduler.getTodayRecords();
        // The row-building loop below matches loadMeals key for key, so both produce rows getView
        // can read.
        int i;
        int size = meals.size();

        int schedule_type;

        long previousMealTime = 0L;
        int previousMealType = 0;

        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarMealRecord;

        // selected_day
        Calendar calendarSelectedDay = Calendar.getInstance();
        calendarSelectedDay.setTimeInMillis(pageDate);
        DaySchedule daySchedule;
        // Schedule lookup goes through the field, built from the unshifted day, while the weekday
        // comes from the current pageDate.
        daySchedule = this.mealScheduler.getScheduleForDay(calendarSelectedDay.get(Calendar.DAY_OF_WEEK));
        boolean allow_auto_schedule = true;
        if (daySchedule.getId() != 0) {
            allow_auto_schedule = daySchedule.isStrong();
        }

        Format iTimeFormat = DateFormat.getTimeFormat(getContext());

        int on_time_meals = 0;
        int total_calories = 0;

        for (i = 0; i < size; ++i) {
            schedule_type = 0;
            Meal meal = (Meal) meals.get(i);

            // Status 2 again decides which meals add to the calorie total.
            if (meal.getStatus() == 2)
                total_calories += meal.getCalories();

            HashMap hm = new HashMap();
            hm.put("Id", Integer.toString(meal.getId()));

            calendarMealRecord = Calendar.getInstance();
            calendarMealRecord.setTimeInMillis(meal.getDate());

            hm.put("Hour", Integer.toString(calendarMealRecord.get(Calendar.HOUR_OF_DAY)));
            hm.put("Minutes", Integer.toString(calendarMealRecord.get(Calendar.MINUTE)));
            // Same "active"/"canChange" rule as in loadMeals; canChange "0" later disables the
            // delete icon and shows the A icon.
            if (meal.getDate() > calendarCurrent.getTimeInMillis()) {
                hm.put("active", "1");
                if (meal.getStatus() == 0) {
                    hm.put("canChange", "0");
                } else {
                    hm.put("canChange", "1");
                }
            } else {
                hm.put("active", "2");
                hm.put("canChange", "1");
            }

            hm.put("listview_title", iTimeFormat.format(meal.getDate()));

            // Classified with the local scheduler against the previous row, as in loadMeals.
            final int meal_timing = mealScheduler.classifyMeal(meal.getDate(),
                    previousMealTime, meal.getStatus(), previousMealType, allow_auto_schedule);
            if (meal.getName() == null) {
                meal.setName("");
            }
            // The color codes stored here are read back in getView's switch, so both switches must
            // stay in step.
            switch (meal_timing) {
                case 1:
                    hm.put("short_desc_color", "1");
                    ++on_time_meals;
                    if (meal.getName().equals(""))
                        hm.put("listview_discription", getText(R.string.list_meal_ontime).toString());
                    else
                        hm.put("listview_discription", meal.getName());
                    break;

                case 2:
                case 4:
                case 5:
                case 6:
                case 9:
                    if (meal.getStatus() == 2)
                        hm.put("short_desc_color", "4");
                    else
                        hm.put("short_desc_color", "2");

                    if (meal.getName().equals(""))
                        hm.put("listview_discription",
                                mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, meal_timing, true));
                    else
                        hm.put("listview_discription", meal.getName()
                                + "\n" + mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, meal_timing, true));
                    break;
                // Codes not listed above fall back to classifyFirstMeal, which sets schedule_type
                // to 1 or 2.
                default:
                    int first_meal_timing = mealScheduler.classifyFirstMeal(meal.getDate(),
                            previousMealTime, meal.getStatus(), previousMealType, allow_auto_schedule);
                    String text;
                    if (meal.getName().equals("")) {
                        text = getText(R.string.list_meal_scheduled).toString();
                        schedule_type = 1;
                    } else {
                        text = meal.getName();
                        schedule_type = 2;
                    }
                    if (first_meal_timing != 1) {
                        hm.put("short_desc_color", "5");
                        text += "\n" + mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, first_meal_timing, true);
                    } else {
                        hm.put("short_desc_color", "3");
                    }
                    hm.put("listview_discription", text);
                    break;
            }

            // Long description text is bound to the third TextView by the adapter mapping below.
            if (i == 0)
                hm.put("listview_item_long_description",
                        "(" + getText(R.string.list_meal_first).toString() + ")");
            else
                hm.put("listview_item_long_description",
                        "(" + mealScheduler.describeMealTiming(meal.getDate(), previousMealTime, meal_timing, false) + ")");
            hm.put("schedule_type", String.valueOf(schedule_type));

            if (meal.getComment() == null) {
                meal.setComment("");
            }
            hm.put("description", meal.getComment());
            hm.put("calories", String.valueOf(meal.getCalories()));
            hm.put("calories_on", food_calories);
            items.add(hm);

            previousMealTime = meal.getDate();
            previousMealType = meal.getStatus();
        }

        // Saves the same three numbers as loadMeals.
        mealScheduler.saveDailySummary(size, on_time_meals, total_calories);

        StreakTracker streakTracker = new StreakTracker(getContext(), pageDate);
        // The same rule as in loadMeals: with auto scheduling allowed, at least 5 meals, all on
        // time; otherwise all meals on time, so an empty day (0 == 0) records a streak day.
        if (on_time_meals == size && (!allow_auto_schedule || size >= 5)) {
            // Example: with auto scheduling allowed, 5 of 5 on time records a day; with it not
            // allowed, 3 of 3 also records one.
            streakTracker.recordDay();
        } else {
            streakTracker.reset();
        }

        // Only these three keys are bound by SimpleAdapter; the other keys are read by hand in
        // getView.
        String[] from = {"listview_title", "listview_discription", "listview_item_long_description"};
        int[] to = {R.id.listview_item_title, R.id.listview_item_short_description, R.id.listview_item_long_description};

        // Anonymous subclass so each row can get its colors, icons and click handlers from its
        // map.
        adapter = new SimpleAdapter(getContext(), items, R.layout.listview_meal, from, to) {

            // Reads id, "active", hour and minute from the row and opens the time picker with
            // them.
            private void onTitleClick(int position, View v) {
                int mealId = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("Id")));
                int scheduleType = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("active")));
                int hour = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("Hour")));
                int min = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("Minutes")));
                MealPageFragment.this.showTimePicker(mealId, scheduleType, hour, min);
            }

            // Same action as a title tap, so both text areas open the time picker.
            private void onLongDescriptionClick(int position, View v) {
                int mealId = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("Id")));
                int scheduleType = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("active")));
                int hour = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("Hour")));
                int min = Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("Minutes")));
                MealPageFragment.this.showTimePicker(mealId, scheduleType, hour, min);
            }

            // The delete icon is disabled for rows with canChange "0", so this is reached from
            // enabled icons.
            private void onDeleteClick(int position, View v) {
                confirmDelete(Integer.parseInt((String) ((HashMap) MealPageFragment.this.items.get(position)).get("Id")), position);
            }

            // Opens the info dialog, whose content depends on the row's schedule_type and
            // canChange.
            private void onScheduleTypeClick(int position, View v) {
                MealPageFragment.this.showMealInfoDialog(position);
            }

            // Opens the description dialog, which needs the row's id, comment and calories.
            private void onAboutClick(int position, View v) {
                MealPageFragment.this.showDescriptionDialog(position);
            }

            // Views are recycled, so every listener, color, icon and visibility is set again on
            // each call rather than only on the first.
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // The base call fills the three mapped TextViews before the extra styling below.
                View view = super.getView(position, convertView, parent);
                TextView title = view.findViewById(R.id.listview_item_title);
                TextView longDescription = view.findViewById(R.id.listview_item_long_description);

                // The lambdas capture this call's position, so a recycled view acts on the row it
                // now shows.
                title.setOnClickListener(v -> onTitleClick(position, v));
                longDescription.setOnClickListener(v -> onLongDescriptionClick(position, v));
                TextView description = view.findViewById(R.id.listview_item_short_description);
                LinearLayout row = view.findViewById(R.id.android_list_view_tutorial_with_example);

                // Codes: 1 green row, 2 red row, 4 orange row, 5 plain row with red text, 3 and
                // any other value plain row with black text.
                switch (Integer.parseInt(Objects.requireNonNull((String) ((HashMap) MealPageFragment.this.items.get(position)).get("short_desc_color")))) {
                    case 1:
                        row.setBackground(getResources().getDrawable(R.drawable.list_gradient_green));
                        description.setTextColor(getResources().getColor(R.color.colorListItemGreen));
                        break;

                    case 2:
                        row.setBackground(getResources().getDrawable(R.drawable.list_gradient_red));
                        description.setTextColor(getResources().getColor(R.color.colorListItemRed));
                        break;

                    case 3:
                        row.setBackground(getResources().getDrawable(R.drawable.list_gradient));
                        description.setTextColor(getResources().getColor(R.color.colorListItemBlack));
                        break;

                    case 4:
                        row.setBackground(getResources().getDrawable(R.drawable.list_gradient_orange));
                        description.setTextColor(getResources().getColor(R.color.colorListItemOrange));
                        break;

                    case 5:
                        row.setBackground(getResources().getDrawable(R.drawable.list_gradient));
                        description.setTextColor(getResources().getColor(R.color.colorListItemRed));
                        break;

                    default:
                        row.setBackground(getResources().getDrawable(R.drawable.list_gradient));
                        description.setTextColor(getResources().getColor(R.color.colorListItemBlack));
                        break;
                }

                // Delete is enabled with the accent tint only for canChange "1"; otherwise it is
                // disabled and greyed.
                ImageView image = view.findViewById(R.id.list_view_delete);
                if (((String) ((HashMap) MealPageFragment.this.items.get(position)).get("canChange")).equals("1")) {
                    image.setEnabled(true);
                    image.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorAccent));
                } else {
                    image.setEnabled(false);
                    image.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorLightGrey));
                }
                image.setOnClickListener(v -> onDeleteClick(position, v));

                // Check icon for schedule_type "0", A icon for a fixed future row, M icon for the
                // rest.
                ImageView scheduleType = view.findViewById(R.id.schedule_type);
                if (Objects.equals(((HashMap) MealPageFragment.this.items.get(position)).get("schedule_type"), "0")) {
                    scheduleType.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_check_circle_outline_24));
                } else {
                    if (Objects.equals(((HashMap) MealPageFragment.this.items.get(position)).get("canChange"), "0")) {
                        scheduleType.setImageDrawable(getResources().getDrawable(R.drawable.ic_alpha_a_circle_outline));
                    } else {
                        scheduleType.setImageDrawable(getResources().getDrawable(R.drawable.ic_alpha_m_circle_outline));
                    }
                }
                scheduleType.setOnClickListener(v -> onScheduleTypeClick(position, v));

                // With calories_on "0" the whole block is hidden and the about area disabled.
                LinearLayout ll_desc_calories = view.findViewById(R.id.desc_calories);
                LinearLayout ll_description = view.findViewById(R.id.list_view_about);
                ll_description.setOnClickListener(v -> onAboutClick(position, v));
                if (Objects.equals(((HashMap) MealPageFragment.this.items.get(position)).get("calories_on"), "1")) {
                    ll_desc_calories.setVisibility(View.VISIBLE);
                    ll_description.setEnabled(true);
                    LinearLayout ll = view.findViewById(R.id.description);

                    // The comment line shows only when non-empty, and the calories line only when
                    // calories is not 0.
                    if (!((String) ((HashMap) MealPageFragment.this.items.get(position)).get("description")).equals("")) {
                        ll.setVisibility(View.VISIBLE);
                        TextView tv = view.findViewById(R.id.desc_title);
                        tv.setText((CharSequence) ((HashMap) MealPageFragment.this.items.get(position)).get("description"));
                    } else {
                        ll.setVisibility(View.GONE);
                    }

                    ll = view.findViewById(R.id.calories);
                    int cals = Integer.parseInt((String) ((HashMap) MealPageFragment.this.items.get(position)).get("calories"));
                    if (cals != 0) {
                        ll.setVisibility(View.VISIBLE);
                        TextView tv = view.findViewById(R.id.calories_title);
                        tv.setText(getResources().getString(R.string.list_meal_calories, cals));
                    } else {
                        ll.setVisibility(View.GONE);
                    }
                } else {
                    ll_desc_calories.setVisibility(View.GONE);
                    ll_description.setEnabled(false);
                }

                return view;
            }
        };
        return adapter;
    }

    /**
     * Cancels the record, then rebuilds the list; loadMeals clears items, so the remove before it
     * only matters until the rebuild.
     */
    private void deleteMeal(int idToDelete, int position, DialogInterface dialog, int which) {
        // A fresh scheduler for the current pageDate does the cancel, with that day passed in as
        // well.
        new MealScheduler(getContext(), pageDate).cancelMealRecord(idToDelete, pageDate);
        items.remove(position);
        loadMeals(requireContext());
        adapter.notifyDataSetChanged();

        refreshDayStatus(requireContext());
        // Alarms are rescheduled after the record is gone, so the removed meal gets no new alarm.
        AlarmReceiver.scheduleAlarms(requireContext());

        // A toast failure is printed and swallowed, so the delete itself still stands.
        try {
            Toast.makeText(requireContext(), R.string.schedule_element_deleted, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative-button handler; which is ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The host activity must implement OnPageInteractionListener, or attaching throws a
     * RuntimeException naming the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnPageInteractionListener)
            listener = (OnPageInteractionListener) context;
        else
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
    }

    /**
     * Public reload for the host; adapter is created in onCreateView, so this must not be called
     * before the view exists.
     */
    public void reloadData(Context context) {
        loadMeals(context);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the day and page number from the arguments set by newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            pageDate = getArguments().getLong(ARG_PAGE_DATE);
            pageNumber = getArguments().getInt(ARG_PAGE_NUMBER);
        }
    }

    /**
     * Order matters: the scheduler is built, then pageDate may be shifted, then createAdapter and
     * setupAddButton use the final day.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Lets vector drawables load from resources, which the row icons use.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View rootView = inflater
                .inflate(R.layout.fragment_page, container, false);

        addButton = rootView.findViewById(R.id.add_new);

        // Page 1 hides the counter text behind its progress bar until refreshDayStatus fills it.
        if (pageNumber == 1) {
            showLoadingState();
        }

        // This instance is built from pageDate before pageDate may be replaced below, so it keeps
        // the unshifted day. Page 0 replaces pageDate only when hasDataBeforePreviousDay is true, and page
        // 2 always does. Everything after this point uses the new value.
        mealScheduler = new MealScheduler(getContext(), pageDate);
        // Page 1 keeps its argument day; createAdapter reads page 0's unshifted case as explained
        // there.
        if (pageNumber == 0) {
            if (mealScheduler.hasDataBeforePreviousDay())
                pageDate = mealScheduler.shiftSelectedDay(false);
        } else if (pageNumber == 2) {
            pageDate = mealScheduler.shiftSelectedDay(true);
        }

        ListView list_view;
        list_view = rootView.findViewById(R.id.schedule);
        // The same adapter object stays bound to the list for the fragment's life; reloads only
        // notify it.
        adapter = createAdapter();
        list_view.setAdapter(adapter);

        // Runs last so the add button compares the final, possibly shifted, pageDate with today.
        setupAddButton();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference to the host set in onAttach.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager();

        // Only page 1 fills the counter here, after showLoadingState hid its text in onCreateView.
        if (pageNumber == 1)
            refreshDayStatus(getContext());
    }

    /**
     * The marker type the host activity has to implement for onAttach to succeed.
     */
    public interface OnPageInteractionListener {
    }

}
