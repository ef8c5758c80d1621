/*
 * Loads BidMachine banner ads for the mediation layer. loadCustomNetworkAd checks "unit_id" and
 * the context and starts the SDK through the shared init manager. On success, startLoadBanner maps
 * the "size" extra to a BannerSize, replaces any existing BannerView, attaches a listener and
 * sends a BannerRequest. The ready flag is cleared when a load starts, set on onAdLoaded, and
 * cleared again on expiry or destory; isAdReady combines it with bannerView.canShow(). Impressions
 * and clicks go to the impression listener, load results go to the load listener, and any
 * exception during setup is reported as a load error.
 */
package com.brilano.sdk.mediation.adapters.bidmachine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.brilano.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;

import io.bidmachine.banner.BannerListener;
import io.bidmachine.banner.BannerRequest;
import io.bidmachine.banner.BannerSize;
import io.bidmachine.banner.BannerView;
import io.bidmachine.utils.BMError;

import java.util.Map;

public class BmaBannerAdapter extends CustomBannerAdapter {
    public static final String TAG = BmaBannerAdapter.class.getSimpleName();

    /**
     * Created fresh for each load and returned unchanged by getBannerView; it is null before the
     * first load and after destory.
     */
    private BannerView bannerView;
    private String placementId;
    /**
     * True only from onAdLoaded until expiry, the next load or destory.
     */
    private boolean ready;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {

        placementId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        // A missing placement or context fails at once with an empty error code, and the SDK is
        // never initialised.
        if (TextUtils.isEmpty(placementId) || context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine: unit_id or context is empty");
            }
            return;
        }
        // Both SDK init and the BannerView created later use this application context.
        final Context applicationContext = context.getApplicationContext();

        BmaInitManager.getInstance().initSDK(applicationContext, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Loading starts only after init succeeds; an init failure is passed to the load
                // listener with an empty code.
                startLoadBanner(applicationContext, serviceExtras);
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });
    }

    private void startLoadBanner(final Context context, Map<String, Object> serviceExtras) {
        try {
            ready = false;
            // A missing size defaults to "320x50", and any other string outside the two listed
            // cases, for example "468x60", also falls through to Size_320x50.
            String size = ATInitMediation.getStringFromMap(serviceExtras, "size", "320x50");
            BannerSize bannerSize;
            switch (size) {
                case "300x250":
                    bannerSize = BannerSize.Size_300x250;
                    break;
                case "728x90":
                    bannerSize = BannerSize.Size_728x90;
                    break;
                default:
                    bannerSize = BannerSize.Size_320x50;
                    break;
            }
            // Tears down the previous banner and detaches its listener, so late callbacks from the
            // old view cannot flip ready or fire events for this load.
            destory();
            bannerView = new BannerView(context);
            bannerView.setListener(new BannerListener() {
                @Override
                public void onAdImpression(@NonNull BannerView ad) {
                    if (null != mImpressionEventListener) {
                        mImpressionEventListener.onBannerAdShow();
                    }
                }

                @Override
                public void onAdLoaded(@NonNull BannerView ad) {
                    // Set before the listener is notified, so isAdReady already returns true while
                    // onAdCacheLoaded runs.
                    ready = true;
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed(@NonNull BannerView ad, @NonNull BMError bmError) {
                    if (mLoadListener != null) {
                        // BidMachine's numeric error code becomes the string code passed to the
                        // listener.
                        mLoadListener.onAdLoadError(String.valueOf(bmError.getCode()), bmError.getMessage());
                    }
                }

                @Override
                public void onAdShowFailed(@NonNull BannerView ad, @NonNull BMError bmError) {
                }

                @Override
                public void onAdExpired(@NonNull BannerView ad) {
                    // Expiry makes isAdReady return false, while bannerView itself is kept.
                    ready = false;
                }

                @Override
                public void onAdClicked(@NonNull BannerView ad) {
                    // Clicks are reported through the impression listener, not the load listener.
                    if (null != mImpressionEventListener) {
                        mImpressionEventListener.onBannerAdClicked();
                    }
                }
            });
            BannerRequest.Builder builder = new BannerRequest.Builder().setPlacementId(placementId);
            builder.setSize(bannerSize);

            BmaInitManager.getInstance();
            // A non-empty bid payload from serviceExtras is attached; otherwise the request
            // carries only the placement and the size.
            String payload = BmaInitManager.getBidPayload(serviceExtras);
            if (!TextUtils.isEmpty(payload)) {
                builder.setBidPayload(payload);
            }

            bannerView.load(builder.build());
        } catch (Exception e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "bidmachine startLoadAd exception:" + e.getMessage());
            }
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public boolean isAdReady() {
        // All three conditions must hold: a view exists, the SDK says it can show, and onAdLoaded
        // has fired with no expiry or reload since.
        return bannerView != null && bannerView.canShow() && ready;
    }

    @Override
    public void destory() {
        if (bannerView != null) {
            // The listener is cleared before destroy, so callbacks raised during or after teardown
            // do not reach this adapter.
            bannerView.setListener(null);
            bannerView.destroy();
            bannerView = null;
        }
        ready = false;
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
        // 2 is the banner ad format
        BmaInitManager.getInstance().getBidRequestInfo(context, serviceExtras, 2, requestInfoListener);
    }


}
