// Stand-in for a native ad of Pangle's mediation layer: the adapter fills its assets and reports through pagmNativeAdCallback.
package com.bytedance.sdk.openadsdk.mediation.adapter.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;

import java.util.List;

public abstract class PAGMNativeAd extends PAGMBaseAd {
    public PAGMAdCallback pagmNativeAdCallback;
    private String title;
    private String adDescription;
    private String actionText;
    private String iconUrl;
    private View mediaView;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void registerViewForInteraction(PAGMViewBinder viewBinder, List<View> clickViews) {
    }

    public void unregisterView() {
    }
}
