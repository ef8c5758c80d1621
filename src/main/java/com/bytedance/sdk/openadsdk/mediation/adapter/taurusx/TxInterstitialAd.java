/*
 * Loads and shows a single TaurusX interstitial for the mediation layer. loadAd creates the SDK
 * object for the slot, attaches a listener, and loads either from a bid response or by a normal
 * request. Load results go to the load callback; show, click, close and show-failure events go to
 * the interstitial callback inherited from the base class. The caller checks isReadyStatus and
 * then calls showAd, and both only act once loadAd has created the SDK object.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.taurusx;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.taurusx.tax.api.OnTaurusXInterstitialListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXInterstitialAds;

import java.util.Map;

public class TxInterstitialAd extends PAGMInterstitialAd {
    private final PAGMInterstitialAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMInterstitialAd> mCallback;

    private TaurusXInterstitialAds mTaurusXInterstitialAds;

    public TxInterstitialAd(PAGMInterstitialAdConfiguration configuration, PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        this.mConfiguration = configuration;
        this.mCallback = callback;
    }

    public void loadAd() {
        BaseBundle bundle = mConfiguration.getServerParameters();

        // Unlike the banner, this passes the configuration context straight through with no
        // Activity cast.
        mTaurusXInterstitialAds = new TaurusXInterstitialAds(mConfiguration.getContext());
        mTaurusXInterstitialAds.setAdUnitId(bundle.getString("adn_slot_id"));

        mTaurusXInterstitialAds.setListener(new OnTaurusXInterstitialListener() {
            @Override
            public void onAdLoaded() {
                if (mCallback != null) {
                    mCallback.onSuccess(TxInterstitialAd.this);
                }
            }

            @Override
            public void onAdShown() {
                // A show event is reported as showed and then as revenue with a null value,
                // through Utils.callSafely.
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdShowed();
                    Utils.callSafely(new Runnable() {
                        @Override
                        public void run() {
                            pagmInterstitialAdCallback.onAdReturnRevenue(null);
                        }
                    });
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {

                if (mCallback != null) {
                    mCallback.onFailure(new PAGMErrorModel(taurusXAdError.getCode(), taurusXAdError.getMessage()));
                }
            }

            @Override
            public void onAdShowFailed(TaurusXAdError taurusXAdError) {
                // SDK show errors keep their code and message when they are wrapped in a
                // PAGMErrorModel.
                if (pagmInterstitialAdCallback != null) {
                    pagmInterstitialAdCallback.onAdShowFailed(new PAGMErrorModel(taurusXAdError.getCode(), taurusXAdError.getMessage()));
                }
            }
        });

        String bidResponse = mConfiguration.getBidResponse();
        // An empty or null bid response selects a normal request; otherwise the ad is loaded from
        // the bid.
        if (TextUtils.isEmpty(bidResponse)) {
            mTaurusXInterstitialAds.loadInterstitial();
        } else {
            // RTB
            mTaurusXInterstitialAds.loadInterstitialFromBid(bidResponse);
        }
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        // The ad counts as ready only when loadAd has created the SDK object and the SDK itself
        // reports it ready.
        if (mTaurusXInterstitialAds != null && mTaurusXInterstitialAds.isReady()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }
        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        // The activity and extraInfo arguments are not used: the SDK shows the interstitial on its
        // own. The call does nothing if loadAd has not run.
        if (mTaurusXInterstitialAds != null) {
            mTaurusXInterstitialAds.show();
        }
    }

}
