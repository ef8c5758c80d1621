// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): the reward of a
// rewarded ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
