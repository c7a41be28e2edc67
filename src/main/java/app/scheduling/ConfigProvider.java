package app.scheduling;

import inject.Factory;
import inject.Preconditions;

import jobs.SchedulerConfig;

import provider.Provider;

import time.Clock;

/**
 * Supplies a SchedulerConfig built from the clock each time get() is called.
 */
public final class ConfigProvider implements Factory {
    private final Provider clockProvider;

    public ConfigProvider(Provider clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static SchedulerConfig provideConfig(Clock clock) {
        // A null config from ConfigModule is rejected here rather than returned.
        return (SchedulerConfig) Preconditions.checkNotNull(ConfigModule.createConfig(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigProvider create(Provider clockProvider) {
        return new ConfigProvider(clockProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideConfig((Clock) clockProvider.get());
    }
}
