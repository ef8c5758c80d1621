// Stand-in for a banner ad of Pangle's mediation layer: the adapter gives its view and reports through pagmBannerAdCallback.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;

public abstract class PAGMBannerAd extends PAGMBaseAd {
    public PAGMAdCallback pagmBannerAdCallback;

    public abstract View getBannerView();
}
