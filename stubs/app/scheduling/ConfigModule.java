package app.scheduling;

import jobs.SchedulerConfig;
import time.Clock;

/** Stand-in for data transport's scheduling-config module (ConfigModule), which no registry here serves. */
public abstract class ConfigModule {
  static SchedulerConfig createConfig(Clock clock) {
    return new SchedulerConfig(clock);
  }
}
