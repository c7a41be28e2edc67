package guard;

/** Stand-in for data transport's synchronization guard (GuardedRunner), which no registry here serves. */
public interface GuardedRunner {
  /** Runs the section while holding the guard and returns its result. */
  Object runGuarded(CriticalSection section);

  /** Work done under the guard. */
  interface CriticalSection {
    Object execute();
  }
}
