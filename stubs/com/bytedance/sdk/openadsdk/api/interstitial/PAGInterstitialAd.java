// Stand-in for Pangle's interstitial ad: every load fills at once on the main looper.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

public class PAGInterstitialAd extends PAGBaseAd {
    private PAGInterstitialAd(String unitId) {
        super(unitId);
    }

    public static void loadAd(String unitId, PAGInterstitialRequest request, PAGInterstitialAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new PAGInterstitialAd(unitId)));
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        setCallback(callback);
    }

    public void show(Activity activity) {
        play();
    }
}
