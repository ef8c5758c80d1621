package com.brilano.sdk.mediation.adapters.bidmachine;

import android.content.Context;
import android.view.View;

import com.brilano.sdk.nativead.api.ATNativePrepareInfo;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAd;

import io.bidmachine.nativead.NativeAd;

/**
 * A loaded BidMachine native ad as the mediation SDK sees it: its text assets, and its view
 * registered with BidMachine for impression and click tracking. BmaAdapter relays those events.
 */
public class BmaNativeAd extends CustomNativeAd {

    private final NativeAd nativeAd;
    private boolean ready = true;

    public BmaNativeAd(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setTitle(nativeAd.getTitle());
        setDescriptionText(nativeAd.getDescription());
        setCallToActionText(nativeAd.getCallToAction());
        setStarRating((double) nativeAd.getRating());
    }

    /**
     * Cleared when the ad expires.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
        // An expired ad is not registered, so it reports no impression.
        if (ready) {
            nativeAd.registerView(view);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeAd.destroy();
    }
}
