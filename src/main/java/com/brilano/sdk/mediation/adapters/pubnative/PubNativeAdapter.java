/*
 * Loads one HyBid native ad for this mediation SDK. The zone id from the server extras is checked
 * first, then HyBid is initialised through the shared PubNativeInitManager, and the request is
 * sent only once init succeeds. Every failure, whether bad input, init or request, goes through
 * onAdLoadErrorCalled with isBidding false, so it reaches mLoadListener and never the bidding
 * listener.
 */
package com.brilano.sdk.mediation.adapters.pubnative;

import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAdapter;

import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.request.HyBidNativeAdRequest;

import java.util.Map;

/**
 * Native-format adapter: loads one HyBid native ad for the zone id and hands it over wrapped in
 * PubNativeNativeAd.
 */
public class PubNativeAdapter extends CustomNativeAdapter {

    /**
     * Set from "zone_id" on each load; it is null until the first load, and that is what
     * getNetworkPlacementId returns before then.
     */
    private String placementId;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = PubNativeInitManager.getStringByMap(serverExtra, "zone_id");
        // Checked before init, so a null context or an empty zone id fails at once without
        // starting HyBid.
        if (context == null || TextUtils.isEmpty(placementId)) {
            PubNativeInitManager.getInstance().onAdLoadErrorCalled(false, mBiddingListener, mLoadListener, "context or zone_id can not be null.");
            return;
        }
        PubNativeInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                new HyBidNativeAdRequest().load(placementId, new HyBidNativeAdRequest.RequestListener() {
                    @Override
                    public void onRequestSuccess(NativeAd ad) {
                        // With no load listener set, the loaded ad is not handed on.
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(new PubNativeNativeAd(context, ad));
                        }
                    }

                    @Override
                    public void onRequestFail(Throwable throwable) {
                        // The request error's message becomes the report text, and the error code
                        // is sent as an empty string.
                        PubNativeInitManager.getInstance().onAdLoadErrorCalled(false, mBiddingListener, mLoadListener, throwable.getMessage());
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                PubNativeInitManager.getInstance().onAdLoadErrorCalled(false, mBiddingListener, mLoadListener, errorMsg);
            }
        });
    }

    @Override
    public void destory() {
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return PubNativeInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return PubNativeInitManager.getInstance().getNetworkName();
    }
}
