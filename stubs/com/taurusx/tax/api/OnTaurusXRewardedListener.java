// Stand-in for the events of a TaurusX rewarded ad, the reward included.
package com.taurusx.tax.api;

public interface OnTaurusXRewardedListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onRewarded();

    void onAdClosed();

    void onAdFailedToLoad(TaurusXAdError error);

    void onAdShowFailed(TaurusXAdError error);
}
