package l4;

/** Stand-in for Play services' Tasks (l4.k_2), which no registry here serves. */
public final class k_2 {
  private k_2() {
  }

  public static h_2 forResult(Object result) {
    return new h_2(result, null);
  }

  /** forException. */
  public static h_2 d(Exception exception) {
    return new h_2(null, exception);
  }
}
