package persistence;

import transport.TransportContext;
import transport.TransportEvent;

/** Stand-in for data transport's EventStore, which no registry here serves. */
public interface EventStore {
  void persist(TransportContext transportContext, TransportEvent event);
}
