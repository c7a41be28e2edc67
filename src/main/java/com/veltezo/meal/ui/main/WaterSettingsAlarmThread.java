/*
 * Calls AlarmReceiver.scheduleAlarms on a background thread each time the water settings screen
 * returns, whatever its result code.
 */
package com.veltezo.meal.ui.main;

import com.veltezo.meal.AlarmReceiver;

/*
 * Water settings background thread
 * */
class WaterSettingsAlarmThread extends Thread {

    final MainActivity activity;

    WaterSettingsAlarmThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        AlarmReceiver.scheduleAlarms(activity.getApplicationContext());
    }
}
