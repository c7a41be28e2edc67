package app.scheduling;

import transport.TransportContext;
import transport.TransportEvent;
import transport.TransportRuntime;

import backends.BackendRegistry;
import backends.TransportBackend;

import callback.ScheduleCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import jobs.WorkScheduler;

import persistence.EventStore;

import guard.GuardedRunner;

/**
 * Hands events to a named transport backend and stores them for later work. Log records go under
 * TransportRuntime's logger name, not this class's.
 */
public class EventScheduler implements Scheduler {
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    private final BackendRegistry backends;
    private final GuardedRunner runner;
    private final WorkScheduler jobScheduler;
    private final EventStore eventStore;
    private final Executor executor;

    public EventScheduler(Executor executor, BackendRegistry backends, WorkScheduler jobScheduler, EventStore eventStore, GuardedRunner runner) {
        this.executor = executor;
        this.backends = backends;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.runner = runner;
    }

    /**
     * The event is persisted before the job is scheduled, so it stays stored even if scheduling
     * throws. Returns null only to fit the value-returning lambda passed to runGuarded.
     */
    private Object storeAndSchedule(TransportContext transportContext, TransportEvent event) {
        eventStore.persist(transportContext, event);
        jobScheduler.schedule(transportContext, 1);
        return null;
    }

    /**
     * Runs on the executor thread, and the callback is called there. An unknown backend name
     * reports IllegalArgumentException and stores nothing. Any exception from prepare, store or
     * schedule goes to the callback. Null means success.
     */
    private void scheduleEvent(TransportContext transportContext, ScheduleCallback callback, TransportEvent event) {
        try {
            TransportBackend backend = backends.get(transportContext.getBackendName());
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", new Object[]{transportContext.getBackendName()});
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }
            TransportEvent preparedEvent = backend.prepare(event);
            runner.runGuarded(() -> { return this.storeAndSchedule(transportContext, preparedEvent); });
            callback.onSchedule(null);
        } catch (Exception exception) {
            logger.warning("Error scheduling event " + exception.getMessage());
            callback.onSchedule(exception);
        }
    }

    @Override
    public void send(TransportContext transportContext, TransportEvent event, ScheduleCallback callback) {
        // Returns at once. All lookup and storage happen later on the executor.
        executor.execute(() -> { scheduleEvent(transportContext, callback, event); });
    }
}
