package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the ads SDK's logger (xe0), which no registry here serves. */
public final class xe0 {
  private static final String TAG = "Ads";

  private xe0() {
  }

  /** Logs an error. */
  public static void e(String message, Throwable error) {
    Log.e(TAG, message, error);
  }

  /** Logs an information message. */
  public static void g(String message) {
    Log.i(TAG, message);
  }
}
