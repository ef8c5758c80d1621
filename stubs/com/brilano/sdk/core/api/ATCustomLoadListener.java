// Stand-in for how a custom network adapter tells the brilano SDK a load's outcome.
package com.brilano.sdk.core.api;

import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAd;

public interface ATCustomLoadListener {
    void onAdLoadError(String code, String message);

    void onAdCacheLoaded(CustomNativeAd... ads);
}
