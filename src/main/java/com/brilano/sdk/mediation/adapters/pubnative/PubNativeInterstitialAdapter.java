/*
 * Connects a HyBid interstitial to the mediation layer's custom interstitial contract.
 * loadCustomNetworkAd checks its inputs, takes the placement from the "zone_id" server extra and
 * asks PubNativeInitManager to initialize the SDK. On success, the static loadInterstitialAd
 * replaces any earlier ad object, attaches a listener and starts loading. That listener reports
 * load success (with bid points and creative id) or load failure back through the manager, and
 * forwards impression, dismissal and click to the impression listener. startBiddingRequest sets
 * isBidding and then runs the same load path, so the flag travels with every later result report.
 */
package com.brilano.sdk.mediation.adapters.pubnative;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.ATBiddingListener;
import com.brilano.sdk.core.api.ATCustomLoadListener;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.brilano.sdk.interstitial.unitgroup.api.CustomInterstitialEventListener;

import java.util.Map;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

public class PubNativeInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Set from the "zone_id" server extra on each load and handed to HyBid when the ad object is
     * built.
     */
    private String placementId;
    private boolean isBidding;
    /**
     * Holds the most recent ad object; it is replaced on every successful init and set to null by
     * destory.
     */
    private HyBidInterstitialAd interstitialAd;

    // Static accessors used by the ad listeners
    public static CustomInterstitialEventListener getClickListener(PubNativeInterstitialAdapter adapter) {
        // Each click, close and show accessor, and its check twin, returns the same
        // mImpressListener, so a callback's null check and its call both read one field at
        // callback time.
        return adapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getClickCheckListener(PubNativeInterstitialAdapter adapter) {
        return adapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getCloseListener(PubNativeInterstitialAdapter adapter) {
        return adapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getCloseCheckListener(PubNativeInterstitialAdapter adapter) {
        return adapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getShowListener(PubNativeInterstitialAdapter adapter) {
        return adapter.mImpressListener;
    }

    public static CustomInterstitialEventListener getShowCheckListener(PubNativeInterstitialAdapter adapter) {
        return adapter.mImpressListener;
    }

    public static ATCustomLoadListener getLoadListener(PubNativeInterstitialAdapter adapter) {
        // getLoadListener, getBidLoadListener and getFailLoadListener all return mLoadListener.
        return adapter.mLoadListener;
    }

    public static HyBidInterstitialAd getInterstitialAd(PubNativeInterstitialAdapter adapter) {
        return adapter.interstitialAd;
    }

    public static ATCustomLoadListener getBidLoadListener(PubNativeInterstitialAdapter adapter) {
        return adapter.mLoadListener;
    }

    public static ATCustomLoadListener getFailLoadListener(PubNativeInterstitialAdapter adapter) {
        return adapter.mLoadListener;
    }

    public static boolean isBidding(PubNativeInterstitialAdapter adapter) {
        // Only startBiddingRequest writes this field, and only to true; nothing in this class
        // clears it, so every later load on this instance reports with isBidding true.
        return adapter.isBidding;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // On null input the error goes to PubNativeInitManager with the current bidding flag and
        // both listeners, and neither placementId nor the ad object changes.
        if (context == null || serverExtra == null) {
            PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding, mBiddingListener, mLoadListener, "context or serverExtra can not be null.");
            return;
        }
        // A missing key and an empty value both fail the TextUtils.isEmpty check below, so no SDK
        // init happens without a placement.
        placementId = PubNativeInitManager.getStringByMap(serverExtra,"zone_id");
        if (TextUtils.isEmpty(placementId)) {
            PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding, mBiddingListener, mLoadListener, "ad placement id can not be null.");
            return;
        }
        // The ad is built only from the init callback, so loading waits until the manager reports
        // success or failure.
        PubNativeInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Uses the context captured from the outer call, which is why that parameter is
                // final.
                loadInterstitialAd(PubNativeInterstitialAdapter.this, context);
            }

            @Override
            public void onFail(String errorMsg) {
                // Init failure is reported with the manager's message; getFailLoadListener is the
                // same mLoadListener used elsewhere.
                PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding, mBiddingListener, getFailLoadListener(PubNativeInterstitialAdapter.this), errorMsg);
            }
        });
    }

    private void loadInterstitial(Context context) {
        if (interstitialAd != null) {
            destory();
        }
        interstitialAd = new HyBidInterstitialAd(context, placementId, new HyBidInterstitialAd.Listener() {
            @Override
            public void onInterstitialLoaded() {
                PubNativeInitManager.getInstance().onAdLoadSuccessCalled(isBidding(PubNativeInterstitialAdapter.this), mBiddingListener, getBidLoadListener(PubNativeInterstitialAdapter.this), getInterstitialAd(PubNativeInterstitialAdapter.this).getBidPoints().intValue(), getInterstitialAd(PubNativeInterstitialAdapter.this).getCreativeId());
            }

            @Override
            public void onInterstitialLoadFailed(Throwable throwable) {
                PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding(PubNativeInterstitialAdapter.this), mBiddingListener, getLoadListener(PubNativeInterstitialAdapter.this), throwable.getMessage());
            }

            @Override
            public void onInterstitialImpression() {
                if (getShowCheckListener(PubNativeInterstitialAdapter.this) != null) {
                    getShowListener(PubNativeInterstitialAdapter.this).onInterstitialAdShow();
                }
            }

            @Override
            public void onInterstitialDismissed() {
                if (getCloseCheckListener(PubNativeInterstitialAdapter.this) != null) {
                    getCloseListener(PubNativeInterstitialAdapter.this).onInterstitialAdClose();
                }
            }

            @Override
            public void onInterstitialClick() {
                if (getClickCheckListener(PubNativeInterstitialAdapter.this) != null){
                    getClickListener(PubNativeInterstitialAdapter.this).onInterstitialAdClicked();
                }
            }
        });
        interstitialAd.load();
    }

    @Override
    public void destory() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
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
        // Before any load, or after destory, there is no ad object, so the answer is false without
        // asking HyBid.
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        }
        return false;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean result, boolean European) {
        // Consent is handled entirely by PubNativeInitManager; this adapter keeps no consent
        // state.
        return PubNativeInitManager.getInstance().setUserDataConsent(context, result, European);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag must be set before the load starts, because the error reports inside
        // loadCustomNetworkAd and the HyBid callbacks read it.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtras);
        // Returns true right away; validation errors are reported during the call, and the SDK
        // outcome arrives later through the callbacks.
        return true;
    }

    @Override
    public void show(Activity activity) {
        // The activity argument is not passed on; the HyBid object shows itself, and nothing
        // happens when no ad object exists.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public static void loadInterstitialAd(final PubNativeInterstitialAdapter adapter, final Context context) {
        // Any earlier ad object is destroyed before the field is overwritten.
        if (adapter.interstitialAd != null) {
            adapter.destory();
        }
        adapter.interstitialAd = new HyBidInterstitialAd(context, adapter.placementId, new HyBidInterstitialAd.Listener() {
            @Override
            public void onInterstitialLoaded() {
                // Bid points and creative id are read through the field at callback time, and the
                // bid is truncated to an int, so an Integer of 150 passes as 150.
                PubNativeInitManager.getInstance().onAdLoadSuccessCalled(isBidding(adapter), adapter.mBiddingListener, getBidLoadListener(adapter), getInterstitialAd(adapter).getBidPoints().intValue(), getInterstitialAd(adapter).getCreativeId());
            }

            @Override
            public void onInterstitialLoadFailed(Throwable throwable) {
                // The throwable's message is forwarded as-is and may be null if HyBid gave none.
                PubNativeInitManager.getInstance().onAdLoadErrorCalled(isBidding(adapter), adapter.mBiddingListener, getLoadListener(adapter), throwable.getMessage());
            }

            @Override
            public void onInterstitialImpression() {
                // Impression, dismissal and click are dropped while no impression listener is
                // attached to the adapter.
                if (getShowCheckListener(adapter) != null) {
                    getShowListener(adapter).onInterstitialAdShow();
                }
            }

            @Override
            public void onInterstitialDismissed() {
                if (getCloseCheckListener(adapter) != null) {
                    getCloseListener(adapter).onInterstitialAdClose();
                }
            }

            @Override
            public void onInterstitialClick() {
                if (getClickCheckListener(adapter) != null){
                    getClickListener(adapter).onInterstitialAdClicked();
                }
            }
        });
        // Loading starts only after the listener is attached and the field is set, so the success
        // callback can read the ad through getInterstitialAd.
        adapter.interstitialAd.load();
    }
}
