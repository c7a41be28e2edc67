/*
 * Factory for the default SchedulerConfig. get takes a clock from its provider and passes it to
 * provideConfig, which calls SchedulerConfig.getDefault. Each get builds a fresh config.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

public final class ConfigProvider implements Factory {
    /**
     * Must yield a Clock, since get casts its value without a check.
     */
    private final Provider clockProvider;

    public ConfigProvider(Provider clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static SchedulerConfig provideConfig(Clock clock) {
        // A null config from SchedulerConfig.getDefault is rejected here rather than returned.
        return (SchedulerConfig) Preconditions.checkNotNull(SchedulerConfig.getDefault(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigProvider create(Provider clockProvider) {
        return new ConfigProvider(clockProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideConfig((Clock) clockProvider.get());
    }
}
