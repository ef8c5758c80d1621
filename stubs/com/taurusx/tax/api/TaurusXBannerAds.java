// Stand-in for a TaurusX banner ad: a plain view; every load fills at once on the main looper, and it reports shown once on screen.
package com.taurusx.tax.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.taurusx.tax.core.AdSize;

public class TaurusXBannerAds {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout adView;
    private String adUnitId;
    private AdSize adSize = AdSize.Banner_320_50;
    private boolean autoRefresh;
    private OnTaurusXBannerListener listener;

    public TaurusXBannerAds(Activity activity) {
        adView = new FrameLayout(activity);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setListener(OnTaurusXBannerListener listener) {
        this.listener = listener;
    }

    public void loadBanner() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * The bid response is ignored here; this loads exactly as loadBanner does.
     */
    public void loadBannerFromBid(String bidResponse) {
        loadBanner();
    }
}
