package com.veltezo.meal.ui.main;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ShareCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.CustomViewPager;
import com.veltezo.meal.R;
import com.veltezo.meal.ui.about.AboutActivity;
import com.veltezo.meal.ui.alarmclock.AlarmClockActivity;
import com.veltezo.meal.ui.firsttime.FirstTimeActivity;
import com.veltezo.meal.ui.manual.ManualActivity;
import com.veltezo.meal.ui.settings.SettingsActivity;
import com.veltezo.meal.ui.settingsfood.SettingsFoodActivity;
import com.veltezo.meal.ui.settingsnotifications.SettingsNotificationsActivity;
import com.veltezo.meal.ui.settingswater.SettingsWaterActivity;
import com.veltezo.meal.ui.statistic.StatisticActivity;
import com.veltezo.meal.ui.template.TemplateActivity;
import com.veltezo.meal.ui.weight.WeightActivity;

import countday.CountDayDialogFragment;
import app.meal.description.DescriptionDialogFragment;
import app.meal.TemplateScheduler;
import app.meal.StreakTracker;
import app.meal.TooltipPopup;
import app.meal.view.MealPresenter;
import app.meal.view.MealReminderView;
import app.meal.view.MainPresenter;
import app.meal.page.MealPageFragment;
import rate.RateDialogFragment;
import app.binding.ActivityMainBinding;
import weight.WeightDialogFragment;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Objects;

/**
 * {@link MealReminderView} implementation
 *
 * Main screen with a pager of the selected date's meals.
 */
public class MainActivity extends AppCompatActivity implements MealReminderView,
        NavigationView.OnNavigationItemSelectedListener, WeightDialogFragment.OnWeightSavedListener,
        RateDialogFragment.OnRatedListener, MealPageFragment.OnPageInteractionListener,
        InstallReferrerStateListener, DescriptionDialogFragment.OnDescriptionListener {

    // Selected date in milliseconds, shared with the pager pages
    public static long currentDate;
    // Presenter
    private MainPresenter presenter;

    // View binding of the activity layout
    private ActivityMainBinding binding;
    // View pager and adapter
    private CustomViewPager pager;
    /**
     * Rebuilt around the new date by notifyDataSetChanged after every date change and in onResume.
     */
    private PagerAdapter pagerAdapter;
    // Current, Prev, Next pager fragments
    private MealPageFragment prevFragment;
    /**
     * Reassigned each time the adapter creates page 1, so it points to the most recently built
     * center page.
     */
    private MealPageFragment currentFragment;
    private MealPageFragment nextFragment;
    // Weight switch
    private SwitchCompat weightSwitch;
    // Share action provider
    private ShareActionProvider shareProvider;
    // Connection client, started in onCreate
    private InstallReferrerClient referrerClient;
    // Analytics
    private FirebaseAnalytics analytics;

    // Currently selected pager page
    private Integer currentPage = 1;
    // Viewpager center page index
    private final Integer centerPage = 1;
    // If false disable default `onPageSelected` behavior
    private Boolean pageChangeEnabled = true;

    // Bottom action buttons
    private FloatingActionButton alarmButton;
    private FloatingActionButton foodButton;
    private FloatingActionButton waterButton;

    // Previous date navigation
    private TextView prevDateTitle;
    private TextView prevDateText;
    private ImageView prevButton;
    // Current date navigation
    private TextView currentDateTitle;
    private TextView currentDateText;
    // Next date navigation
    private TextView nextDateTitle;
    private TextView nextDateText;

    /**
     * Refilled by presenter.fillLayout after every date or data change; a click opens statistics
     * only while it is enabled.
     */
    private LinearLayout daysCountLayout;

    /**
     * Activity result launchers
     */
    ActivityResultLauncher<Intent> exactAlarmLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    onExactAlarmResult(result));

    /**
     * All launchers are field initializers because registerForActivityResult must be called before
     * the activity reaches STARTED; registering later throws.
     */
    ActivityResultLauncher<Intent> settingsLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    onSettingsResult(result));

    ActivityResultLauncher<Intent> foodSettingsLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    onFoodSettingsResult(result));

    ActivityResultLauncher<Intent> waterSettingsLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    onWaterSettingsResult(result));

    ActivityResultLauncher<Intent> templateLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    onTemplateResult(result));

    ActivityResultLauncher<Intent> firstTimeLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                    onFirstTimeResult(result));

    /**
     * Order matters: the layout is set before any findViewById, and the presenter is attached
     * before anything that can call back into this view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // Inflate the layout through view binding
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Initialize presenter
        presenter = new MealPresenter();
        // Attached before viewIsReady so callbacks made during initialization reach this activity.
        presenter.attachView(this);
        presenter.viewIsReady();
        // Initialize ads and load the banner
        try {
            // Ad setup failures are only logged, so the rest of onCreate still builds the screen.
            MobileAds.initialize(this);
            AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Check first run
        presenter.checkFirstRun();
        // Binds the Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the action bar before the drawer toggle is built on it.
        setSupportActionBar(toolbar);
        // Drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sync the drawer indicator
        toggle.syncState();
        // Load weight switch state
        presenter.loadWeightSetting();
        // In case there are pending notifications
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted whenever the main screen is created.
        notificationManager.cancelAll();
        // Selected date
        currentDate = presenter.getSelectedDate();
        // Bind views to controls
        bindViews();
        // Days count opens statistics
        daysCountLayout.setOnClickListener(MainActivity.this::onDaysCountClicked);
        // Hint about the meal count
        findViewById(R.id.meal_count_about).setOnClickListener(MainActivity::onMealCountAboutClicked);
        // Connect client
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        // Starts the connection; onInstallReferrerServiceDisconnected opens it again and
        // onInstallReferrerSetupFinished reads and closes it.
        referrerClient.startConnection(this);
        // Android 12 schedule exact alarms check
        checkExactAlarmPermission(0);
    }

    /**
     * Called from a worker thread in onTemplateResult; uses the application context, not this
     * activity.
     */
    private void resetAllMeals() {
        new TemplateScheduler(getApplicationContext()).resetAllMeals();
    }

    /**
     * Handle callback result.
     */
    private void onTemplateResult(ActivityResult result) {
        // Update notifications
        new Thread(() -> resetAllMeals()).start();
    }

    /**
     * Only RESULT_OK saves the setup steps and reschedules; a cancelled first setup changes
     * nothing.
     */
    private void onFirstTimeResult(ActivityResult result) {
        // If the user finished the first setup
        if (result.getResultCode() == RESULT_OK) {
            presenter.saveSetupSteps();
            new FirstTimeAlarmThread(this).start();
        }
    }

    /**
     * Flag 1 shows the "no alarm" message instead of asking again; if the permission was granted,
     * alarms are rescheduled.
     */
    private void onExactAlarmResult(ActivityResult result) {
        checkExactAlarmPermission(1);
    }

    private void onSettingsResult(ActivityResult result) {
        result.getData();
        // The menu is rebuilt so it reflects whatever the settings screen changed.
        invalidateOptionsMenu();
        new SettingsAlarmThread(this).start();
    }

    private void onFoodSettingsResult(ActivityResult result) {
        new FoodSettingsAlarmThread(this).start();
    }

    private void onWaterSettingsResult(ActivityResult result) {
        new WaterSettingsAlarmThread(this).start();
    }

    /**
     * Days count: Opens Statistics
     */
    private void onDaysCountClicked(View v) {
        openStatistics();
    }

    /**
     * Meal count hint
     */
    private static void onMealCountAboutClicked(View v) {
        // Static, so the view's own context is used for the toast.
        Toast.makeText(v.getContext(),
                R.string.meal_less_five,
                Toast.LENGTH_LONG).show();
    }

    private void onWeightClicked(final View view) {
        Intent intent = new Intent(getApplicationContext(), WeightActivity.class);
        startActivity(intent);
    }

    /**
     * Toolbar count day menu item
     */
    private void onCountDayClicked(final View view) {
        CountDayDialogFragment newFragment = new CountDayDialogFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Create and show the dialog.
        ft.add(newFragment, null);
        ft.commitAllowingStateLoss();
    }

    private void onAlarmButtonClicked(View view) {
        presenter.showWakeUpTimePicker();
    }

    private void onFoodButtonClicked(View view) {
        presenter.addMealNow();
    }

    private void onWaterButtonClicked(View view) {
        presenter.showWaterDialog();
    }

    /**
     * Previous date button
     */
    private void onPrevDateClicked(View view) {
        // Change date to the previous
        currentDate = presenter.changeDate(false);
        // Refresh view with data from new date
        presenter.refreshData();
        // Change to the previous page
        changePage(0);
        // Previous, Current, Next labels
        presenter.updateDateLabels();
        // Disable paging if there are no data
        if (!presenter.isDataAvailable()) {
            // Back navigation is greyed out and disabled while the presenter reports no data; the
            // same rule is applied in refreshDateNavigation.
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        } else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
        // Refresh days count
        presenter.fillLayout(daysCountLayout);
    }

    /**
     * Next Date button
     */
    private void onNextDateClicked(View view) {
        // Change to next date
        currentDate = presenter.changeDate(true);
        // Refresh view with data from new date
        presenter.refreshData();
        // Change to the next page
        changePage(2);
        // Previous, Current, Next labels
        presenter.updateDateLabels();
        // Disable paging if there are no data
        if (!presenter.isDataAvailable()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        } else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
        // Refresh days count
        presenter.fillLayout(daysCountLayout);
    }

    /**
     * Weight switch in the drawer
     */
    private void onWeightSwitchClicked(View view) {
        onWeightToggled();
    }

    /**
     * Called from showWakeUpTimeDialog(int, int, String, int) with the day's date and day of week.
     */
    private void onAlarmTimeSet(final String date, final int dayOfWeek, TimePicker timePicker, int hours, int minutes) {
        // Save the selected time
        presenter.saveWakeUpTime(hours, minutes, date, dayOfWeek);
        // Add reference to viewPager center fragment if not exist
        if (currentFragment.getView() == null) {
            // The replacement is not added to the pager here; it only receives the reload call
            // below.
            currentFragment = MealPageFragment.newInstance(1, currentDate);
        }
        // Reload data into viewPager object
        currentFragment.reloadData(getApplicationContext());
        // Update days count layout
        presenter.fillLayout(daysCountLayout);
        // Refresh options menu
        invalidateOptionsMenu();
        Toast.makeText(getApplicationContext(), R.string.alarm_clock_time_set, Toast.LENGTH_SHORT).show();
    }

    private void onWaterAmountSelected(String[] values, CharSequence[] labels, int unitType, DialogInterface dialog, int item) {
        // values[item] must parse as a number, otherwise NumberFormatException is thrown; item
        // indexes both arrays.
        double selected = Double.parseDouble(values[item]);
        String chosen =  getText(R.string.water_dialog_selected).toString() + " " + labels[item].toString();
        // Unit type 0 means millilitres, any other value ounces, as in showWaterChoices; item
        // "250" gives the selected text, then "250", then the ml unit.
        if (unitType == 0)
            chosen += " " + getText(R.string.water_ml);
        else
            chosen += " " + getText(R.string.water_oz);
        presenter.addWater(selected);
        presenter.fillLayout(daysCountLayout);
        // Refresh options menu
        invalidateOptionsMenu();
        /*
         * Refresh notifications
         * */
        new WaterAmountAlarmThread(this).start();
        Toast.makeText(getApplicationContext(), chosen, Toast.LENGTH_SHORT).show();
    }

    /**
     * The tooltip is anchored to the tapped info icon in the water dialog.
     */
    private void onWaterHelpClicked(View v) {
        TooltipPopup tooltipPopup = new TooltipPopup(this,
                getText(R.string.water_amount_help).toString());
        tooltipPopup.showAt(v);
    }

    /**
     * Tutorial chain: water, then food, then alarm, then the final dialog. Only states 6 and 3
     * advance; any other state stops the chain.
     */
    private void onWaterTutorialStep(String title, String message, MaterialTapTargetPrompt tutorial, int state) {
        // Prompt states 6 and 3 move on to the next step
        switch (state) {
            case MaterialTapTargetPrompt.STATE_DISMISSED:
            case MaterialTapTargetPrompt.STATE_FOCAL_PRESSED:
                // Go to the next step
                showFoodTutorial(title, message);
                break;
        }
    }

    /**
     * Same rule as the water step: only states 6 and 3 lead to the alarm step.
     */
    private void onFoodTutorialStep(String title, String message, MaterialTapTargetPrompt tutorial, int state) {
        switch (state) {
            case MaterialTapTargetPrompt.STATE_DISMISSED:
            case MaterialTapTargetPrompt.STATE_FOCAL_PRESSED:
                // Go to the next step
                showAlarmTutorial(title, message);
                break;
        }
    }

    /**
     * Last tutorial step; states 6 and 3 open the final dialog, other states end here.
     */
    private void onAlarmTutorialStep(String title, String message, MaterialTapTargetPrompt tutorial, int state) {
        switch (state) {
            case MaterialTapTargetPrompt.STATE_DISMISSED:
            case MaterialTapTargetPrompt.STATE_FOCAL_PRESSED:
                // Go to the final step
                showNotificationDialog(title, message);
                break;
        }
    }

    /**
     * The center page is reloaded once the tutorial's final dialog is confirmed.
     */
    private void onNotificationDialogOk(DialogInterface dialog, int which) {
        currentFragment.reloadData(getApplicationContext());
        dialog.dismiss();
    }

    /**
     * This settings action exists only on API 31+, and it is reached only from the branch guarded
     * by that check. The result returns to onExactAlarmResult.
     */
    private void onExactAlarmDialogOk(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        exactAlarmLauncher.launch(intent);
    }

    /* Share app */
    private void shareApp() {
        // The share text is the share string followed by the store page for this package name.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String subject = getResources().getString(R.string.share) + " " + link;
        // Plain text share intent
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(subject)
                .getIntent();
        // If we have a Share Menu Item provider
        if (shareProvider != null) {
            // shareProvider is null until onCreateOptionsMenu runs; before that the intent is
            // built but not attached.
            shareProvider.setShareIntent(shareIntent);
        }
    }

    /**
     * Must run after currentDate is set: setupPager at its end creates the pages from it.
     */
    private void bindViews() {
        // Days count
        daysCountLayout = findViewById(R.id.water_days_count);
        // Date labels
        currentDateText = findViewById(R.id.current_date);
        currentDateTitle = findViewById(R.id.current_date_title);
        nextDateText = findViewById(R.id.next_date);
        nextDateTitle = findViewById(R.id.next_date_title);
        prevDateText = findViewById(R.id.prev_date);
        prevDateTitle = findViewById(R.id.prev_date_title);
        // Alarm button
        alarmButton = findViewById(R.id.bottomButtonsAlarm);
        alarmButton.setOnClickListener(MainActivity.this::onAlarmButtonClicked);
        // Food button
        foodButton = findViewById(R.id.bottomButtonsFood);
        foodButton.setOnClickListener(MainActivity.this::onFoodButtonClicked);
        // Water button
        waterButton = findViewById(R.id.bottomButtonsWater);
        waterButton.setOnClickListener(MainActivity.this::onWaterButtonClicked);
        // Previous date button
        prevButton = findViewById(R.id.prev_btn);
        prevButton.setOnClickListener(MainActivity.this::onPrevDateClicked);
        // Next date button
        binding.contentMain.contentMain.nextBtn.setOnClickListener(MainActivity.this::onNextDateClicked);
        // Setup the viewPager
        setupPager();
    }

    /**
     * Tutorial step for the food button.
     */
    private void showFoodTutorial(final String title, final String message) {
        // Second tutorial step, anchored on the food button; title and message are carried through
        // to the final dialog.
        new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.bottomButtonsFood)
                .setPrimaryText(R.string.tutorial_meal_title)
                .setSecondaryText(R.string.tutorial_meal_text)
                .setPromptStateChangeListener((tutorial, state) -> onFoodTutorialStep(title, message, tutorial, state))
                .show();
    }

    /**
     * Tutorial step for the alarm button.
     */
    private void showAlarmTutorial(final String title, final String message) {
        // Third tutorial step, anchored on the alarm button.
        new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.bottomButtonsAlarm)
                .setPrimaryText(R.string.tutorial_alarm_title)
                .setSecondaryText(R.string.tutorial_alarm_text)
                .setPromptStateChangeListener((tutorial, state) -> onAlarmTutorialStep(title, message, tutorial, state))
                .show();
    }

    /**
     * Generic info dialog logic. Dismiss and reload data.
     */
    private void showNotificationDialog(final String title, final String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        // Inflated with no parent; the dialog supplies the container.
        View dialogRoot = View.inflate(getContext(), R.layout.dialog_notification, null);
        ((TextView) dialogRoot.findViewById(R.id.title)).setText(title);
        ((TextView) dialogRoot.findViewById(R.id.about)).setText(message);
        // Not cancelable, so only OK closes it, and that path also reloads the center page.
        dialog.setView(dialogRoot).setCancelable(false).setPositiveButton(R.string.list_dialog_ok,
                (dialog1, which) ->
                        onNotificationDialogOk(dialog1, which)).show();
    }

    private void openStatistics() {
        /* Open Statistics */
        Intent intent = new Intent(getApplicationContext(), StatisticActivity.class);
        Bundle bundle = new Bundle();
        // The selected date is passed as a long extra under the key "currentDate".
        bundle.putLong("currentDate", currentDate);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Android 12 exact Alarm Manager permission.
     *
     * Without the permission a dialog is shown (flag 0 asks to grant it,
     * flag 1 tells that it is missing) and alarms are not rescheduled.
     *
     * @param flag
     */
    private void checkExactAlarmPermission(int flag) {
        // Below API 31 no permission is needed, so setAlarm stays true and alarms are always
        // rescheduled. A flag other than 0 or 1 shows nothing but still skips rescheduling.
        AlarmManager alarmManager;
        boolean setAlarm = true;
        // Android 12 (API 31) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager = ContextCompat.getSystemService(this, AlarmManager.class);
            // canScheduleExactAlarms exists only from API 31, hence the version check around it.
            if (!alarmManager.canScheduleExactAlarms()) {
                switch (flag) {
                    case 0:
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.dialog_alarm_title);
                        LinearLayout layout = new LinearLayout(this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        TextView text = new TextView(this);
                        text.setText(R.string.dialog_alarm_text);
                        text.setPadding(10, 10, 10, 10);
                        text.setGravity(Gravity.CENTER);
                        text.setTextSize(15);
                        layout.addView(text);
                        builder.setView(layout);
                        builder.setPositiveButton(R.string.dialog_alarm_ok,
                                (dialogInterface, i) ->
                                        onExactAlarmDialogOk(dialogInterface, i));
                        builder.show();
                        break;
                    case 1:
                        builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.dialog_alarm_title);
                        layout = new LinearLayout(this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        text = new TextView(this);
                        text.setText(R.string.dialog_alarm_text_no_alarm);
                        text.setPadding(10, 10, 10, 10);
                        text.setGravity(Gravity.CENTER);
                        text.setTextSize(15);
                        layout.addView(text);
                        builder.setView(layout);
                        // A null listener means OK only dismisses the dialog.
                        builder.setPositiveButton(R.string.list_dialog_ok, null);
                        builder.show();
                        break;
                }
                // No rescheduling without the permission
                setAlarm = false;
            }
        }
        if (setAlarm) {
            // Retrigger all alarms (background thread)
            new Thread() {
                @Override
                public void run() {
                    // Rescheduling runs off the main thread with the application context.
                    AlarmReceiver.scheduleAlarms(getApplicationContext());
                }
            }.start();
        }
    }

    /**
     * Move to the previous or next page.
     *
     * Page 0 is previous, page 1 is current and page 2 is next.
     *
     * @param page
     */
    private void changePage(int page) {
        // Disable viewPager page change listener
        pageChangeEnabled = false;
        // Change to Previous | Next fragment
        if (page == 0) {
            // pageChangeEnabled was cleared above so onPageSelected keeps the date the caller
            // already changed; the scroll-idle callback sets it back. Any value other than 0 moves
            // forward.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    /**
     * Save the weight switch state, and if weight is On, let the user specify some weight info.
     */
    private void onWeightToggled() {
        // New preference state
        presenter.saveWeightSetting(weightSwitch.isChecked());
        // Weight enabled
        if (weightSwitch.isChecked()) {
            // If there are zero entries
            showWeightDialog();
        }
        // Refresh options menu
        invalidateOptionsMenu();
    }

    /**
     * Each flag both tints and enables its control; disabled controls do not fire their click
     * listeners.
     */
    @Override
    public void setButtonStates(boolean alarm, boolean food, boolean water, boolean days) {
        // Alarm clock
        if (alarm) {
            alarmButton.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorAccent)));
            alarmButton.setEnabled(true);
        } else {
            alarmButton.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorLightGrey)));
            alarmButton.setEnabled(false);
        }
        // Food
        if (food) {
            foodButton.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorAccent)));
            foodButton.setEnabled(true);
        } else {
            foodButton.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorLightGrey)));
            foodButton.setEnabled(false);
        }
        // Water
        if (water) {
            waterButton.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorAccent)));
            waterButton.setEnabled(true);
        } else {
            waterButton.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorLightGrey)));
            waterButton.setEnabled(false);
        }
        // Days
        if (days) {
            // Disabling the layout also blocks its click to statistics.
            daysCountLayout.setEnabled(true);
        } else {
            daysCountLayout.setEnabled(false);
        }
    }

    public void showWeightDialog() {
        // The dialog appears only while there are no weight entries; enabling weight with existing
        // entries shows nothing.
        if (presenter.getWeightEntryCount() == 0) {
            // Create an instance of the dialog fragment and show it
            WeightDialogFragment dialog = new WeightDialogFragment();
            dialog.show(getSupportFragmentManager(), "dialogWeight");
        }
    }

    /**
     * weightSwitch stays null and drawer item clicks are not routed here until this runs;
     * onWeightToggled and the nav_weight item both use the switch.
     */
    @Override
    public void setWeightChecked(boolean checked) {
        // Weight switch
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View menuItemView = navigationView.
                getMenu().findItem(R.id.nav_weight).getActionView();
        weightSwitch = menuItemView.findViewById(R.id.drawer_switch);
        // Update UI accordingly
        weightSwitch.setChecked(checked);
        weightSwitch.setOnClickListener(MainActivity.this::onWeightSwitchClicked);
    }

    /**
     * Opens the referrer connection again with the same client.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
        // Connect again
        referrerClient.startConnection(this);
    }

    /**
     * First step of the tutorial chain, anchored on the water button; title and message end up in
     * the final dialog.
     */
    @Override
    public void showNotification(String title, String message) {
        new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.bottomButtonsWater)
                .setPrimaryText(R.string.tutorial_water_title)
                .setSecondaryText(R.string.tutorial_water_text)
                .setPromptStateChangeListener((tutorial, state) -> onWaterTutorialStep(title, message, tutorial, state))
                .show();
    }

    /**
     * Because the adapter returns POSITION_NONE, this recreates all three pages; requireNonNull
     * throws if the pager has no adapter.
     */
    @Override
    public void notifyDataChanged() {
        // Inform page fragments to reload themselves
        PagerAdapter adapter = pager.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.notifyDataSetChanged();
        // Confirm the change to the user
        Toast.makeText(getApplicationContext(), R.string.food_dialog_selected, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same page rebuild as notifyDataChanged, with a different toast.
     */
    @Override
    public void onDescriptionChanged() {
        // Inform page fragments to reload themselves
        PagerAdapter adapter = pager.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.notifyDataSetChanged();
        // Confirm the change to the user
        Toast.makeText(getApplicationContext(), R.string.schedule_element_updated, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFoodAdded(int id, int calories, String comment) {
        // Add a dialog to describe food element
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        arguments.putString("description", comment);
        // from_activity is always true here.
        arguments.putInt("calories", calories);
        arguments.putBoolean("from_activity", true);
        DescriptionDialogFragment dialog = new DescriptionDialogFragment();
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), "dialogCalories");
    }

    @Override
    public void onSaved() {
        // Refresh options menu
        invalidateOptionsMenu();
    }

    /**
     * The result goes to onFirstTimeResult, which acts only on RESULT_OK.
     */
    @Override
    public void showWelcome() {
        Intent intent = new Intent(this, FirstTimeActivity.class);
        firstTimeLauncher.launch(intent);
    }

    /**
     * Data is reloaded here only while tracking is off.
     */
    public void refreshDateNavigation() {
        // Disable paging if there are no data
        if (!presenter.isDataAvailable()) {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.ic_navigate_before_grey_48dp);
        } else {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.ic_navigate_before_accent_48dp);
        }
        // Days count
        presenter.fillLayout(daysCountLayout);
        // Previous, Current, Next labels
        presenter.updateDateLabels();
        // Reload meal tracking view data and presentation
        if (!presenter.hasMealsOnSelectedDay())
            presenter.refreshData();
        // Water
        presenter.updateButtonStates();
    }

    /**
     * Initialize and configure the pager and the adapter.
     */
    public void setupPager() {
        // Locate the ViewPager in activity_main.xml
        pager = findViewById(R.id.pager);
        // Binds the Adapter to the ViewPager
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Page 0 is the previous day, 1 the selected day and 2 the next day.
        pager.setAdapter(pagerAdapter);
        // Disable scrolling back if there are no earlier data
        if (!presenter.isDataAvailable())
            pager.setAllowedSwipeDirection(SwipeDirection.right);
        else
            pager.setAllowedSwipeDirection(SwipeDirection.all);
        // Start on the center page without animation.
        pager.setCurrentItem(1, false);
        // Update current selected date
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling is settled, hop to the center page
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Re-enable page change on scroll
                    if (!pageChangeEnabled) {
                        // The flag is restored only at idle, so a button press suppresses date
                        // changes for its whole scroll.
                        pageChangeEnabled = true;
                    }
                    // Disable scrolling back if there are no earlier data
                    if (!presenter.isDataAvailable())
                        pager.setAllowedSwipeDirection(SwipeDirection.right);
                    else
                        pager.setAllowedSwipeDirection(SwipeDirection.all);
                    // Back to the center page and rebuild the pages
                    pager.setCurrentItem(1, false);
                    // Example: on day D, a swipe to page 2 sets D+1 in onPageSelected; here the
                    // pager jumps back to 1 and all pages are rebuilt around D+1. That jump fires
                    // onPageSelected(1), which changes no date because 1 equals centerPage.
                    pagerAdapter.notifyDataSetChanged();
                }
            }

            // Also fires for the silent jump back to page 1 and for button-driven page changes.
            @Override
            public void onPageSelected(int position) {
                // Update global variable with current selected page
                currentPage = position;
                // Update menu on every transition
                invalidateOptionsMenu();
                // Date changed by swiping
                if (pageChangeEnabled) {
                    // Set the new date based on current selected page
                    if (currentPage < centerPage) {
                        // Runs only for swipes; the date buttons change the date themselves and
                        // clear pageChangeEnabled first.
                        currentDate = presenter.changeDate(false);
                    } else if (currentPage > centerPage) {
                        currentDate = presenter.changeDate(true);
                    }
                    // Refresh date navigation and widgets
                    refreshDateNavigation();
                }
            }
        });
    }

    /*
     * Shows the time picker for an alarm.
     */
    @Override
    public void showWakeUpTimeDialog(final int hour, final int minute, final String date, final int dayOfWeek) {
        // The 24-hour format follows the device setting; the date and day of week are passed on to
        // onAlarmTimeSet.
        TimePickerDialog mTimePicker = new TimePickerDialog(this, (view, hourOfDay, minute1) ->
                onAlarmTimeSet(date, dayOfWeek, view, hourOfDay, minute1), hour, minute,
                DateFormat.is24HourFormat(getApplicationContext()));
        mTimePicker.setTitle(R.string.alarm_clock_title);
        mTimePicker.setMessage(getResources().getText(R.string.alarm_clock_message));
        mTimePicker.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer;
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Every entry except nav_weight closes the drawer and returns false, so no item stays
        // marked as selected. nav_weight returns true and leaves the drawer open.
        if (id == R.id.nav_food) {
            Intent intent = new Intent(getApplicationContext(), SettingsFoodActivity.class);
            PendingIntent resultPendingIntent;
            // Create the TaskStackBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the pending intent is marked immutable; each drawer entry uses its
                // own request code.
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(4, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(4, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "MyChannelId_04")
                            .setContentIntent(resultPendingIntent);
            // Opened through its launcher so alarms are rescheduled when the screen returns.
            foodSettingsLauncher.launch(intent);
        } else if (id == R.id.nav_water) {
            Intent intent = new Intent(getApplicationContext(), SettingsWaterActivity.class);
            PendingIntent resultPendingIntent;
            // Create the TaskStackBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(3, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(3, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "MyChannelId_03")
                            .setContentIntent(resultPendingIntent);
            // Opened through its launcher so alarms are rescheduled when the screen returns.
            waterSettingsLauncher.launch(intent);
        } else if (id == R.id.nav_weight) {
            // Weight switch on/off
            weightSwitch.setChecked(!weightSwitch.isChecked());
            // New preference state
            presenter.saveWeightSetting(weightSwitch.isChecked());
            // Weight enabled
            if (weightSwitch.isChecked()) {
                // If there are zero entries
                showWeightDialog();
            }
            // Refresh options menu
            invalidateOptionsMenu();
            return true;
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
            PendingIntent resultPendingIntent;
            // Create the TaskStackBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "MyChannelId_02")
                            .setContentIntent(resultPendingIntent);
            // Activity
            startActivity(intent);
        } else if (id == R.id.nav_manual) {
            Intent intent = new Intent(getApplicationContext(), ManualActivity.class);
            PendingIntent resultPendingIntent;
            // Create the TaskStackBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(11, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(11, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "MyChannelId_11")
                            .setContentIntent(resultPendingIntent);
            startActivity(intent);
        } else if (id == R.id.nav_alarm_clock) {
            Intent intent = new Intent(getApplicationContext(), AlarmClockActivity.class);
            PendingIntent resultPendingIntent;
            // Create the TaskStackBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(8, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(8, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "MyChannelId_08")
                            .setContentIntent(resultPendingIntent);
            startActivity(intent);
        } else if (id == R.id.nav_graph) {
            Intent intent = new Intent(getApplicationContext(), StatisticActivity.class);
            PendingIntent resultPendingIntent;
            // Create the TaskStackBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(9, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(9, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "MyChannelId_09")
                            .setContentIntent(resultPendingIntent);
            startActivity(intent);
        } else if (id == R.id.nav_template) {
            Intent intent = new Intent(getApplicationContext(), TemplateActivity.class);
            PendingIntent resultPendingIntent;
            // Create the TaskStackBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(10, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(10, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "MyChannelId_10")
                            .setContentIntent(resultPendingIntent);
            // On return, onTemplateResult resets all meal schedules on a worker thread.
            templateLauncher.launch(intent);
        } else if (id == R.id.nav_notification) {
            // From API 26 the system notification settings for this package are opened; older
            // versions use the in-app screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName()));
            } else {
                Intent intent = new Intent(getApplicationContext(), SettingsNotificationsActivity.class);
                PendingIntent resultPendingIntent;
                // Create the TaskStackBuilder.
                resultPendingIntent = TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(intent)
                        .getPendingIntent(12, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this, "MyChannelId_12")
                                .setContentIntent(resultPendingIntent);
                startActivity(intent);
            }
        }
        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public void showTooManyMealsDialog() {
        // Build a dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.too_much_meals_title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.too_much_meals);
        text.setPadding(10, 10, 10, 10);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(15);
        layout.addView(text);
        builder.setView(layout);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.list_dialog_ok, null);
        builder.show();
    }

    @Override
    public void showGradeRequest() {
        // Create an instance of the dialog fragment and show it
        RateDialogFragment dialog = new RateDialogFragment();
        dialog.show(getSupportFragmentManager(), "dialogRate");
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before leaving the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs after every invalidateOptionsMenu, so the streak count and weight status are re-read
     * each time.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item;
        // Days count
        StreakTracker tracker = new StreakTracker(getApplicationContext());
        int days = tracker.getCount();
        // Display the count in the menu item
        View menuCount = menu.findItem(R.id.count_day).getActionView();
        TextView countText = menuCount.findViewById(R.id.menu_text);
        String text =  String.valueOf(days);
        countText.setText(text);
        item = menu.findItem(R.id.weight);
        if (presenter.isWeightEnabled()) {
            item.setVisible(true);
            TextView statusText = menu.findItem(R.id.weight).getActionView().
                    findViewById(R.id.menu_weight);
            try {
                // If the status text fails, the view shows an empty string instead.
                statusText.setText(presenter.getLatestWeightText());
            } catch (Exception e) {
                statusText.setText("");
                e.printStackTrace();
            }
        } else {
            item.setVisible(false);
        }
        // We must return true for the menu to be displayed
        return true;
    }

    /**
     * Items with action views do not deliver taps to onOptionsItemSelected, so each view gets its
     * own click listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Weight option
        View menuWeight = menu.findItem(R.id.weight).getActionView();
        menuWeight.setOnClickListener(MainActivity.this::onWeightClicked);
        // Days count option
        View menuCount = menu.findItem(R.id.count_day).getActionView();
        menuCount.setOnClickListener(MainActivity.this::onCountDayClicked);
        // Share app
        MenuItem shareItem = menu.findItem(R.id.menu_item_share);
        // Attach the share action provider
        shareProvider = new ShareActionProvider(this);
        MenuItemCompat.setActionProvider(shareItem, shareProvider);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached on every destroy, including configuration changes; the presenter is
        // destroyed only when the activity is finishing.
        presenter.detachView();
        if (isFinishing()) {
            presenter.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.action_settings) {
            intent = new Intent(MainActivity.this, SettingsActivity.class);
            // Opened through its launcher so the menu is refreshed and alarms are rescheduled on
            // return.
            settingsLauncher.launch(intent);
        } else if (id == R.id.count_day) {
            CountDayDialogFragment newFragment = new CountDayDialogFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Create and show the dialog.
            ft.add(newFragment, null);
            ft.commitAllowingStateLoss();
        } else if (id == R.id.weight) {
            intent = new Intent(MainActivity.this, WeightActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_item_share) {
            shareApp();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reset check runs before the labels and pages are refreshed, so they show its result.
        presenter.resetIfNeeded();
        // Reload date navigation
        refreshDateNavigation();
        // Rebuild viewPager pages
        PagerAdapter adapter = pager.getAdapter();
        Objects.requireNonNull(adapter);
        // Pages are rebuilt on every resume so changes made in other screens appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * @param message
     */
    @Override
    public void showWaterMessage(String message) {
        // Some water was consumed, update UI
        presenter.fillLayout(daysCountLayout);
        // Refresh options menu
        invalidateOptionsMenu();
        /*
         * Refresh notifications
         */
        new Thread() {
            @Override
            public void run() {
                // Rescheduling runs off the main thread; the toast below does not wait for it.
                AlarmReceiver.scheduleAlarms(getApplicationContext());
            }
        }.start();
        // Display status
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // On OK read the details; the connection ends whatever the code
        switch (responseCode) {
            // Only OK is handled; other response codes are ignored and a RemoteException is only
            // logged.
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    ReferrerDetails details = referrerClient.getInstallReferrer();
                    details.getInstallReferrer();
                    details.getReferrerClickTimestampSeconds();
                    details.getInstallBeginTimestampSeconds();
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                break;
        }
        referrerClient.endConnection();
    }

    @Override
    public void showDateStrip(boolean current, String currDate, String currTitle, boolean next, String nextDate, String nextTitle, boolean previous, String prevDate, String prevTitle) {
        // Current date label
        currentDateText.setText(currDate);
        // Each flag replaces that label's title with the "today" string.
        if (current) {
            currentDateTitle.setText(R.string.today);
        } else {
            currentDateTitle.setText(currTitle);
        }
        // next date button label
        nextDateText.setText(nextDate);
        if (next) {
            nextDateTitle.setText(R.string.today);
        } else {
            nextDateTitle.setText(nextTitle);
        }
        // prev date button label
        prevDateText.setText(prevDate);
        if (previous) {
            prevDateTitle.setText(R.string.today);
        } else {
            prevDateTitle.setText(prevTitle);
        }
    }

    /**
     * @param unitType 0 for millilitres, else ounces
     * @param values
     * @param labels
     */
    @Override
    public void showWaterChoices(int unitType, String[] values, CharSequence[] labels) {
        // Title with the unit
        String units = getText(R.string.water_dialog_title).toString();
        // The unit type chooses the unit shown in the title: 0 for ml, anything else for oz.
        if (unitType == 0)
            units += " (" + getText(R.string.water_ml) + ")";
        else
            units += " (" + getText(R.string.water_oz) + ")";
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(units).setItems(labels,
                (dialog, item) -> onWaterAmountSelected(values, labels, unitType, dialog, item));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText(R.string.water_dialog_description);
        text.setPadding(10, 10, 10, 10);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(15);
        layout.addView(text);
        ImageView myImageView = new ImageView(this);
        myImageView.setImageResource(R.drawable.ic_menu_information_black_24dp);
        // SRC_IN tints every opaque pixel of the icon with the grey color.
        myImageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorListItemGray),
                PorterDuff.Mode.SRC_IN);
        myImageView.setPadding(20, 10, 10, 0);
        myImageView.setOnClickListener(MainActivity.this::onWaterHelpClicked);
        layout.addView(myImageView);
        b.setView(layout);
        b.show();
    }

    @Override
    public Context getContext() {
        // Returns the activity rather than the application context, so inflated dialog views get
        // the activity's theme.
        return MainActivity.this;
    }

    /**
     * Adapter of the three date pages: previous, current, next.
     */
    public class MainPagerAdapter extends FragmentStatePagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Always exactly three pages: previous, current, next.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // Recreate the pages on every data change
            return POSITION_NONE;
        }

        /**
         * Every page receives the same currentDate; the position tells the page which day it
         * shows. Positions outside 0 to 2 return null, but getCount never allows them.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                // PREVIOUS PAGE
                case 0:
                    prevFragment = MealPageFragment.newInstance(position, currentDate);
                    fragment = prevFragment;
                    break;
                // CURRENT DATE PAGE
                case 1:
                    currentFragment = MealPageFragment.newInstance(position, currentDate);
                    fragment = currentFragment;
                    break;
                // NEXT PAGE
                case 2:
                    nextFragment = MealPageFragment.newInstance(position, currentDate);
                    fragment = nextFragment;
                    break;
                default:
            }
            return fragment;
        }
    }

    public enum SwipeDirection {
        all, left, right, none;
    }
}
