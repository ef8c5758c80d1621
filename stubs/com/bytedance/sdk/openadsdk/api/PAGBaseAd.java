// Stand-in for the shared part of Pangle's full-screen ads: fills every load at once on the main looper with a fixed eCPM, and plays shown, revenue, reward and dismissed on show.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;

public abstract class PAGBaseAd {
    /** The cpm every stand-in ad reports, in USD per thousand impressions. */
    static final String STAND_IN_CPM = "1.5";

    private final PAGAdEcpmInfo winEcpm;
    private PAGAdInteractionCallback callback;
    private boolean ready = true;

    protected PAGBaseAd(String unitId) {
        winEcpm = new PAGAdEcpmInfo(STAND_IN_CPM, "pangle", unitId);
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public PAGAdEcpmInfo getWinEcpm() {
        return winEcpm;
    }

    public boolean isReady() {
        return ready;
    }

    protected void setCallback(PAGAdInteractionCallback callback) {
        this.callback = callback;
    }

    /** An ad shows once; the callbacks follow on the main looper. */
    protected void play() {
        final PAGAdInteractionCallback listener = callback;
        ready = false;
        post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShowed();
            listener.onAdReturnRevenue(winEcpm);
            if (listener instanceof PAGRewardedAdInteractionCallback) {
                ((PAGRewardedAdInteractionCallback) listener).onUserEarnedReward(new PAGRewardItem());
            }
            listener.onAdDismissed();
        });
    }
}
