// Stand-in for a HyBid rewarded ad: every load fills at once on the main looper with a fixed bid; show reports opened, reward, closed.
package net.pubnative.lite.sdk.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HyBidRewardedAd {
    /** Bid points are thousandths of a USD eCPM: 1100 is an eCPM of 1.1. */
    private static final int STAND_IN_BID_POINTS = 1100;

    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        void onRewardedClick();

        void onReward();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private Listener listener;
    private boolean ready;

    public HyBidRewardedAd(Context context, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener != null) {
                ready = true;
                listener.onRewardedLoaded();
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
                listener.onRewardedOpened();
                listener.onReward();
                listener.onRewardedClosed();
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
