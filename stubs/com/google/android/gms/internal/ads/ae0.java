package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's ad request info (ae0) that ads.AdConfigStore hands out, which no
 * registry here serves.
 */
public final class ae0 {
}
