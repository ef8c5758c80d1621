package com.bytedance.sdk.openadsdk.mediation.rewardloader;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.mediation.core.request.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

/**
 * Hears how one rewarded load ends; each result comes paired with the request it answers.
 */
public interface RewardAdCallback {
    void onAdLoaded(Pair<AdRequest2, PAGMRewardAd> ad);

    void onAdFailed(Pair<AdRequest2, AdError2> error);
}
