package jobs;

import android.content.Context;

import persistence.EventStore;
import time.Clock;
import transport.TransportContext;

/**
 * Stand-in for data transport's AlarmManager-based upload scheduler (AlarmScheduler), which no
 * registry here serves. There is no upload receiver here to wake.
 */
public final class AlarmScheduler implements WorkScheduler {
  public AlarmScheduler(Context context, EventStore eventStore, Clock clock, SchedulerConfig config) {
    // Nothing is kept: there is no alarm to set with them.
  }

  @Override
  public void schedule(TransportContext transportContext, int attemptNumber) {
    throw new UnsupportedOperationException("No upload receiver here");
  }
}
