package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for MobileAds (com.google.android.gms:play-services-ads), which no registry here serves.
 * No ad service is rebuilt: there is nothing to start.
 */
public final class MobileAds {
    private MobileAds() {
    }

    /**
     * The real call starts the ad service; here there is none, so it only returns.
     */
    public static void initialize(Context context) {
    }
}
