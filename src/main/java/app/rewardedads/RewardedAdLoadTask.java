/*
 * Runnable that captures a context, an ad unit id, a request and a listener. When run, it builds
 * an lb0 from the context and unit id and passes the request's data and the listener to d. An
 * IllegalStateException from that call is passed to x70.c(context).a with the label
 * "RewardedInterstitialAd.load".
 */
package app.rewardedads;

import android.content.Context;

import com.google.android.gms.internal.ads.lb0;
import com.google.android.gms.internal.ads.x70;

import ads.AdRequest;

public final class RewardedAdLoadTask implements Runnable {
    public final AdRequest request;
    public final RewardedAdBase listener;
    public final String adUnitId;
    public final Context context;

    public RewardedAdLoadTask(Context context, String adUnitId, AdRequest request, RewardedAdBase listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequest request = this.request;
        RewardedAdBase listener = this.listener;

        try {
            new lb0(context, adUnitId).d(request.getRequestData(), listener);
        } catch (IllegalStateException e) {
            x70.c(context).a(e, "RewardedInterstitialAd.load");
        }
    }
}
