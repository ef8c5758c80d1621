// Stand-in for a TaurusX native ad: every load fills at once on the main looper with plain assets; registering its views counts an impression.
package com.taurusx.tax.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class TaurusXNativeAds {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private OnTaurusXNativeListener listener;
    private boolean ready;

    public TaurusXNativeAds(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OnTaurusXNativeListener listener) {
        this.listener = listener;
    }

    public void loadNative() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public void loadNativeFromBid(String bidResponse) {
        loadNative();
    }

    public String getTitle() {
        return "TaurusX ad";
    }

    public String getDesc() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    /**
     * No icon URL here: the stub always answers null.
     */
    public String getIconUrl() {
        return null;
    }

    /**
     * None of the views are wired here, so onClicked is never reported; only an impression is
     * posted.
     */
    public void registerViewForInteraction(ViewGroup container, ImageView iconView, MediaView mediaView, List<View> clickViews) {
        handler.post(() -> {
            if (listener != null) {
                listener.onImpression();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
