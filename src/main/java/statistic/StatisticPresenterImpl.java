/*
 * Holds no state of its own. getPeriod reads the caller's extras on each call and falls back to
 * the current time.
 */
package statistic;

import android.os.Bundle;

import java.util.Calendar;

import mvp.BasePresenter;

public class StatisticPresenterImpl extends BasePresenter implements StatisticPresenter {

    /**
     * Nothing is loaded here: the pages read their own data, and the activity asks for the day
     * through getPeriod.
     */
    @Override
    public void viewIsReady() {
    }

    /**
     * The long extra "currentDate" when the caller passed one (the main screen's selected day),
     * otherwise now.
     */
    @Override
    public long getPeriod(Bundle extras) {
        // A null bundle and a bundle without the key both fall back to now. A key stored with
        // another type makes getLong return 0.
        if (extras != null && extras.containsKey("currentDate")) {
            return extras.getLong("currentDate");
        }
        return Calendar.getInstance().getTimeInMillis();
    }
}
