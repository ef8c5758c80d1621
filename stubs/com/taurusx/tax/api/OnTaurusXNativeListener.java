// Stand-in for the events of a TaurusX native ad.
package com.taurusx.tax.api;

public interface OnTaurusXNativeListener {
    void onAdLoaded(TaurusXNativeAds ads);

    void onAdFailedToLoad(TaurusXAdError error);

    void onClicked();

    void onImpression();
}
