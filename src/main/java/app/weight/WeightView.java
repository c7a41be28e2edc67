package app.weight;

import java.util.ArrayList;
import java.util.Date;

import mvp.MvpView;

public interface WeightView extends MvpView {

    void showDateRangeChanged(String rangeStart, String rangeEnd);

    /**
     * The dates come last, with finish before start, unlike showWeightDataForRange.
     */
    void showWeightData(double weightWant, double lowGoal, double highGoal, int unitType, ArrayList weightEntries, ArrayList weightHighGoalEntries, ArrayList weightLowGoalEntries, Date rangeFinish, Date rangeStart);

    void showDateRange(String rangeStart, String rangeEnd);

    void showWeightDataForRange(double weightWant, double lowGoal, double highGoal, int unitType, ArrayList weightEntries, ArrayList weightHighGoalEntries, ArrayList weightLowGoalEntries, Date rangeStart, Date rangeEnd);

    /**
     * type is a density scale from 0 to 2 set by the record count. graphType is the stored chart
     * mode.
     */
    void setGraphScale(int type, int graphType);

    void setHasData(boolean hasData, boolean addedExercise, double waterGoal, double waterMinGoa, double waterMaxGoal, int unitType);

    void setNavigationEnabled(boolean back, boolean forward);
}
