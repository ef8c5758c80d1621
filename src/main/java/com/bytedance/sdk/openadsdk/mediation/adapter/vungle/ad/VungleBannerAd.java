/*
 * Loads a Vungle banner or MREC placement for the host mediation layer and relays its events.
 * loadAd checks the server parameters, context and sub ad type, turns the requested size into a
 * Vungle BannerAdSize, then creates a BannerAd with this object as its listener and loads it from
 * the bid response. Load results go to the callback given to the constructor. Click, impression,
 * dismiss and show-failure events go to the inherited banner callback once it is set. onDestroy
 * finishes the Vungle ad and detaches the listener.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BannerAdSize;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleBannerAd extends PAGMBannerAd implements BannerAdListener {
    private final PAGMBannerAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMBannerAd> mCallback;
    private String placementId;
    private BannerAdSize bannerSize;
    private BannerAd mBannerAd;
    /**
     * These are the accepted values of the sub_ad_type server parameter; any other value makes
     * loadAd fail.
     */
    private static final int TYPE_BANNER = 3;
    private static final int TYPE_MREC = 11;

    public VungleBannerAd(PAGMBannerAdConfiguration pagmBannerAdConfiguration, PAGMAdLoadCallback<PAGMBannerAd> pagmAdLoadCallback) {
        mConfiguration = pagmBannerAdConfiguration;
        mCallback = pagmAdLoadCallback;
    }

    /**
     * Each check reports one adapter error through mCallback and returns before any Vungle object
     * exists, so a failed check leaves mBannerAd null.
     */
    public void loadAd() {
        Context context = mConfiguration.getContext();
        Integer subAdType = null;
        if (mConfiguration.getServerParameters() != null) {
            placementId = mConfiguration.getServerParameters().getString("adn_slot_id");
            // Bundle.getInt returns 0 for a missing key, so an absent sub type reaches the type
            // check below as 0 and fails there.
            subAdType = mConfiguration.getServerParameters().getInt("sub_ad_type");
        }
        if (TextUtils.isEmpty(placementId)) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(102));
            return;
        }
        if (context == null) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(106));
            return;
        }
        if (subAdType == null || !(subAdType == TYPE_BANNER || subAdType == TYPE_MREC)) {
            PAGMErrorModel adapterError = VungleAdapterUtils.getAdapterError(107);
            mCallback.onFailure(adapterError);
            return;
        }
        bannerSize =  vungleBannerSizeFromPangleBannerSize();
        if (bannerSize == null) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(103));
            return;
        }
        // The MREC type and the 300x250 size must come together. Sub type 11 with a 320x50 size
        // fails, and so does sub type 3 with 300x250, while sub type 3 with 728x90 passes.
        if ((subAdType == TYPE_MREC && bannerSize != BannerAdSize.VUNGLE_MREC) || (bannerSize == BannerAdSize.VUNGLE_MREC && subAdType != TYPE_MREC)) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(105));
            return;
        }

        // Consent is pushed to Vungle before the ad is built and loaded.
        VungleAdapterUtils.setPAConsent(mConfiguration.getPAConsent());
        mBannerAd = new BannerAd(context, placementId, bannerSize);
        // The listener is attached before load so that onAdLoaded or onAdFailedToLoad reaches this
        // object.
        mBannerAd.setAdListener(VungleBannerAd.this);
        mBannerAd.load(mConfiguration.getBidResponse());
    }

    @Override
    public View getBannerView() {
        return mBannerAd.getBannerView();
    }

    /**
     * Matches the mapped size by exact width and height against four Vungle sizes. For example,
     * 728x90 gives BANNER_LEADERBOARD, while 320x100 matches none and returns null, which loadAd
     * turns into a failure.
     */
    private BannerAdSize vungleBannerSizeFromPangleBannerSize() {
        PAGMBannerSize mappedSize = PAGMBannerUtils.mappingSize(mConfiguration.getServerParameters(), mConfiguration.getPagBannerSize(), VungleAdapterUtils.getBannerSizeCollection());
        if (mappedSize == null) {
            return null;
        }
        if (mappedSize.getWidth() == 300 && mappedSize.getHeight() == 50) {
            return BannerAdSize.BANNER_SHORT;
        }
        if (mappedSize.getWidth() == 320 && mappedSize.getHeight() == 50) {
            return BannerAdSize.BANNER;
        }
        if (mappedSize.getWidth() == 728 && mappedSize.getHeight() == 90) {
            return BannerAdSize.BANNER_LEADERBOARD;
        }
        if (mappedSize.getWidth() == 300 && mappedSize.getHeight() == 250) {
            return BannerAdSize.VUNGLE_MREC;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The guard makes a second call, or a call after a failed load, do nothing. The listener
        // is cleared and the reference dropped so no later Vungle event reaches this object.
        if (mBannerAd != null) {
            PAGMLog.d("vungleLog", "trigger mBannerAd.finishAd()");
            mBannerAd.finishAd();
            mBannerAd.setAdListener(null);
            mBannerAd = null;
        }
    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
        // The show-time callback is inherited and may not be set yet, so every event relay checks
        // it for null.
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        // The end of the Vungle ad is reported to the host as a dismissal.
        PAGMLog.d("vungleLog", "trigger onAdEnd()");
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        // Load failures go to the load callback, translated from the Vungle error.
        mCallback.onFailure(VungleAdapterUtils.getAdnError(vungleError));
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(vungleError));
        }
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmBannerAdCallback != null) {
            pagmBannerAdCallback.onAdShowed();
            // Each impression reports shown first and then revenue with no value attached.
            pagmBannerAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Success hands this object to the host, which then reads the view through getBannerView.
        mCallback.onSuccess(this);
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return MediaExtra.extra(mBannerAd);
    }
}
