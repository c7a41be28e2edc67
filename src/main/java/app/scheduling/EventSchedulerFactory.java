/*
 * Factory that wires an EventScheduler from five injected providers: executor, backend registry,
 * work scheduler, event store and synchronization guard. get takes one value from each provider in
 * that order, casts it and passes it to newEventScheduler, which only calls the constructor.
 * create and newEventScheduler are static, so a caller can build either the factory or a scheduler
 * without an instance. Nothing is cached, so each get returns a new EventScheduler.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import javax.inject.Provider;

public final class EventSchedulerFactory implements Factory {
    /**
     * Raw providers, so a value of the wrong type fails with ClassCastException in get.
     */
    private final Provider executorProvider;
    private final Provider backendsProvider;
    private final Provider jobSchedulerProvider;
    private final Provider storeProvider;
    private final Provider runnerProvider;

    public EventSchedulerFactory(Provider executorProvider, Provider backendsProvider, Provider jobSchedulerProvider, Provider storeProvider, Provider runnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.storeProvider = storeProvider;
        this.runnerProvider = runnerProvider;
    }

    public static EventSchedulerFactory create(Provider executorProvider, Provider backendsProvider, Provider jobSchedulerProvider, Provider storeProvider, Provider runnerProvider) {
        return new EventSchedulerFactory(executorProvider, backendsProvider, jobSchedulerProvider, storeProvider, runnerProvider);
    }

    public static EventScheduler newEventScheduler(Executor executor, BackendRegistry backends, WorkScheduler jobScheduler, EventStore eventStore, SynchronizationGuard runner) {
        return new EventScheduler(executor, backends, jobScheduler, eventStore, runner);
    }

    @Override
    public EventScheduler get() {
        // Unlike BackendProvider, no null check is made here, since a constructor call cannot
        // return null.
        return newEventScheduler((Executor) executorProvider.get(), (BackendRegistry) backendsProvider.get(), (WorkScheduler) jobSchedulerProvider.get(), (EventStore) storeProvider.get(), (SynchronizationGuard) runnerProvider.get());
    }
}
