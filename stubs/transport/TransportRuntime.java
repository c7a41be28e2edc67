package transport;

/**
 * Stand-in for data transport's TransportRuntime, whose name the event scheduler logs under; no
 * registry here serves it.
 */
public final class TransportRuntime {
  private TransportRuntime() {
  }
}
