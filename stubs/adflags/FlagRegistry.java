package adflags;

import com.google.android.gms.internal.ads.gr;

/**
 * Stand-in for the ads SDK's flag registry (FlagRegistry), which no registry here serves. No flag
 * service feeds it here, so every flag reads its default.
 */
public final class FlagRegistry {
  private static final FlagRegistry INSTANCE = new FlagRegistry();

  private FlagRegistry() {
  }

  public static FlagRegistry getInstance() {
    return INSTANCE;
  }

  public Object getValue(gr flag) {
    return flag.defaultValue;
  }
}
