package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's debug-logging switch (we0), which no registry here serves. */
public final class we0 {
  private static volatile boolean debugLogging;

  private we0() {
  }

  /** Turns ad debug logging on or off. */
  public static void j(boolean enabled) {
    debugLogging = enabled;
  }
}
