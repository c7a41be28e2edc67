package com.veltezo.meal.ui.settingsmetric;

import com.veltezo.meal.AlarmReceiver;

/**
* This {@link Thread} class calls {@code AlarmReceiver.scheduleAlarms(Context)} in the background
* with the application context of {@link SettingsMetricEngActivity}.
*/

class NotificationThread
    extends Thread {

    /**
     * Only the application context is read from the activity, and only once run starts.
     */
    final SettingsMetricEngActivity activity;

    NotificationThread(SettingsMetricEngActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls the static method from {@link AlarmReceiver} with the application Context.
     */

    @Override
    public void run() {
        // Runs on this worker thread rather than on the main thread.
        AlarmReceiver.scheduleAlarms(activity.getApplicationContext());

    }
}
