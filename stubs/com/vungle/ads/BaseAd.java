// Stand-in for a Vungle ad: every load fills at once on the main looper; playing reports start, impression and end in order.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final String placementId;
    protected BaseAdListener adListener;
    private String creativeId;
    private boolean playable;

    protected BaseAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String bidPayload) {
        handler.post(() -> {
            creativeId = placementId + "-" + System.currentTimeMillis();
            playable = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean canPlayAd() {
        return playable;
    }

    public String getCreativeId() {
        return creativeId;
    }

    /** Marks the ad played and reports start and impression; full-screen ads end it as well. */
    protected void reportPlay(boolean end) {
        final boolean wasPlayable = playable;
        playable = false;
        handler.post(() -> {
            if (adListener == null) {
                return;
            }
            if (!wasPlayable) {
                adListener.onAdFailedToPlay(this, new VungleError(1, "ad not loaded"));
                return;
            }
            adListener.onAdStart(this);
            adListener.onAdImpression(this);
            if (end) {
                adListener.onAdEnd(this);
            }
        });
    }
}
