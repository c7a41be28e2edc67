package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import com.google.android.datatransport.TransportScheduleCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Hands events to a named transport backend and stores them for later work. Log records go under
 * TransportRuntime's logger name, not this class's.
 */
public class EventScheduler implements Scheduler {
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    private final BackendRegistry backends;
    private final SynchronizationGuard runner;
    private final WorkScheduler jobScheduler;
    private final EventStore eventStore;
    private final Executor executor;

    public EventScheduler(Executor executor, BackendRegistry backends, WorkScheduler jobScheduler, EventStore eventStore, SynchronizationGuard runner) {
        this.executor = executor;
        this.backends = backends;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.runner = runner;
    }

    /**
     * The event is persisted before the job is scheduled, so it stays stored even if scheduling
     * throws. Returns null only to fit the value-returning lambda passed to runCriticalSection.
     */
    private Object storeAndSchedule(TransportContext transportContext, EventInternal event) {
        eventStore.persist(transportContext, event);
        jobScheduler.schedule(transportContext, 1);
        return null;
    }

    /**
     * Runs on the executor thread, and the callback is called there. An unknown backend name
     * reports IllegalArgumentException and stores nothing. Any exception from decorate, store or
     * schedule goes to the callback. Null means success.
     */
    private void scheduleEvent(TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        try {
            TransportBackend backend = backends.get(transportContext.getBackendName());
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", new Object[]{transportContext.getBackendName()});
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            EventInternal preparedEvent = backend.decorate(event);
            runner.runCriticalSection(() -> { return this.storeAndSchedule(transportContext, preparedEvent); });
            callback.onSchedule(null);
        } catch (Exception exception) {
            logger.warning("Error scheduling event " + exception.getMessage());
            callback.onSchedule(exception);
        }
    }

    @Override
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        // Returns at once. All lookup and storage happen later on the executor.
        executor.execute(() -> { scheduleEvent(transportContext, callback, event); });
    }
}
