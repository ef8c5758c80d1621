// Stand-in for the show events a custom banner adapter reports to the brilano SDK.
package com.brilano.sdk.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();
}
