// Stand-in for a TaurusX interstitial ad: every load fills at once on the main looper; show reports shown then closed.
package com.taurusx.tax.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TaurusXInterstitialAds {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private OnTaurusXInterstitialListener listener;
    private boolean ready;

    public TaurusXInterstitialAds(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OnTaurusXInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * The bid response is ignored here; this loads exactly as loadInterstitial does.
     */
    public void loadInterstitialFromBid(String bidResponse) {
        loadInterstitial();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final boolean shown = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!shown) {
                listener.onAdShowFailed(new TaurusXAdError(1, "ad not ready"));
                return;
            }
            listener.onAdShown();
            listener.onAdClosed();
        });
    }
}
