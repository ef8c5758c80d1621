/*
 * Loads and shows one TaurusX rewarded ad for Pangle's mediation. loadAd creates the TaurusX
 * object for adn_slot_id and attaches a listener. It then loads either by plain request or from
 * the bid response held in the configuration. Each listener event checks its callback for null at
 * the time it fires. isReadyStatus and showAd act only on the object that loadAd made, so loadAd
 * must be called first.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.taurusx;

import android.app.Activity;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.taurusx.tax.api.OnTaurusXRewardedListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXRewardedAds;

import java.util.Map;

/**
 * Wraps one TaurusXRewardedAds. Load results go to mCallback; show, click, reward, close and
 * show-failure events go to pagmRewardAdCallback.
 */
public class TxRewardedAd extends PAGMRewardAd {
    private final PAGMRewardAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMRewardAd> mCallback;

    /**
     * Null until loadAd runs; each loadAd replaces it with a new instance, so the field holds only
     * the newest one.
     */
    private TaurusXRewardedAds mTaurusXRewardedAds;

    public TxRewardedAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        this.mConfiguration = configuration;
        this.mCallback = callback;
    }

    public void loadAd() {
        BaseBundle bundle = mConfiguration.getServerParameters();

        mTaurusXRewardedAds = new TaurusXRewardedAds(mConfiguration.getContext());
        mTaurusXRewardedAds.setAdUnitId(bundle.getString("adn_slot_id"));

        // The listener is attached before either load call below, so the load result cannot arrive
        // while no listener is set.
        mTaurusXRewardedAds.setListener(new OnTaurusXRewardedListener() {
            @Override
            public void onAdLoaded() {
                if (mCallback != null) {
                    mCallback.onSuccess(TxRewardedAd.this);
                }
            }

            @Override
            public void onAdShown() {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdShowed();
                    // Only the revenue report is wrapped: anything it throws is logged by
                    // Utils.callSafely and does not reach TaurusX's onAdShown, while onAdShowed
                    // runs unwrapped before it. Revenue is sent with no value.
                    Utils.callSafely(new Runnable() {
                        @Override
                        public void run() {
                            pagmRewardAdCallback.onAdReturnRevenue(null);
                        }
                    });
                }
            }

            @Override
            public void onAdClicked() {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdClicked();
                }
            }

            @Override
            public void onRewarded() {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onUserEarnedReward();
                }
            }

            @Override
            public void onAdClosed() {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {
                if (mCallback != null) {
                    // TaurusX's own error code and message are passed through unchanged, with no
                    // adapter offset added.
                    mCallback.onFailure(new PAGMErrorModel(taurusXAdError.getCode(), taurusXAdError.getMessage()));
                }
            }

            @Override
            public void onAdShowFailed(TaurusXAdError taurusXAdError) {
                if (pagmRewardAdCallback != null) {
                    pagmRewardAdCallback.onAdShowFailed(new PAGMErrorModel(taurusXAdError.getCode(), taurusXAdError.getMessage()));
                }
            }
        });

        String bidResponse = mConfiguration.getBidResponse();
        // A null or empty bid response means a plain load; otherwise the ad is loaded from that
        // bid payload.
        if (TextUtils.isEmpty(bidResponse)) {
            mTaurusXRewardedAds.loadRewarded();
        } else {
            // RTB
            mTaurusXRewardedAds.loadRewardedFromBid(bidResponse);
        }
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        // Reports not ready before loadAd runs and until TaurusX says the ad is ready.
        if (mTaurusXRewardedAds != null && mTaurusXRewardedAds.isReady()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }
        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity, Map<String, Object> extraInfo) {
        // Before loadAd nothing happens here and no show-failure callback fires; show failures
        // from TaurusX arrive through onAdShowFailed instead.
        if (mTaurusXRewardedAds != null) {
            mTaurusXRewardedAds.show();
        }
    }
}
