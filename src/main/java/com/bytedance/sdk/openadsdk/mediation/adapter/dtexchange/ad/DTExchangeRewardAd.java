/*
 * Loads and shows one DT Exchange rewarded video spot for the slot id in the server parameters.
 * loadAd builds a new spot with one fullscreen unit controller holding a video content controller,
 * and registers this object as the spot's request listener. The two request callbacks then report
 * to the load callback given to the constructor. showAd attaches event and reward listeners to
 * that controller and forwards them to pagmRewardAdCallback. showAd only shows after a successful
 * load, because it needs the spot that loadAd created and the network marked ready.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.DTExchangeAdapterUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.Map;

/**
 * Rewarded video; loading and showing match the interstitials, and the reward is forwarded as
 * well as impression, click and dismiss.
 */
public class DTExchangeRewardAd extends PAGMRewardAd implements InneractiveAdSpot.RequestListener {

    /**
     * Read for the slot id at load and for the mute extra at show.
     */
    private final PAGMRewardAdConfiguration configuration;
    private final PAGMAdLoadCallback<PAGMRewardAd> callback;
    /**
     * Null until loadAd creates it; each successful pass through loadAd replaces it with a new
     * spot.
     */
    private InneractiveAdSpot mRewardSpot;

    public DTExchangeRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    /**
     * The show callback field is read when each event fires, not captured here, so a callback set
     * after show still hears later events.
     */
    @Override
    public void showAd(Activity activity, Map<String, Object> map) {
        // Needs a loaded, ready spot. Otherwise 103 is sent, but only when a show callback is set.
        if (mRewardSpot != null && mRewardSpot.isReady()) {
            // The only unit controller loadAd adds is a fullscreen one, so this cast matches it.
            InneractiveFullscreenUnitController controller =
                    (InneractiveFullscreenUnitController) mRewardSpot.getSelectedUnitController();
            controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
                // Display errors and the internal browser closing are not forwarded.
                @Override
                public void onAdEnteredErrorState(InneractiveAdSpot adSpot,
                        InneractiveUnitController.AdDisplayError adDisplayError) {

                }

                @Override
                public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {

                }

                @Override
                public void onAdImpression(InneractiveAdSpot adSpot) {
                    if (pagmRewardAdCallback != null) {
                        pagmRewardAdCallback.onAdShowed();
                        // Revenue is reported with no value right after each impression is
                        // reported as shown.
                        pagmRewardAdCallback.onAdReturnRevenue(null);
                    }
                }

                @Override
                public void onAdClicked(InneractiveAdSpot adSpot) {
                    if (pagmRewardAdCallback != null) {
                        pagmRewardAdCallback.onAdClicked();
                    }
                }

                // Leaving for an external app is not forwarded either; only impression, click and
                // dismiss reach the show callback.
                @Override
                public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {

                }

                @Override
                public void onAdDismissed(InneractiveAdSpot adSpot) {
                    if (pagmRewardAdCallback != null) {
                        pagmRewardAdCallback.onAdDismissed();
                    }
                }
            });
            // The reward comes through a separate listener on the same controller and is set
            // before show, like the events listener.
            controller.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
                @Override
                public void onAdRewarded(InneractiveAdSpot adSpot) {
                    if (pagmRewardAdCallback != null) {
                        pagmRewardAdCallback.onUserEarnedReward();
                    }
                }
            });
            // Mute state is applied right before show.
            DTExchangeAdapterUtils.setMuteAudioStatus(configuration);
            controller.show(activity);
        } else {
            if (pagmRewardAdCallback != null) {
                pagmRewardAdCallback.onAdShowFailed(DTExchangeAdapterUtils.getAdapterError(103));
            }
        }
    }

    /**
     * Must run before showAd can find a spot; when the slot check fails it returns before touching
     * mRewardSpot, so any spot from an earlier load stays in place.
     */
    public void loadAd() {
        BaseBundle serverParameters = configuration.getServerParameters();
        String dtExchangeAppId = null;
        if (null != serverParameters) {
            dtExchangeAppId = serverParameters.getString("adn_slot_id");
        }

        // A missing bundle or an empty adn_slot_id both fail with 102, and no spot is created.
        if (TextUtils.isEmpty(dtExchangeAppId)) {
            callback.onFailure(DTExchangeAdapterUtils.getAdapterError(102));
            return;
        }

        mRewardSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController fullscreenUnitController = new InneractiveFullscreenUnitController();
        fullscreenUnitController.addContentController(new InneractiveFullscreenVideoContentController());
        mRewardSpot.addUnitController(fullscreenUnitController);
        // The request is built from the slot id alone; nothing else from the configuration is
        // passed to the spot.
        InneractiveAdRequest inneractiveAdRequest = new InneractiveAdRequest(dtExchangeAppId);
        // The listener is set before requestAd so the result cannot be missed.
        mRewardSpot.setRequestListener(this);
        mRewardSpot.requestAd(inneractiveAdRequest);
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        // Success passes this object itself, so the caller later shows it through showAd on the
        // same spot.
        callback.onSuccess(this);
    }

    /**
     * Network errors map to 1000 plus the error code's ordinal, so the constant with ordinal 3
     * reports code 1003, with its string form as the message.
     */
    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot,
            InneractiveErrorCode inneractiveErrorCode) {
        // Failure is reported first, then the spot is destroyed and cleared, so showAd falls
        // through to error 103.
        callback.onFailure(DTExchangeAdapterUtils.getAdapterError(inneractiveErrorCode));
        if (mRewardSpot != null) {
            mRewardSpot.destroy();
            mRewardSpot = null;
        }
    }
}
