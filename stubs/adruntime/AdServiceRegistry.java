package adruntime;

import ads.AdConfigStore;

/**
 * Stand-in for the ads SDK's service registry (AdServiceRegistry: the runtime and its clock), which
 * no registry here serves. No ads runtime runs here, so it has no config store.
 */
public final class AdServiceRegistry {
  private static final AdServiceRegistry RUNTIME = new AdServiceRegistry();
  private static final Clock CLOCK = new Clock();

  private AdServiceRegistry() {
  }

  public static AdServiceRegistry getRuntime() {
    return RUNTIME;
  }

  public static Clock getClock() {
    return CLOCK;
  }

  public AdConfigStore getConfigStore() {
    throw new IllegalStateException("No ads runtime here");
  }

  /** Wall-clock time. */
  public static final class Clock {
    public long currentTime() {
      return System.currentTimeMillis();
    }
  }
}
