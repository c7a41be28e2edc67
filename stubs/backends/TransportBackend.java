package backends;

import transport.TransportEvent;

/** Stand-in for data transport's TransportBackend, which no registry here serves. */
public interface TransportBackend {
  /** The event as this backend will send it. */
  TransportEvent prepare(TransportEvent event);
}
