package y3;

/** Stand-in for Play services' DefaultClock (y3.h_2), which no registry here serves. */
public final class h_2 {
  private static final h_2 INSTANCE = new h_2();

  /** getInstance. */
  public static h_2 d() {
    return INSTANCE;
  }

  /** currentTimeMillis. */
  public long a() {
    return System.currentTimeMillis();
  }
}
