package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

/**
 * Stand-in for Play services' GoogleApi, which no registry here serves. There are no Play services
 * here to run calls on.
 */
public class GoogleApi {
  public GoogleApi(Context context, Api api, Api.ApiOptions options, Settings settings) {
    // There is nothing to connect to here, so nothing is kept.
  }

  /**
   * doRead, under the name the callers use: with no Play services here it fails with
   * API_UNAVAILABLE (17).
   */
  protected l4.h_2 e(TaskApiCall call) {
    return l4.k_2.d(new ApiException(new Status(17)));
  }

  /** How an API's calls are run. */
  public static final class Settings {
    public static final Settings DEFAULT_SETTINGS = new Settings();

    private Settings() {
    }
  }
}
