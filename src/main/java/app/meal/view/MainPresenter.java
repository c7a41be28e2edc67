/*
 * Declares the calls the meal screen makes on its presenter: filling and refreshing the meal list,
 * adding meals and water, the date shown, weight tracking, wake-up time and first-run setup.
 * Because it extends Presenter, any implementation also takes part in the shared view-attachment
 * lifecycle.
 */
package app.meal.view;

import android.widget.LinearLayout;

import mvp.Presenter;

/**
 * Presenter-side contract for the meal screen, implemented by MealPresenter.
 */
public interface MainPresenter extends Presenter {
    void fillLayout(LinearLayout layout);

    void refreshData();

    void addMealNow();

    String getLatestWeightText();

    boolean hasMealsOnSelectedDay();

    void resetIfNeeded();

    long getSelectedDate();

    void loadWeightSetting();

    void saveWeightSetting(boolean value);

    void saveSetupSteps();

    void updateDateLabels();

    void addWater(double amount);

    void showWaterDialog();

    void updateButtonStates();

    void saveWakeUpTime(int hour, int minute, String date, int dayOfWeek);

    boolean isWeightEnabled();

    void showWakeUpTimePicker();

    /**
     * Returns the newly selected date in epoch milliseconds.
     */
    long changeDate(boolean forward);

    boolean isDataAvailable();

    int getWeightEntryCount();

    void checkFirstRun();
}
