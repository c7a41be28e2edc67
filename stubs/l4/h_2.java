package l4;

/**
 * Stand-in for Play services' Task (l4.h_2), which no registry here serves. Every task here is made
 * already complete, with a result or an exception. Its members have the names the callers use.
 */
public final class h_2 {
  private final Object result;
  private final Exception exception;

  h_2(Object result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  /** continueWithTask: the task the continuation makes from this one. */
  public h_2 i(Continuation continuation) {
    try {
      return continuation.then(this);
    } catch (Exception e) {
      return new h_2(null, e);
    }
  }

  /** isSuccessful. */
  public boolean n() {
    return exception == null;
  }

  /** isCanceled: no task here is ever cancelled. */
  public boolean l() {
    return false;
  }

  /** getException. */
  public Exception j() {
    return exception;
  }

  /** Makes the next task from a completed one. */
  public interface Continuation {
    h_2 then(h_2 task) throws Exception;
  }
}
