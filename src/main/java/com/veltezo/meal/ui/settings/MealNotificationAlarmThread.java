/*
 * Runs AlarmReceiver.scheduleAlarms on its own thread once start() is called, so the settings
 * screen does not block while alarms are scheduled.
 */
package com.veltezo.meal.ui.settings;

import com.veltezo.meal.AlarmReceiver;

/**
 * Calls AlarmReceiver.scheduleAlarms with the application context instead of the activity.
 */
class MealNotificationAlarmThread extends Thread {

    private final SettingsActivity activity;

    MealNotificationAlarmThread(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        AlarmReceiver.scheduleAlarms(activity.getApplicationContext());
    }
}
