/*
 * Loads and shows one full-screen video interstitial through the Inneractive SDK. loadAd checks
 * the slot id, builds an ad spot whose full-screen unit controller holds a video content
 * controller, and requests an ad. The RequestListener methods then report success or failure to
 * the load callback. showAd is meant to follow a successful load: it attaches an events listener
 * that forwards impression, click and dismissal to the inherited interstitial callback, applies
 * the mute setting and shows the ad in the given Activity.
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

public class DTExchangeInterstitialAd extends PAGMInterstitialAd implements InneractiveAdSpot.RequestListener{

    private final PAGMInterstitialAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> callback;
    /**
     * Set by loadAd and cleared after a failed request; showAd relies on it to decide whether
     * anything can be shown.
     */
    private InneractiveAdSpot mInterstitialAdSpot;

    public DTExchangeInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // Showing needs both a spot and SDK readiness. A show before load, after a failed load, or
        // before the ad is ready reports adapter error 103 instead.
        if (mInterstitialAdSpot != null && mInterstitialAdSpot.isReady()) {
            // The cast holds because loadAd adds only an InneractiveFullscreenUnitController to
            // the spot.
            InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController)mInterstitialAdSpot.getSelectedUnitController();
            // The events listener is installed here, on each show, and is bound to this instance's
            // inherited callback.
            controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
                @Override
                public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

                }

                @Override
                public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {

                }

                @Override
                public void onAdImpression(InneractiveAdSpot adSpot) {
                    if (pagmInterstitialAdCallback != null){
                        pagmInterstitialAdCallback.onAdShowed();
                        // Revenue is reported with null data right after the show event.
                        pagmInterstitialAdCallback.onAdReturnRevenue(null);
                    }
                }

                @Override
                public void onAdClicked(InneractiveAdSpot adSpot) {
                    if (pagmInterstitialAdCallback != null){
                        pagmInterstitialAdCallback.onAdClicked();
                    }
                }

                @Override
                public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {

                }

                @Override
                public void onAdDismissed(InneractiveAdSpot adSpot) {
                    if (pagmInterstitialAdCallback != null){
                        pagmInterstitialAdCallback.onAdDismissed();
                    }
                }
            });
            // The mute setting comes from the load configuration and is applied just before the ad
            // is shown.
            DTExchangeAdapterUtils.setMuteAudioStatus(configuration);
            controller.show(activity);
        }else {
            // When there is no inherited callback, a failed show produces no report.
            if(pagmInterstitialAdCallback != null){
                pagmInterstitialAdCallback.onAdShowFailed(DTExchangeAdapterUtils.getAdapterError(103));
            }
        }
    }

    public void loadAd(){
        BaseBundle serverParameters = configuration.getServerParameters();
        String dtExchangeAppId = null;
        // A null bundle and a missing adn_slot_id both end in code 102 through the empty check
        // below, and no spot is created.
        if (null != serverParameters){
            dtExchangeAppId = serverParameters.getString("adn_slot_id");
        }

        if (TextUtils.isEmpty(dtExchangeAppId)){
            callback.onFailure(DTExchangeAdapterUtils.getAdapterError(102));
            return;
        }

        // The video content controller, the unit controller and the request listener are all
        // attached before requestAd, so the request's result comes back to the methods below.
        mInterstitialAdSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController fullscreenUnitController = new InneractiveFullscreenUnitController();
        fullscreenUnitController.addContentController(new InneractiveFullscreenVideoContentController());
        mInterstitialAdSpot.addUnitController(fullscreenUnitController);
        InneractiveAdRequest inneractiveAdRequest = new InneractiveAdRequest(dtExchangeAppId);
        mInterstitialAdSpot.setRequestListener(this);
        mInterstitialAdSpot.requestAd(inneractiveAdRequest);
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        // This only reports success; nothing is bound, because the full-screen controller is
        // looked up later in showAd.
        callback.onSuccess(this);
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
        // Failure is reported first; then the spot is destroyed and cleared, so a later showAd
        // takes the 103 branch.
        callback.onFailure(DTExchangeAdapterUtils.getAdapterError(inneractiveErrorCode));
        if (mInterstitialAdSpot != null){
            mInterstitialAdSpot.destroy();
            mInterstitialAdSpot = null;
        }
    }
}
