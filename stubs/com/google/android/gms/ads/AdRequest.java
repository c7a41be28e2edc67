package com.google.android.gms.ads;

/**
 * Stand-in for AdRequest (com.google.android.gms:play-services-ads), which no registry here serves.
 * It carries nothing, as no ad is ever fetched.
 */
public class AdRequest {
    private AdRequest() {
    }

    /**
     * Builds the (empty) request.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
