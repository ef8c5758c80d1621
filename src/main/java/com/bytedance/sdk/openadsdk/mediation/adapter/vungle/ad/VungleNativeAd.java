/*
 * Loads a Vungle native ad, copies its text and icon assets into the host native ad model, and
 * binds it to the host's views. loadAd creates a MediaView and the NativeAd up front. When Vungle
 * reports a load, onAdLoaded fills in the title, body, call-to-action, icon URL and media view
 * before it signals success. registerViewForInteraction then hands Vungle a FrameLayout, either
 * the host container itself or a wrapper added to it. Load outcomes go to the constructor's
 * callback, and play-time events go to the inherited native callback.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMViewBinder;
import com.bytedance.sdk.openadsdk.mediation.adapter.vungle.VungleAdapterUtils;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.List;
import java.util.Map;

public class VungleNativeAd extends PAGMNativeAd implements NativeAdListener {
    private final PAGMNativeAdConfiguration mConfiguration;
    private final PAGMAdLoadCallback<PAGMNativeAd> mCallback;
    private String placementId;
    /**
     * The context is kept from loadAd because registerViewForInteraction builds the wrapper
     * FrameLayout with it.
     */
    private Context mContext;
    private NativeAd mNativeAd;
    private MediaView mMediaView;
    private FrameLayout mWrapperLayout;

    public VungleNativeAd(PAGMNativeAdConfiguration pagmNativeAdConfiguration, PAGMAdLoadCallback<PAGMNativeAd> pagmAdLoadCallback) {
        mConfiguration = pagmNativeAdConfiguration;
        mCallback = pagmAdLoadCallback;
    }

    public void loadAd() {
        // Only the placement id is checked before the Vungle objects are created.
        placementId = mConfiguration.getServerParameters().getString("adn_slot_id");
        Bundle mediationExtras = mConfiguration.getMediationExtras();
        mContext = mConfiguration.getContext();
        if (TextUtils.isEmpty(placementId)) {
            mCallback.onFailure(VungleAdapterUtils.getAdapterError(102));
            return;
        }
        VungleAdapterUtils.setPAConsent(mConfiguration.getPAConsent());
        // The ad options position comes from the host's mediation extras and is applied before
        // load.
        int adOptionsPosition = VungleAdapterUtils.getAdOptionsPosition(mediationExtras);
        // The MediaView is created before load so onAdLoaded can publish it and
        // registerViewForInteraction can pass the same instance to Vungle.
        mMediaView = new MediaView(mContext);
        mNativeAd = new NativeAd(mContext, placementId);
        mNativeAd.setAdOptionsPosition(adOptionsPosition);
        mNativeAd.setAdListener(this);
        mNativeAd.load(mConfiguration.getBidResponse());
    }

    private void prepareUnifiedNativeAd(NativeAd unifiedNativeAd) {
        setTitle(unifiedNativeAd.getAdTitle());
        setAdDescription(unifiedNativeAd.getAdBodyText());
        setActionText(unifiedNativeAd.getAdCallToActionText());
        // Setting the icon URL is skipped when Vungle returns null or an empty value.
        if (!TextUtils.isEmpty(unifiedNativeAd.getAppIcon())) {
            setIconUrl(unifiedNativeAd.getAppIcon());
        }
        setMediaView(mMediaView);
    }

    @Override
    public void registerViewForInteraction(PAGMViewBinder viewBinder, List<View> clickViews) {
        // Does nothing before a load has created mNativeAd. An icon view that is not an ImageView
        // is passed to Vungle as null.
        if (mNativeAd != null) {
            View iconImageView = viewBinder.getIconImageView();
            ImageView iconView = iconImageView instanceof ImageView ? (ImageView) iconImageView : null;
            ViewGroup containerViewGroup = viewBinder.getContainerViewGroup();
            FrameLayout layout;
            // Vungle registers against a FrameLayout. A FrameLayout container is used directly.
            // Otherwise a full-size FrameLayout is added as a child of the container once and
            // reused on later calls for the same container.
            if (containerViewGroup instanceof FrameLayout) {
                layout = (FrameLayout) containerViewGroup;
                mNativeAd.registerViewForInteraction(layout, mMediaView, iconView, clickViews);
            } else {
                // When the container has changed, the old wrapper is removed from its former
                // parent and discarded, and a new one is built for the current container. For
                // example, registering with container A and then container B leaves only B holding
                // a wrapper.
                if (mWrapperLayout != null && mWrapperLayout.getParent() != containerViewGroup) {
                    if (mWrapperLayout.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mWrapperLayout.getParent()).removeView(mWrapperLayout);
                    }
                    mWrapperLayout = null;
                }
                if (mWrapperLayout == null) {
                    layout = new FrameLayout(mContext);
                    // MATCH_PARENT in both directions makes the wrapper fill the container it is
                    // added to.
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    containerViewGroup.addView(layout);
                    mWrapperLayout = layout;
                }
                layout = mWrapperLayout;
                mNativeAd.registerViewForInteraction(layout, mMediaView, iconView, clickViews);
            }
        }
    }

    @Override
    public void unregisterView() {
        // Unregistering delegates to destroyAd, which only unregisters the Vungle views.
        destroyAd();
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // Readiness comes from Vungle's canPlayAd.
        if (mNativeAd.canPlayAd()) {
            return AdIsReadyStatus.AD_IS_READY;
        } else {
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
        // The inherited native callback may be unset, so each relay checks it for null.
        if (pagmNativeAdCallback != null) {
            pagmNativeAdCallback.onAdClicked();
        }
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        // Ad end maps to a host dismissal.
        if (pagmNativeAdCallback != null) {
            pagmNativeAdCallback.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        mCallback.onFailure(VungleAdapterUtils.getAdnError(vungleError));
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        if (pagmNativeAdCallback != null) {
            pagmNativeAdCallback.onAdShowFailed(VungleAdapterUtils.getAdnError(vungleError));
        }
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
        if (pagmNativeAdCallback != null) {
            pagmNativeAdCallback.onAdShowed();
            // Revenue follows the shown event with no value attached.
            pagmNativeAdCallback.onAdReturnRevenue(null);
        }
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Assets are copied before success is reported, so the host sees the title, body, action
        // text and media view when it receives this object.
        prepareUnifiedNativeAd(mNativeAd);
        mCallback.onSuccess(this);
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return MediaExtra.extra(mNativeAd);
    }

}
