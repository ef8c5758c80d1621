// Stand-in for the base of an ad a Pangle mediation adapter loads.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import java.util.Map;

public abstract class PAGMBaseAd {
    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }

    private double clientBiddingCpm;

    public AdIsReadyStatus isReadyStatus() {
        return AdIsReadyStatus.AD_IS_READY;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    public void onDestroy() {
    }

    /** The price the app bids for this ad, per thousand impressions. */
    public void setClientBiddingCpm(double cpm) {
        clientBiddingCpm = cpm;
    }
}
