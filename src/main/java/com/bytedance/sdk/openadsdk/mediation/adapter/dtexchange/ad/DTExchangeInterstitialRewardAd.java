/*
 * Loads and shows one full-screen video ad for an interstitial request whose sub_ad_type is 17, as
 * chosen by DTExchangeMediationAdapter.loadInterstitialAd. Its flow matches
 * DTExchangeInterstitialAd: loadAd checks adn_slot_id, builds a spot with a full-screen unit
 * controller holding a video content controller, and requests an ad. The RequestListener methods
 * report the result. showAd installs an events listener, applies the mute setting and shows the
 * ad. The events it forwards to the inherited interstitial callback are impression, click and
 * dismissal.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.DTExchangeAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.Map;

public class DTExchangeInterstitialRewardAd extends PAGMInterstitialAd
        implements InneractiveAdSpot.RequestListener {

    private final PAGMInterstitialAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;
    /**
     * This is the only spot for this ad; it is null before loadAd and again after a failed
     * request.
     */
    private InneractiveAdSpot mRewardSpot;

    public DTExchangeInterstitialRewardAd(PAGMInterstitialAdConfiguration configuration,
            PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // Showing needs a loaded spot that the SDK reports ready; otherwise the callback gets
        // adapter error 103 and nothing is shown.
        if (mRewardSpot != null && mRewardSpot.isReady()) {
            InneractiveFullscreenUnitController controller =
                    (InneractiveFullscreenUnitController) mRewardSpot.getSelectedUnitController();
            controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
                @Override
                public void onAdEnteredErrorState(InneractiveAdSpot adSpot,
                        InneractiveUnitController.AdDisplayError adDisplayError) {

                }

                @Override
                public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {

                }

                @Override
                public void onAdImpression(InneractiveAdSpot adSpot) {
                    // An impression becomes a show event followed by a revenue report with null
                    // data; nothing is sent while the inherited callback is null.
                    if (pagmInterstitialAdCallback != null) {
                        pagmInterstitialAdCallback.onAdShowed();
                        pagmInterstitialAdCallback.onAdReturnRevenue(null);
                    }
                }

                @Override
                public void onAdClicked(InneractiveAdSpot adSpot) {
                    if (pagmInterstitialAdCallback != null) {
                        pagmInterstitialAdCallback.onAdClicked();
                    }
                }

                @Override
                public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {

                }

                @Override
                public void onAdDismissed(InneractiveAdSpot adSpot) {
                    if (pagmInterstitialAdCallback != null) {
                        pagmInterstitialAdCallback.onAdDismissed();
                    }
                }
            });
            // The mute setting is taken from the load configuration and applied right before the
            // ad is shown.
            DTExchangeAdapterUtils.setMuteAudioStatus(configuration);
            controller.show(activity);
        } else {
            if (pagmInterstitialAdCallback != null) {
                pagmInterstitialAdCallback.onAdShowFailed(DTExchangeAdapterUtils
                        .getAdapterError(103));
            }
        }
    }

    public void loadAd() {
        BaseBundle serverParameters = configuration.getServerParameters();
        String dtExchangeAppId = null;
        // Null server parameters leave the id null, which the empty check then turns into adapter
        // error 102.
        if (null != serverParameters) {
            dtExchangeAppId = serverParameters
                    .getString("adn_slot_id");
        }

        if (TextUtils.isEmpty(dtExchangeAppId)) {
            callback.onFailure(DTExchangeAdapterUtils
                    .getAdapterError(102));
            return;
        }

        // The controllers and the request listener are all attached before requestAd, so the SDK's
        // result reaches the methods below.
        mRewardSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController fullscreenUnitController =
                new InneractiveFullscreenUnitController();
        fullscreenUnitController.addContentController(new InneractiveFullscreenVideoContentController());
        mRewardSpot.addUnitController(fullscreenUnitController);
        InneractiveAdRequest inneractiveAdRequest = new InneractiveAdRequest(dtExchangeAppId);
        mRewardSpot.setRequestListener(this);
        mRewardSpot.requestAd(inneractiveAdRequest);
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        // Success is reported as soon as the request returns; readiness is checked again in
        // showAd.
        callback.onSuccess(this);
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot,
            InneractiveErrorCode inneractiveErrorCode) {
        // The SDK error code is mapped through the utility and reported; then the spot is
        // destroyed and cleared.
        callback.onFailure(DTExchangeAdapterUtils.getAdapterError(inneractiveErrorCode));
        if (mRewardSpot != null) {
            mRewardSpot.destroy();
            mRewardSpot = null;
        }
    }
}
