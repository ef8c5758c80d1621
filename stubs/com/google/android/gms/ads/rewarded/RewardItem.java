// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): the reward a
// rewarded ad gives.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    RewardItem() {
    }
}
