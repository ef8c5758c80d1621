// Stand-in for a TaurusX rewarded ad: every load fills at once on the main looper; show reports shown, rewarded, closed.
package com.taurusx.tax.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TaurusXRewardedAds {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private OnTaurusXRewardedListener listener;
    private boolean ready;

    public TaurusXRewardedAds(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OnTaurusXRewardedListener listener) {
        this.listener = listener;
    }

    public void loadRewarded() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * The bid response is ignored here; this loads exactly as loadRewarded does.
     */
    public void loadRewardedFromBid(String bidResponse) {
        loadRewarded();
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
            listener.onRewarded();
            listener.onAdClosed();
        });
    }
}
