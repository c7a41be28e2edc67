/*
 * Reads every stored value once in viewIsReady and pushes it to the view; after that, each change
 * callback writes exactly one setting with apply(), which returns before the disk write finishes.
 * Only the two interval callbacks recompute the water warning.
 */
package foodsettings;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.meal.UserPrefs;

import mvp.BasePresenter;

/**
 * Pushes the stored meal settings into the view and writes the user's changes back, under the keys
 * and with the defaults MealScheduler and WaterReminderScheduler read: "meal_count" (5),
 * "food_reminder" (10), "food_interval_hour" (3) and "food_interval_minute" (0), which count only
 * once "food_interval_new" is true, and "food_calories" (true). Both fields are set in
 * viewIsReady, so no other method may run before it.
 */
public class SettingsFoodPresenterImpl extends BasePresenter implements SettingsFoodPresenter {
    /**
     * Default preferences of the view's context; null until viewIsReady.
     */
    private SharedPreferences preferences;
    /**
     * Used only for the water-warning check; null until viewIsReady.
     */
    private UserPrefs userPrefs;

    private SettingsFoodView view() {
        return (SettingsFoodView) getView();
    }

    /**
     * The warning shows when water before + after a meal does not fit into the meal interval.
     */
    private void pushWaterWarning() {
        view().setWaterWarningVisible(!userPrefs.waterFitsMealInterval());
    }

    @Override
    public void viewIsReady() {
        preferences = PreferenceManager.getDefaultSharedPreferences(view().getContext());
        userPrefs = new UserPrefs(view().getContext());
        // Read once and passed to both interval setters, so the minutes control is locked
        // consistently with the hours shown, for example when hours is 4.
        int hours = preferences.getInt("food_interval_hour", 3);
        view().setFoodCount(preferences.getInt("meal_count", 5));
        view().setCaloriesChecked(preferences.getBoolean("food_calories", true));
        view().setReminderInterval(preferences.getInt("food_reminder", 10));
        view().setIntervalHours(hours);
        view().setIntervalMinutes(preferences.getInt("food_interval_minute", 0), hours);
        // Runs last, after every stored value has been pushed to the view.
        pushWaterWarning();
    }

    @Override
    public void onFoodCountChanged(int count) {
        // Nothing here clamps the count, so the view must supply a valid value.
        preferences.edit().putInt("meal_count", count).apply();
    }

    @Override
    public void onReminderChanged(int minutes) {
        preferences.edit().putInt("food_reminder", minutes).apply();
    }

    /**
     * Setting either part of the interval marks it as set through "food_interval_new".
     */
    @Override
    public void onIntervalMinutesChanged(int minutes) {
        // Both keys go in one edit, so readers never see a new minute value without the flag.
        preferences.edit()
                .putInt("food_interval_minute", minutes)
                .putBoolean("food_interval_new", true)
                .apply();
        // Recomputed after the write, because the check depends on the interval that was just
        // changed.
        pushWaterWarning();
    }

    @Override
    public void onIntervalHoursChanged(int hours) {
        preferences.edit()
                .putInt("food_interval_hour", hours)
                .putBoolean("food_interval_new", true)
                .apply();
        pushWaterWarning();
    }

    @Override
    public void onCaloriesChanged(boolean enabled) {
        preferences.edit().putBoolean("food_calories", enabled).apply();
    }
}
