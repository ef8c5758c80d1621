/*
 * Connects a HyBid rewarded ad to the mediation layer's custom reward video contract.
 * loadCustomNetworkAd checks its inputs, reads the "zone_id" server extra as the placement and
 * asks PubNativeInitManager to initialize the SDK; on success the static loadRewardedAd builds a
 * new HyBid object with a listener and starts loading. The listener reports load success (with bid
 * points and creative id) or failure through the manager. It maps open, close and click to play
 * start, close and click on the impression listener, and maps a reward to play end followed by
 * reward. startBiddingRequest sets isBidding before running the same load, and show and isAdReady
 * act on the last ad object built.
 */
package com.brilano.sdk.mediation.adapters.pubnative;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.ATBiddingListener;
import com.brilano.sdk.core.api.ATCustomLoadListener;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.brilano.sdk.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

import java.util.Map;

import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd;

public class PubNativeRewardVideoAdapter extends CustomRewardVideoAdapter {
    /**
     * Taken from "zone_id" on each load and handed to HyBid when the ad object is built.
     */
    private String placementId;
    private HyBidRewardedAd rewardedAd;
    /**
     * Only startBiddingRequest sets this, and only to true; nothing in this class clears it.
     */
    private boolean isBidding;

    // Static accessors used by the ad listeners
    public static CustomRewardedVideoEventListener getRewardListener(PubNativeRewardVideoAdapter adapter) {
        // Every reward, play and close accessor, including the check variants, returns the same
        // mImpressionListener.
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getPlayEndListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getRewardCheckListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getPlayClickListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getPlayClickCheckListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getClosedListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getClosedCheckListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getPlayStartListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static CustomRewardedVideoEventListener getPlayStartCheckListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mImpressionListener;
    }

    public static ATCustomLoadListener getLoadListener(PubNativeRewardVideoAdapter adapter) {
        // getLoadListener, getBidLoadListener and getFailLoadListener all return mLoadListener.
        return adapter.mLoadListener;
    }

    public static HyBidRewardedAd getRewardedAd(PubNativeRewardVideoAdapter adapter) {
        return adapter.rewardedAd;
    }

    public static ATCustomLoadListener getBidLoadListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mLoadListener;
    }

    public static ATCustomLoadListener getFailLoadListener(PubNativeRewardVideoAdapter adapter) {
        return adapter.mLoadListener;
    }

    public static boolean isBidding(PubNativeRewardVideoAdapter adapter) {
        return adapter.isBidding;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Null input is reported with the current bidding flag and both listeners before any state
        // changes.
        if (context == null || serverExtra == null) {
            PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding, mBiddingListener, mLoadListener, "context or serverExtra can not be null.");
            return;
        }

        placementId = PubNativeInitManager.getStringByMap(serverExtra,"zone_id");
        // Covers both a missing "zone_id" key and an empty value; no SDK init is attempted without
        // a placement.
        if (TextUtils.isEmpty(placementId)) {
            PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding, mBiddingListener, mLoadListener, "ad placement id can not be null.");
            return;
        }
        // The ad is built only once the manager's init callback reports success.
        PubNativeInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Passes the context captured from the outer call, which is why that parameter is
                // final.
                loadRewardedAd(PubNativeRewardVideoAdapter.this, context);

            }

            @Override
            public void onFail(String errorMsg) {
                // getFailLoadListener returns the same mLoadListener, so init failures reach the
                // same listener as load errors.
                PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding, mBiddingListener, getFailLoadListener(PubNativeRewardVideoAdapter.this), errorMsg);
            }
        });
    }

    private void loadRewarded(Context context) {
        rewardedAd = new HyBidRewardedAd(context, placementId, new HyBidRewardedAd.Listener() {
            @Override
            public void onRewardedLoaded() {
                PubNativeInitManager.getInstance().onAdLoadSuccessCalled(isBidding(PubNativeRewardVideoAdapter.this), mBiddingListener, getBidLoadListener(PubNativeRewardVideoAdapter.this), getRewardedAd(PubNativeRewardVideoAdapter.this).getBidPoints().intValue(), getRewardedAd(PubNativeRewardVideoAdapter.this).getCreativeId());
            }

            @Override
            public void onRewardedLoadFailed(Throwable throwable) {
                PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding(PubNativeRewardVideoAdapter.this), mBiddingListener, getLoadListener(PubNativeRewardVideoAdapter.this), throwable.getMessage());
            }

            @Override
            public void onRewardedOpened() {
                if (getPlayStartCheckListener(PubNativeRewardVideoAdapter.this) != null){
                    getPlayStartListener(PubNativeRewardVideoAdapter.this).onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onRewardedClosed() {
                if (getClosedCheckListener(PubNativeRewardVideoAdapter.this) != null){
                    getClosedListener(PubNativeRewardVideoAdapter.this).onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onRewardedClick() {
                if (getPlayClickCheckListener(PubNativeRewardVideoAdapter.this) != null){
                    getPlayClickListener(PubNativeRewardVideoAdapter.this).onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onReward() {
                if (getRewardCheckListener(PubNativeRewardVideoAdapter.this) != null){
                    getPlayEndListener(PubNativeRewardVideoAdapter.this).onRewardedVideoAdPlayEnd();
                    getRewardListener(PubNativeRewardVideoAdapter.this).onReward();
                }
            }
        });
        rewardedAd.load();
    }

    @Override
    public void destory() {
        // Clearing the field makes isAdReady false and show a no-op until the next load.
        if (rewardedAd != null){
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return PubNativeInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return PubNativeInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        // Without an ad object the answer is false without asking HyBid.
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void show(Activity activity) {
        // The activity is not passed on; HyBid presents the ad itself.
        if (rewardedAd != null) {
            rewardedAd.show();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Set before loading because both the early error reports and the later callbacks read the
        // flag.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtras);
        // A true result only means the request started; outcomes arrive through the manager.
        return true;
    }

    public static void loadRewardedAd(final PubNativeRewardVideoAdapter adapter,Context context) {

        // Each call replaces the field with a new HyBid object built for the current placementId.
        adapter.rewardedAd = new HyBidRewardedAd(context, adapter.placementId, new HyBidRewardedAd.Listener() {
            @Override
            public void onRewardedLoaded() {
                // Bid points and creative id are read through the field when the callback fires,
                // and the bid is truncated to an int, so an Integer of 120 is passed as 120.
                PubNativeInitManager.getInstance().onAdLoadSuccessCalled(isBidding(adapter), adapter.mBiddingListener, getBidLoadListener(adapter), getRewardedAd(adapter).getBidPoints().intValue(), getRewardedAd(adapter).getCreativeId());
            }

            @Override
            public void onRewardedLoadFailed(Throwable throwable) {
                // The throwable's message may be null and is passed on unchanged.
                PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding(adapter), adapter.mBiddingListener, getLoadListener(adapter), throwable.getMessage());
            }

            @Override
            public void onRewardedOpened() {
                // Each playback event is dropped while the adapter has no impression listener.
                if (getPlayStartCheckListener(adapter) != null) {
                    getPlayStartListener(adapter).onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onRewardedClosed() {
                if (getClosedCheckListener(adapter) != null) {
                    getClosedListener(adapter).onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onRewardedClick() {
                if (getPlayClickCheckListener(adapter) != null) {
                    getPlayClickListener(adapter).onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onReward() {
                // One HyBid reward event produces two calls in this order: play end first, then
                // reward.
                if (getRewardCheckListener(adapter) != null) {
                    getPlayEndListener(adapter).onRewardedVideoAdPlayEnd();
                    getRewardListener(adapter).onReward();
                }
            }
        });
        // Loading starts after the field is set, so the success callback can read the ad through
        // getRewardedAd.
        adapter.rewardedAd.load();
    }

}
