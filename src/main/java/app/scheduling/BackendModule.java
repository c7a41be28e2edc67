package app.scheduling;

import android.content.Context;
import android.os.Build;

import jobs.AlarmScheduler;
import jobs.JobServiceScheduler;
import jobs.SchedulerConfig;
import jobs.WorkScheduler;

import persistence.EventStore;

import time.Clock;

public abstract class BackendModule {
    static WorkScheduler createBackend(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        // API level 21 and above gets JobServiceScheduler. Older devices get AlarmScheduler, the
        // only branch that uses the clock.
        return Build.VERSION.SDK_INT >= 21 ? new JobServiceScheduler(context, eventStore, config) : new AlarmScheduler(context, eventStore, clock, config);
    }
}
