package app.meal.view;

import android.widget.LinearLayout;

import mvp.Presenter;

/**
 * Presenter-side contract for the meal screen, implemented by MealPresenter.
 */
public interface MainPresenter extends Presenter {
    void fillLayout(LinearLayout layout);

    void refreshData();

    void handleDayChange();

    String getStatusText();

    boolean isTrackingEnabled();

    void resetIfNeeded();

    long getSelectedDate();

    void loadWeightSetting();

    void saveWeightSetting(boolean value);

    void saveSetupSteps();

    void updateDateLabels();

    void addWater(double amount);

    void showWaterDialog();

    void updateWaterState();

    void saveWeightEntry(int wholePart, int fraction, String source, int manufacturerType);

    boolean isWeightEnabled();

    void showWeightPicker();

    /**
     * Returns the newly selected date in epoch milliseconds.
     */
    long changeDate(boolean forward);

    boolean isDataAvailable();

    int getEntryCount();

    void checkFirstRun();
}
