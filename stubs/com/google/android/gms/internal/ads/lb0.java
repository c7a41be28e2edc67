package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.AdLoadCallback;

/**
 * Stand-in for the ads SDK's rewarded-interstitial loader (lb0), which no registry here serves.
 * No ad service runs here, so loading fails at once.
 */
public final class lb0 {
  private final String adUnitId;

  public lb0(Context context, String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /** Loads an ad for the request and reports to the callback. */
  public void d(Object requestData, AdLoadCallback callback) {
    throw new IllegalStateException("No ad service here to load ad unit " + adUnitId);
  }
}
