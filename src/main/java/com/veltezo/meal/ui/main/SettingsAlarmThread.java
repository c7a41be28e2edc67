/*
 * Calls AlarmReceiver.scheduleAlarms on a background thread after the settings screen returns,
 * once the options menu has been invalidated.
 */
package com.veltezo.meal.ui.main;

import com.veltezo.meal.AlarmReceiver;

/*
 * Reschedules alarms after the settings screen
 * */
class SettingsAlarmThread extends Thread {

    final MainActivity activity;

    SettingsAlarmThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        AlarmReceiver.scheduleAlarms(activity.getApplicationContext());
    }
}
