package inject;

/** Stand-in for Dagger's Preconditions, which no registry here serves. */
public final class Preconditions {
  private Preconditions() {
  }

  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }
}
