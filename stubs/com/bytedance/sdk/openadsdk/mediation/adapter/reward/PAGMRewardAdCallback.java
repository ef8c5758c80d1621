// Stand-in for the show events of a rewarded ad of Pangle's mediation layer, the reward included.
package com.bytedance.sdk.openadsdk.mediation.adapter.reward;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;

public interface PAGMRewardAdCallback extends PAGMAdCallback {
    void onUserEarnedReward();
}
