// Stand-in for Pangle's rewarded ad: every load fills at once on the main looper.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

public class PAGRewardedAd extends PAGBaseAd {
    private PAGRewardedAd(String unitId) {
        super(unitId);
    }

    public static void loadAd(String unitId, PAGRewardedRequest request, PAGRewardedAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new PAGRewardedAd(unitId)));
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        setCallback(callback);
    }

    public void show(Activity activity) {
        play();
    }
}
