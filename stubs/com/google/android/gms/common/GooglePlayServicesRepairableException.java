package com.google.android.gms.common;

/**
 * Stand-in for Play services' GooglePlayServicesRepairableException, which no registry here
 * serves.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
