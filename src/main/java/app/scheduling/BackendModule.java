/*
 * Picks the WorkScheduler implementation for the transport runtime by platform API level.
 * BackendProvider calls createBackend with the context, event store, config and clock it gets from
 * its providers.
 */
package app.scheduling;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

public abstract class BackendModule {
    /**
     * Builds a new scheduler on each call and caches nothing.
     */
    static WorkScheduler createBackend(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        // API level 21 and above gets JobInfoScheduler. Older devices get AlarmManagerScheduler, the
        // only branch that uses the clock.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new JobInfoScheduler(context, eventStore, config) : new AlarmManagerScheduler(context, eventStore, clock, config);
    }
}
