/*
 * Loads and reports a single TaurusX banner for the mediation layer. loadAd creates the SDK banner
 * view, maps the requested size onto one of two TaurusX sizes, attaches a listener, and then loads
 * either from a bid response or by a normal request. The listener sends load results to the load
 * callback, and sends show, click and close events to the banner callback inherited from the base
 * class.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.taurusx;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.taurusx.tax.api.OnTaurusXBannerListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXBannerAds;
import com.taurusx.tax.core.AdSize;

import java.util.ArrayList;
import java.util.List;

public class TxBannerAd extends PAGMBannerAd {
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private TaurusXBannerAds mTaurusXBannerAds;

    public TxBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        this.mConfiguration = configuration;
        this.mCallback = callback;
    }

    @Override
    public View getBannerView() {
        // This stays null until loadAd has created the SDK object.
        return mTaurusXBannerAds != null ? mTaurusXBannerAds.getAdView() : null;
    }

    public void loadAd() {
        Bundle bundle = mConfiguration.getServerParameters();

        // The cast only works because TaurusXMediationAdapter.loadBannerAd rejects any context
        // that is not an Activity.
        mTaurusXBannerAds = new TaurusXBannerAds((Activity) mConfiguration.getContext());

        mTaurusXBannerAds.setAdUnitId(bundle.getString("adn_slot_id"));

        // The requested size is matched against the two supported sizes returned by
        // getBannerSizeCollection.
        PAGMBannerSize bannerSize = PAGMBannerUtils.mappingSize(bundle, mConfiguration.getPagBannerSize(), getBannerSizeCollection());

        if (bannerSize != null) {
            // Only the width is compared. For example, a mapped size of 300x250 has width 300, so
            // Banner_300_250 is chosen. A null result, or any other width, leaves the SDK's
            // default size in place.
            if (bannerSize.getWidth() == AdSize.Banner_320_50.getWidth()) {
                mTaurusXBannerAds.setAdSize(AdSize.Banner_320_50);

            } else if (bannerSize.getWidth() == AdSize.Banner_300_250.getWidth()) {
                mTaurusXBannerAds.setAdSize(AdSize.Banner_300_250);
            }
        }

        // Auto refresh is turned off, so each loaded banner stays in place until it is replaced.
        mTaurusXBannerAds.setAutoRefresh(false);

        // The listener is attached before either load call, so the load outcome reaches the
        // mediation callbacks.
        mTaurusXBannerAds.setListener(new OnTaurusXBannerListener() {
            @Override
            public void onAdLoaded() {
                if (mCallback != null) {
                    mCallback.onSuccess(TxBannerAd.this);
                }
            }

            @Override
            public void onAdShown() {
                // Every show event is reported as showed and then as revenue with a null value.
                // The revenue call is wrapped in Utils.callSafely.
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdShowed();
                    Utils.callSafely(new Runnable() {
                        @Override
                        public void run() {
                            pagmBannerAdCallback.onAdReturnRevenue(null);
                        }
                    });
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (pagmBannerAdCallback != null) {
                    pagmBannerAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {
                if (mCallback != null) {
                    mCallback.onFailure(new PAGMErrorModel(taurusXAdError.getCode(), taurusXAdError.getMessage()));
                }
            }
        });

        // A non-empty bid response selects the bidding load path; an empty or null one falls back
        // to a normal request for the ad unit.
        String bidResponse = mConfiguration.getBidResponse();
        if (!TextUtils.isEmpty(bidResponse)) {
            // RTB
            mTaurusXBannerAds.loadBannerFromBid(bidResponse);
        } else {
            mTaurusXBannerAds.loadBanner();
        }
    }

    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollection() {
        List<PAGMBannerSize> standardBannerSizes = new ArrayList<>();
        standardBannerSizes.add(new PAGMBannerSize(320, 50));
        standardBannerSizes.add(new PAGMBannerSize(300, 250));

        return new PAGMBannerUtils.PAGMBannerCollection(standardBannerSizes, true);
    }

}
