// Stand-in for a Vungle banner ad: a plain view that reports start and impression once on screen, and end when finished.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BannerAd extends BaseAd {
    private final FrameLayout bannerView;
    private final BannerAdSize adSize;

    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        super(context, placementId);
        this.adSize = adSize;
        bannerView = new FrameLayout(context);
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                reportPlay(false);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void finishAd() {
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdEnd(this);
            }
        });
    }
}
