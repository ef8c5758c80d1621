// Stand-in for a native ad a custom adapter hands the brilano SDK: its assets, and the events it reports to the SDK's listener.
package com.brilano.sdk.nativead.unitgroup.api;

import android.view.View;

import com.brilano.sdk.nativead.api.ATNativePrepareInfo;

public abstract class CustomNativeAd {
    public interface EventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private String title;
    private String descriptionText;
    private String adChoiceIconUrl;
    private String iconImageUrl;
    private String callToActionText;
    private Double starRating;
    private String mainImageUrl;
    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
    }

    public void destroy() {
        eventListener = null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public final void notifyAdImpression() {
        if (eventListener != null) {
            eventListener.onAdImpressed();
        }
    }

    public final void notifyAdClicked() {
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
    }
}
