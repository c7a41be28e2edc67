/*
 * Reschedules alarms through AlarmReceiver on a background thread once the first-setup screen
 * returns RESULT_OK and the setup steps are saved.
 */
package com.veltezo.meal.ui.main;

import com.veltezo.meal.AlarmReceiver;

/*
 * Reschedules alarms after the first setup
 * */
class FirstTimeAlarmThread extends Thread {

    final MainActivity activity;

    FirstTimeAlarmThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        AlarmReceiver.scheduleAlarms(activity.getApplicationContext());
    }
}
