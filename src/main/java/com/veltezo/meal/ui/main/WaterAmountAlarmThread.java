/*
 * Reschedules alarms on a background thread right after a chosen water amount is added and the
 * days count and menu are refreshed.
 */
package com.veltezo.meal.ui.main;

import com.veltezo.meal.AlarmReceiver;

/*
 * Water amount background thread
 * */
class WaterAmountAlarmThread extends Thread {

    final MainActivity activity;

    WaterAmountAlarmThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        AlarmReceiver.scheduleAlarms(activity.getApplicationContext());
    }
}
