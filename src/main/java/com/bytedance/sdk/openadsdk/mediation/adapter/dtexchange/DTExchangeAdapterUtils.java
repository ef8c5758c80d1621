package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Error mapping, privacy flags, banner sizes and mute state shared by the DT Exchange adapter and
 * its ad classes.
 */
public class DTExchangeAdapterUtils {

    /**
     * Adapter errors: 101 no app id, 102 no slot id, 103 ad not ready at show, 104 no context,
     * 105 unsupported sub_ad_type, 201 no matching banner size. Network errors are offset by 1000
     * (request errors) and 2000 (init status) so they never meet these.
     */
    public static PAGMErrorModel getAdapterError(int code) {
        String message;
        switch (code) {
            case 101:
                message = "app_id is empty";
                break;
            case 102:
                message = "adn_slot_id is empty";
                break;
            case 103:
                message = "ad is not ready";
                break;
            case 104:
                message = "context is null";
                break;
            case 105:
                message = "sub_ad_type is not supported";
                break;
            case 201:
                message = "banner size is not supported";
                break;
            default:
                message = "unknown error";
                break;
        }
        return new PAGMErrorModel(code, message);
    }

    public static PAGMErrorModel getAdapterError(InneractiveErrorCode errorCode) {
        return new PAGMErrorModel(1000 + errorCode.ordinal(), errorCode.toString());
    }

    public static PAGMErrorModel getAdapterError(OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
        return new PAGMErrorModel(2000 + status.ordinal(), status.name());
    }

    /**
     * Each flag is applied only when it is 0 or 1. gdpr 1 grants consent; doNotSell 1 opts out of
     * the sale of data.
     */
    public static void updatePrivacyConsent(int childDirected, int doNotSell, int gdpr) {
        if (childDirected == 1) {
            InneractiveAdManager.currentAudienceIsAChild();
        }
        if (doNotSell == 0 || doNotSell == 1) {
            InneractiveAdManager.setUSPrivacyString(doNotSell == 1 ? "1YY-" : "1YN-");
        }
        if (gdpr == 0 || gdpr == 1) {
            InneractiveAdManager.setGdprConsent(gdpr == 1);
        }
    }

    public static String getGDPRConsentString(Bundle serverParameters) {
        return serverParameters != null ? serverParameters.getString("gdpr_consent_string") : null;
    }

    /**
     * Banner and MREC, the two sub types the banner ad accepts; only exact sizes match.
     */
    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollection() {
        List<PAGMBannerSize> sizes = new ArrayList<>();
        sizes.add(new PAGMBannerSize(320, 50));
        sizes.add(new PAGMBannerSize(300, 250));
        return new PAGMBannerUtils.PAGMBannerCollection(sizes, false);
    }

    /**
     * Mutes video when the mediation extras ask for it under "mute"; without the key the SDK
     * keeps its setting.
     */
    public static void setMuteAudioStatus(PAGMAdConfiguration configuration) {
        Bundle extras = configuration.getMediationExtras();
        if (extras != null && extras.containsKey("mute")) {
            InneractiveAdManager.setMuteVideo(extras.getBoolean("mute"));
        }
    }
}
