package app.scheduling;

import callback.ScheduleCallback;
import transport.TransportContext;
import transport.TransportEvent;

/** Stand-in for data transport's event scheduler interface (Scheduler), which no registry here serves. */
public interface Scheduler {
  void send(TransportContext transportContext, TransportEvent event, ScheduleCallback callback);
}
