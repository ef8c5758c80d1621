// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): what the app-
// open, interstitial and rewarded ads share. Loads are filled on the next main-looper turn by the
// AdMob source under the ad unit's id; show() then calls shown, impression, paid (1000 micros USD),
// the reward (rewarded ads) and dismissed, in that order, on the next turn.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class StandInFullScreenAd {
    private static final long VALUE_MICROS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private FullScreenContentCallback fullScreenContentCallback;

    protected StandInFullScreenAd(String adUnitId) {
        responseInfo = new ResponseInfo(new AdapterResponseInfo("AdMob Network", adUnitId), new Bundle());
    }

    protected static <AdT> void fill(AdLoadCallback<AdT> callback, AdT ad) {
        MAIN.post(() -> callback.onAdLoaded(ad));
    }

    protected void showThen(Runnable reward) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(VALUE_MICROS, "USD"));
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }
}
