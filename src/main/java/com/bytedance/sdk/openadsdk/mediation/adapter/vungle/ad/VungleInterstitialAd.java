/*
 * Loads and plays a full-screen Vungle interstitial for the host mediation layer. loadAd checks
 * the placement id and context, sets consent, creates an InterstitialAd with a default AdConfig
 * and this object as its listener, and loads it from the bid response. Load outcomes go to the
 * constructor's callback, and play-time events go to the inherited interstitial callback. showAd
 * and isReadyStatus act on the ad object that loadAd created.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleInterstitialAd extends PAGMInterstitialAd implements InterstitialAdListener {
    private final PAGMInterstitialAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;
    private String placementId;
    private InterstitialAd mInterstitialAd;

    public VungleInterstitialAd(PAGMInterstitialAdConfiguration pagmInterstitialAdConfiguration, PAGMAdLoadCallback<PAGMInterstitialAd> pagmAdLoadCallback) {
        mConfiguration = pagmInterstitialAdConfiguration;
        mCallback = pagmAdLoadCallback;
    }

    /**
     * A missing server parameter bundle leaves placementId null, so it fails the empty check just
     * as an empty id does.
     */
    public void loadAd() {
        Context context = mConfiguration.getContext();
        if (mConfiguration.getServerParameters() != null) {
            placementId = mConfiguration.getServerParameters().getString("adn_slot_id");
        }
        if (TextUtils.isEmpty(placementId)) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(102));
            return;
        }
        if (context == null) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(106));
            return;
        }
        VungleAdapterUtils.setPAConsent(mConfiguration.getPAConsent());
        AdConfig adConfig = new AdConfig();
        mInterstitialAd = new InterstitialAd(context, placementId, adConfig);
        // The listener is set before load so the load result reaches onAdLoaded or
        // onAdFailedToLoad here.
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.load(mConfiguration.getBidResponse());
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> mediationExtraInfo) {
        // Plays without checking readiness; isReadyStatus reports what canPlayAd says for the same
        // ad.
        mInterstitialAd.play(activity);
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        // Readiness comes straight from Vungle's canPlayAd for the loaded ad.
        if (mInterstitialAd.canPlayAd()) {
            return AdIsReadyStatus.AD_IS_READY;
        } else {
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
        // The play-time callback is inherited and may be unset, so each relay checks it for null.
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        // Vungle's ad end is reported as a dismissal.
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        mCallback.onFailure(VungleAdapterUtils.getAdnError(vungleError));
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        if (pagmInterstitialAdCallback != null) {
            pagmInterstitialAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(vungleError));
        }
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmInterstitialAdCallback != null) {
            // An impression reports shown, then revenue with no value attached.
            pagmInterstitialAdCallback.onAdShowed();
            pagmInterstitialAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // The host receives this object, and it later calls showAd through it.
        mCallback.onSuccess(this);
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return MediaExtra.extra(mInterstitialAd);
    }

}
