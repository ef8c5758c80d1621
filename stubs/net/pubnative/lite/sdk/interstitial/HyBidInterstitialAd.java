// Stand-in for a HyBid interstitial ad: every load fills at once on the main looper with a fixed bid; show reports impression then dismissed.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HyBidInterstitialAd {
    /** Bid points are thousandths of a USD eCPM: 1100 is an eCPM of 1.1. */
    private static final int STAND_IN_BID_POINTS = 1100;

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private Listener listener;
    private boolean ready;

    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener != null) {
                ready = true;
                listener.onInterstitialLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialImpression();
                listener.onInterstitialDismissed();
            }
        });
    }

    public Integer getBidPoints() {
        return STAND_IN_BID_POINTS;
    }

    public String getCreativeId() {
        return zoneId + "-creative";
    }
}
