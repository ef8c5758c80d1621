// Stand-in for a Vungle native ad: fills at once with plain assets; registering its views reports start and impression.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.List;

public class NativeAd extends BaseAd {
    public static final int TOP_RIGHT = 1;

    private int adOptionsPosition = TOP_RIGHT;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * The position is kept but never read here, so no ad-options icon is placed on any view.
     */
    public void setAdOptionsPosition(int adOptionsPosition) {
        this.adOptionsPosition = adOptionsPosition;
    }

    public String getAdTitle() {
        return "Vungle ad";
    }

    public String getAdBodyText() {
        return "Placement " + placementId;
    }

    public String getAdCallToActionText() {
        return "Open";
    }

    public String getAppIcon() {
        return "";
    }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        reportPlay(false);
    }

    public void unregisterView() {
    }
}
