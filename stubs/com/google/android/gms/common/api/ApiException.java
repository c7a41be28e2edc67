package com.google.android.gms.common.api;

/** Stand-in for Play services' ApiException, which no registry here serves. */
public class ApiException extends Exception {
  private final Status status;

  public ApiException(Status status) {
    super("Status code " + status.getStatusCode());
    this.status = status;
  }

  /** getStatusCode, under the name the callers use. */
  public int b() {
    return status.getStatusCode();
  }
}
