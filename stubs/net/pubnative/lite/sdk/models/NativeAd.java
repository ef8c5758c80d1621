// Stand-in for a HyBid native ad: plain assets; tracking a view counts an impression on the main looper.
package net.pubnative.lite.sdk.models;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Assets are fixed text and null image URLs, and startTracking posts an impression straight away,
 * unlike HyBid, whose assets come from the served ad.
 */
public class NativeAd {
    public interface Listener {
        void onAdImpression(NativeAd ad, View view);

        void onAdClick(NativeAd ad, View view);
    }

    private final String zoneId;
    private Listener listener;

    public NativeAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getTitle() {
        return "HyBid ad";
    }

    public String getDescription() {
        return "Zone " + zoneId;
    }

    public String getContentInfoIconUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getBannerUrl() {
        return null;
    }

    public int getRating() {
        return 0;
    }

    public void startTracking(View view, Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) {
                this.listener.onAdImpression(this, view);
            }
        });
        view.setOnClickListener(clicked -> {
            if (this.listener != null) {
                this.listener.onAdClick(this, clicked);
            }
        });
    }

    public void stopTracking() {
        listener = null;
    }
}
