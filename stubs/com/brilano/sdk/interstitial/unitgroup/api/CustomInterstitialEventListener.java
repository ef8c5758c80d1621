// Stand-in for the show events a custom interstitial adapter reports to the brilano SDK.
package com.brilano.sdk.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdClicked();
}
