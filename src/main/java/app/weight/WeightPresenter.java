package app.weight;

import mvp.Presenter;

public interface WeightPresenter extends Presenter {

    /**
     * Type 0 charts every record, 1 a seven-day window, 2 a calendar month.
     */
    void setGraphType(int type);

    void shiftDateRange(boolean forward);

    void loadChart();

    void resetDateRange(int graphType);

    /**
     * variants is the set the period spinner offers: 1 all and week, 2 all, week and month.
     */
    void setPeriodVariants(int variants);
}
