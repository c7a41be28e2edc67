package jobs;

import time.Clock;

/**
 * Stand-in for data transport's SchedulerConfig, which no registry here serves. It holds only the
 * clock the schedule is measured by.
 */
public final class SchedulerConfig {
  private final Clock clock;

  public SchedulerConfig(Clock clock) {
    this.clock = clock;
  }
}
