package jobs;

import android.content.Context;

import persistence.EventStore;
import transport.TransportContext;

/**
 * Stand-in for data transport's JobScheduler-based upload scheduler (JobServiceScheduler), which no
 * registry here serves. There is no upload job service here to schedule.
 */
public final class JobServiceScheduler implements WorkScheduler {
  public JobServiceScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
    // Nothing is kept: there is no job to schedule with them.
  }

  @Override
  public void schedule(TransportContext transportContext, int attemptNumber) {
    throw new UnsupportedOperationException("No upload job service here");
  }
}
