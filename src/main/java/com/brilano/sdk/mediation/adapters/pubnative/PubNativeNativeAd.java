/*
 * Wraps a HyBid NativeAd as a mediation custom native ad. The constructor copies title,
 * description, content-info icon URL, icon URL, call-to-action text, rating and banner URL into
 * the base class. prepare then starts HyBid tracking on the rendered view and turns its impression
 * and click callbacks into base-class notifications, and destroy stops that tracking. The wrapped
 * ad is stored even when it is null, and each method that uses it checks for null first.
 */
package com.brilano.sdk.mediation.adapters.pubnative;

import android.content.Context;
import android.view.View;

import com.brilano.sdk.nativead.api.ATNativePrepareInfo;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAd;

import net.pubnative.lite.sdk.models.NativeAd;

public class PubNativeNativeAd extends CustomNativeAd {

    private NativeAd nativeAd;

    /**
     * The ad is stored before the null check, so with a null context the fields stay unset, but
     * tracking can still start in prepare.
     */
    public PubNativeNativeAd(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd == null || context == null) {
            return;
        }
        setTitle(nativeAd.getTitle());
        setDescriptionText(nativeAd.getDescription());
        setAdChoiceIconUrl(nativeAd.getContentInfoIconUrl());
        setIconImageUrl(nativeAd.getIconUrl());
        setCallToActionText(nativeAd.getCallToActionText());
        // The rating is widened to double for the base class.
        setStarRating((double) nativeAd.getRating());
        // The banner URL becomes the main image.
        setMainImageUrl(nativeAd.getBannerUrl());
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {
        if (nativeAd == null) {
            return;
        }
        // The atNativePrepareInfo argument is not used; HyBid tracks the whole view passed in.
        nativeAd.startTracking(view, new NativeAd.Listener() {

            @Override
            public void onAdImpression(NativeAd nativeAd, View view) {
                notifyAdImpression();
            }

            @Override
            public void onAdClick(NativeAd nativeAd, View view) {
                notifyAdClicked();
            }
        });
    }

    @Override
    public void destroy() {
        // Base-class cleanup runs first, then HyBid tracking stops.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.stopTracking();
        }
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    private void populateFields(Context context) {
        if (nativeAd == null || context == null) {
            return;
        }
        setTitle(nativeAd.getTitle());
        setDescriptionText(nativeAd.getDescription());
        setAdChoiceIconUrl(nativeAd.getContentInfoIconUrl());
        setIconImageUrl(nativeAd.getIconUrl());
        setCallToActionText(nativeAd.getCallToActionText());
        setStarRating((double) nativeAd.getRating());
        setMainImageUrl(nativeAd.getBannerUrl());
    }
}
