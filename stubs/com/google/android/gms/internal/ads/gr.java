package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's flag table (gr), which no registry here serves. Each flag carries its
 * default.
 */
public final class gr {
  /** Whether ads.CutoutHelper records the display cutout; off by default. */
  public static final gr c1 = new gr(Boolean.FALSE);

  public final Object defaultValue;

  private gr(Object defaultValue) {
    this.defaultValue = defaultValue;
  }
}
