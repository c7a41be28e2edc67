/*
 * Factory that builds a WorkScheduler from four injected providers. get takes a context, an event
 * store, a scheduler config and a clock, casts each one and hands them to provideBackend.
 * provideBackend delegates to BackendModule.createBackend and turns a null result into a failure
 * through Preconditions.checkNotNull. Nothing is cached, so each get queries all four providers
 * and builds a new scheduler.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

public final class BackendProvider implements Factory {
    /**
     * Raw Provider fields, so a value of the wrong type fails with ClassCastException only when
     * get casts it.
     */
    private final Provider contextProvider;
    private final Provider storeProvider;
    private final Provider configProvider;
    private final Provider clockProvider;

    public BackendProvider(Provider contextProvider, Provider storeProvider, Provider configProvider, Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Static construction helper, the same as calling the constructor.
     */
    public static BackendProvider create(Provider contextProvider, Provider storeProvider, Provider configProvider, Provider clockProvider) {
        return new BackendProvider(contextProvider, storeProvider, configProvider, clockProvider);
    }

    public static WorkScheduler provideBackend(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return (WorkScheduler) Preconditions.checkNotNull(BackendModule.createBackend(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // Providers are queried in argument order: context, store, config, clock.
        return provideBackend((Context) contextProvider.get(), (EventStore) storeProvider.get(), (SchedulerConfig) configProvider.get(), (Clock) clockProvider.get());
    }
}
