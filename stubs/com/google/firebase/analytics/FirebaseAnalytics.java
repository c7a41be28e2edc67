package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for FirebaseAnalytics (com.google.firebase:firebase-analytics), which no registry here
 * serves. No analytics are collected or sent.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The one instance, as the real class hands out.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
