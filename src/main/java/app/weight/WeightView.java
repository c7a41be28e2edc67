/*
 * Declares the calls the weight presenter makes on its screen. They cover the date window labels,
 * the all-records and windowed charts with their weight, goal and ideal entry lists, the chart
 * scale, whether data exists, and which navigation arrows are enabled.
 */
package app.weight;

import java.util.ArrayList;
import java.util.Date;

import mvp.MvpView;

public interface WeightView extends MvpView {

    void showDateRangeChanged(String rangeStart, String rangeEnd);

    /**
     * The dates come last, start before end, as in showWeightDataForRange.
     */
    void showWeightData(double lastWeight, double height, double goalWeight, int unitType, ArrayList weightEntries, ArrayList goalWeightEntries, ArrayList idealWeightEntries, Date startDate, Date endDate);

    void showDateRange(String rangeStart, String rangeEnd);

    void showWeightDataForRange(double lastWeight, double height, double goalWeight, int unitType, ArrayList weightEntries, ArrayList goalWeightEntries, ArrayList idealWeightEntries, Date startDate, Date endDate);

    /**
     * type is 0, 1 or 2 depending on the record count, and graphType is the stored period type.
     */
    void setGraphScale(int type, int graphType);

    void setHasData(boolean hasData, boolean hasWeight, double lastWeight, double height, double goalWeight, int unitType);

    void setNavigationEnabled(boolean back, boolean forward);
}
