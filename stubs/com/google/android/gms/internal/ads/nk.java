package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's ad settings (nk) that ads.AdConfigStore hands out, which no registry
 * here serves.
 */
public final class nk {
}
