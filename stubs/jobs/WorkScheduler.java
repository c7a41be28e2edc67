package jobs;

import transport.TransportContext;

/** Stand-in for data transport's upload work scheduler (WorkScheduler), which no registry here serves. */
public interface WorkScheduler {
  void schedule(TransportContext transportContext, int attemptNumber);
}
