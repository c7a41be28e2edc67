/*
 * Calls AlarmReceiver.scheduleAlarms on a background thread each time the food settings screen
 * returns, whatever its result code.
 */
package com.veltezo.meal.ui.main;

import com.veltezo.meal.AlarmReceiver;

/*
 * Food settings background thread
 * */
class FoodSettingsAlarmThread extends Thread {

    final MainActivity activity;

    FoodSettingsAlarmThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        AlarmReceiver.scheduleAlarms(activity.getApplicationContext());
    }
}
