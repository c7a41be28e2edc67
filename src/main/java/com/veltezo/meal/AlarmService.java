/*
 * Runs AlarmReceiver.scheduleAlarms as background work: enqueue submits the intent under job id 1,
 * and the intent's contents are never read.
 */
package com.veltezo.meal;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class AlarmService extends JobIntentService {

    public static void enqueue(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, AlarmService.class, 1, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        AlarmReceiver.scheduleAlarms(this);
    }
}
