package transport;

/** Stand-in for data transport's TransportContext (where events go), which no registry here serves. */
public abstract class TransportContext {
  public abstract String getBackendName();
}
