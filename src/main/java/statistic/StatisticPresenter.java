/*
 * The shared lifecycle plus one query for the day the statistics start on.
 */
package statistic;

import android.os.Bundle;

import mvp.Presenter;

public interface StatisticPresenter extends Presenter {

    /**
     * The day the statistics open on, in epoch milliseconds.
     */
    long getPeriod(Bundle extras);
}
