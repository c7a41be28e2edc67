package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ads SDK's exception reporter (x70), which no registry here serves: it logs them. */
public final class x70 {
  private static final x70 INSTANCE = new x70();

  private x70() {
  }

  public static x70 c(Context context) {
    return INSTANCE;
  }

  /** Reports an exception caught at the given place. */
  public void a(Throwable error, String where) {
    Log.w("Ads", where, error);
  }
}
