/*
 * Loads BidMachine native ads for the mediation layer. loadCustomNetworkAd checks the "unit_id"
 * placement and the context, then asks the shared init manager to start the SDK. Only when that
 * succeeds does it build a NativeRequest, with an optional bid payload, and load a NativeAd. A
 * loaded ad is wrapped in BmaNativeAd and handed to the load listener, and later impression, click
 * and expiry callbacks are forwarded to that wrapper through the nativeAd field. Version, name,
 * consent and bid-info queries are delegated to the init manager singleton.
 */
package com.brilano.sdk.mediation.adapters.bidmachine;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAd;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAdapter;

import io.bidmachine.MediaAssetType;
import io.bidmachine.nativead.NativeAd;
import io.bidmachine.nativead.NativeListener;
import io.bidmachine.nativead.NativeRequest;
import io.bidmachine.utils.BMError;

import java.util.Map;

public class BmaAdapter extends CustomNativeAdapter {

    public static final String TAG = BmaAdapter.class.getSimpleName();
    /**
     * Set at the start of every load from serviceExtras and read by loadNativeAd when it builds
     * the request, so getNetworkPlacementId only returns a value once a load has begun.
     */
    private String placementId;
    /**
     * Holds the wrapper of the most recently loaded ad and stays null until onAdLoaded, so the
     * null checks drop any impression, click or expiry event that arrives before then.
     */
    private CustomNativeAd nativeAd;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        placementId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        // A missing placement or context fails at once with an empty error code, before any SDK
        // init is tried.
        if (TextUtils.isEmpty(placementId) || context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine: unit_id or context is empty");
            }
            return;
        }

        // Init receives the application context, while the ad itself is later created with the
        // caller's context captured by the callback.
        final Context applicationContext = context.getApplicationContext();
        BmaInitManager.getInstance().initSDK(applicationContext, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // The ad load starts only after init reports success; an init failure goes to the
                // load listener with an empty code and the init message.
                loadNativeAd(context, serviceExtras);
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });

    }

    private void loadNativeAd(Context context, Map<String, Object> serviceExtras) {
        NativeRequest.Builder builder = new NativeRequest.Builder().setPlacementId(placementId);
        // MediaAssetType.All requests every media asset type for the native ad.
        builder.setMediaAssetTypes(MediaAssetType.All);
        BmaInitManager.getInstance();
        // A non-empty bid payload from serviceExtras is attached to the request; otherwise the
        // request carries only the placement id.
        String token = BmaInitManager.getBidPayload(serviceExtras);
        if (!TextUtils.isEmpty(token)) {
            builder.setBidPayload(token);
        }
        final NativeAd ad = new NativeAd(context);
        ad.setListener(new NativeListener() {
            @Override
            public void onAdImpression(@NonNull NativeAd ad) {
                if (nativeAd != null) {
                    nativeAd.notifyAdImpression();
                }
            }

            @Override
            public void onAdLoaded(@NonNull NativeAd ad) {
                // A new wrapper replaces any earlier one, so later impression, click and expiry
                // callbacks reach the ad that just loaded.
                nativeAd = new BmaNativeAd(context, ad);
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(nativeAd);
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull NativeAd ad, @NonNull BMError bmError) {
                if (mLoadListener != null) {
                    // BidMachine's numeric error code is turned into a string for the listener's
                    // code argument.
                    mLoadListener.onAdLoadError(String.valueOf(bmError.getCode()), bmError.getMessage());
                }
            }

            @Override
            public void onAdShowFailed(@NonNull NativeAd ad, @NonNull BMError bmError) {
            }

            @Override
            public void onAdExpired(@NonNull NativeAd ad) {
                if (nativeAd != null) {
                    // Expiry only marks the wrapper as not ready; the instanceof check guards
                    // against nativeAd holding another CustomNativeAd type.
                    if (nativeAd instanceof BmaNativeAd) {
                        ((BmaNativeAd) nativeAd).setReady(false);
                    }
                }
            }

            @Override
            public void onAdClicked(@NonNull NativeAd ad) {
                if (nativeAd != null) {
                    nativeAd.notifyAdClicked();
                }
            }
        });

        // Results arrive only through the listener set above, which is why it is attached before
        // load is called.
        ad.load(builder.build());

    }

    @Override
    public void destory() {

    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return BmaInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return BmaInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isPersonalized, boolean isEUTraffic) {
        return BmaInitManager.getInstance().setUserDataConsent(context, isPersonalized, isEUTraffic);
    }

    @Override
    public void getBidRequestInfo(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBidRequestInfoListener requestInfoListener) {
        // 0 is the native ad format
        BmaInitManager.getInstance().getBidRequestInfo(context, serviceExtras, 0, requestInfoListener);
    }
}
