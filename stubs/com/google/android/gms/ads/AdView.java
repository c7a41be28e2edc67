package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AdView (com.google.android.gms:play-services-ads), which no registry here serves.
 * A plain, empty FrameLayout so layouts can hold it; no ad is fetched or shown.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad service here: the view stays empty.
     */
    public void loadAd(AdRequest request) {
    }
}
