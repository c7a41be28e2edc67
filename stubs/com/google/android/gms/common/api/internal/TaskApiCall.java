package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for Play services' TaskApiCall (a remote call with the features it needs), which no
 * registry here serves. Its members have the names the callers use.
 */
public final class TaskApiCall {
  private final Feature[] features;
  private final t3.i_2 call;
  private final boolean autoResolveMissingFeatures;
  private final int methodKey;

  private TaskApiCall(Feature[] features, t3.i_2 call, boolean autoResolveMissingFeatures, int methodKey) {
    this.features = features;
    this.call = call;
    this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    this.methodKey = methodKey;
  }

  /** builder. */
  public static Builder a() {
    return new Builder();
  }

  /** TaskApiCall.Builder. */
  public static final class Builder {
    private Feature[] features;
    private t3.i_2 call;
    private boolean autoResolveMissingFeatures = true;
    private int methodKey;

    /** setFeatures. */
    public Builder d(Feature... features) {
      this.features = features;
      return this;
    }

    /** run. */
    public Builder b(t3.i_2 call) {
      this.call = call;
      return this;
    }

    /** setAutoResolveMissingFeatures. */
    public Builder c(boolean autoResolveMissingFeatures) {
      this.autoResolveMissingFeatures = autoResolveMissingFeatures;
      return this;
    }

    /** setMethodKey. */
    public Builder e(int methodKey) {
      this.methodKey = methodKey;
      return this;
    }

    /** build. */
    public TaskApiCall a() {
      return new TaskApiCall(features, call, autoResolveMissingFeatures, methodKey);
    }
  }
}
