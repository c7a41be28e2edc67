package transport;

/** Stand-in for data transport's event (TransportEvent), which no registry here serves. */
public abstract class TransportEvent {
}
