/*
 * Loads a TaurusX native ad and exposes its assets to the mediation layer. loadAd creates the SDK
 * object, attaches a listener, and loads from a bid response or by a normal request. On a
 * successful load, mappingAd copies the title, description, call to action, icon URL and a new
 * media view into the base class before success is reported. registerViewForInteraction then
 * passes the binder's views to the SDK so it can track impressions and clicks, which come back
 * through the native ad callback.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.taurusx;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;
import com.taurusx.tax.api.MediaView;
import com.taurusx.tax.api.OnTaurusXNativeListener;
import com.taurusx.tax.api.TaurusXAdError;
import com.taurusx.tax.api.TaurusXNativeAds;

import java.util.List;

public class TxNativeAd extends PAGMNativeAd {

    private static final String TAG = "TxNativeAd";

    private final PAGMNativeAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMNativeAd> mCallback;

    private TaurusXNativeAds mTaurusXNativeAds;

    public TxNativeAd(PAGMNativeAdConfiguration configuration, PAGMAdLoadCallback<PAGMNativeAd> callback) {
        this.mConfiguration = configuration;
        this.mCallback = callback;
    }

    public void loadAd() {
        BaseBundle bundle = mConfiguration.getServerParameters();

        mTaurusXNativeAds = new TaurusXNativeAds(mConfiguration.getContext());
        mTaurusXNativeAds.setAdUnitId(bundle.getString("adn_slot_id"));

        mTaurusXNativeAds.setListener(new OnTaurusXNativeListener() {
            @Override
            public void onAdLoaded(TaurusXNativeAds taurusXNativeAds) {
                // Assets are copied into this ad before onSuccess, and only when mCallback is
                // non-null.
                if (mCallback != null) {
                    mappingAd();
                    mCallback.onSuccess(TxNativeAd.this);
                }
            }

            @Override
            public void onAdFailedToLoad(TaurusXAdError taurusXAdError) {
                // Load failures keep the SDK's error code and message.
                if (mCallback != null) {
                    mCallback.onFailure(new PAGMErrorModel(taurusXAdError.getCode(), taurusXAdError.getMessage()));
                }
            }

            @Override
            public void onClicked() {
                if (pagmNativeAdCallback != null) {
                    pagmNativeAdCallback.onAdClicked();
                }
            }

            @Override
            public void onImpression() {
                // An impression is reported as showed and then as revenue with a null value,
                // through Utils.callSafely.
                if (pagmNativeAdCallback != null) {
                    pagmNativeAdCallback.onAdShowed();
                    Utils.callSafely(new Runnable() {
                        @Override
                        public void run() {
                            pagmNativeAdCallback.onAdReturnRevenue(null);
                        }
                    });
                }
            }
        });

        String bidResponse = mConfiguration.getBidResponse();
        // An empty or null bid response selects a normal request; otherwise the ad is loaded from
        // the bid.
        if (TextUtils.isEmpty(bidResponse)) {
            mTaurusXNativeAds.loadNative();
        } else {
            // RTB
            mTaurusXNativeAds.loadNativeFromBid(bidResponse);
        }
    }

    /**
     * This reads from mTaurusXNativeAds, so it must only run after the SDK reports a load.
     */
    private void mappingAd() {
        setTitle(mTaurusXNativeAds.getTitle());
        setAdDescription(mTaurusXNativeAds.getDesc());
        setActionText(mTaurusXNativeAds.getCallToAction());
        setIconUrl(mTaurusXNativeAds.getIconUrl());
        // A new MediaView is created on each call, using the configuration context.
        setMediaView(new MediaView(mConfiguration.getContext()));
    }

    @Override
    public void registerViewForInteraction(@NonNull PAGMViewBinder viewBinder, @NonNull List<View> clickViewList) {
        if (mTaurusXNativeAds != null) {
            // The icon view must be an ImageView, and getMediaView must return the MediaView set
            // in mappingAd; otherwise these casts throw ClassCastException. The click views are
            // passed on as given.
            mTaurusXNativeAds.registerViewForInteraction(viewBinder.getContainerViewGroup(),
                    (ImageView) viewBinder.getIconImageView(),
                    (MediaView) getMediaView(), clickViewList);
        }
    }

    @Override
    public PAGMBaseAd.AdIsReadyStatus isReadyStatus() {
        // The ad counts as ready only when loadAd has created the SDK object and the SDK itself
        // reports it ready.
        if (mTaurusXNativeAds != null && mTaurusXNativeAds.isReady()) {
            return PAGMBaseAd.AdIsReadyStatus.AD_IS_READY;
        }
        return PAGMBaseAd.AdIsReadyStatus.AD_IS_NOT_READY;
    }

}
