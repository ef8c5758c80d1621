// Stand-in for Pangle's app-open ad: every load fills at once on the main looper.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

import java.util.Map;

public class PAGAppOpenAd extends PAGBaseAd {
    private PAGAppOpenAd(String unitId) {
        super(unitId);
    }

    public static void loadAd(String unitId, PAGAppOpenRequest request, PAGAppOpenAdLoadCallback callback) {
        post(() -> callback.onAdLoaded(new PAGAppOpenAd(unitId)));
    }

    public void setAdInteractionCallback(PAGAppOpenAdInteractionCallback callback) {
        setCallback(callback);
    }

    public void show(Activity activity, Map<String, Object> extraInfo) {
        play();
    }
}
