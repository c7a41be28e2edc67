package backends;

/** Stand-in for data transport's BackendRegistry, which no registry here serves. */
public interface BackendRegistry {
  /** The backend of that name, or null when none is registered. */
  TransportBackend get(String backendName);
}
