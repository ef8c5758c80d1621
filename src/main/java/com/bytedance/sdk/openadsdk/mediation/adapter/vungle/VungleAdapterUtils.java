package com.bytedance.sdk.openadsdk.mediation.adapter.vungle;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Error mapping, consent, banner sizes and native options shared by the Vungle ad classes.
 */
public class VungleAdapterUtils {

    /**
     * Adapter errors: 102 no placement id, 103 no matching banner size, 105 size and sub type
     * disagree, 106 no context, 107 unsupported sub type.
     */
    public static PAGMErrorModel getAdapterError(int code) {
        String message;
        switch (code) {
            case 102:
                message = "adn_slot_id is empty";
                break;
            case 103:
                message = "banner size is not supported";
                break;
            case 105:
                message = "banner size does not match sub_ad_type";
                break;
            case 106:
                message = "context is null";
                break;
            case 107:
                message = "sub_ad_type is not supported";
                break;
            default:
                message = "unknown error";
                break;
        }
        return new PAGMErrorModel(code, message);
    }

    public static PAGMErrorModel getAdnError(VungleError vungleError) {
        return new PAGMErrorModel(vungleError.getCode(), vungleError.getErrorMessage());
    }

    /**
     * 1 grants personalised ads and 0 refuses them; any other value leaves Vungle's setting as
     * it is.
     */
    public static void setPAConsent(int paConsent) {
        if (paConsent == 0 || paConsent == 1) {
            VunglePrivacySettings.setGDPRStatus(paConsent == 1, "");
        }
    }

    /**
     * The four sizes VungleBannerAd maps; a size that isn't listed takes the largest one that
     * fits in it.
     */
    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollection() {
        List<PAGMBannerSize> sizes = new ArrayList<>();
        sizes.add(new PAGMBannerSize(300, 50));
        sizes.add(new PAGMBannerSize(320, 50));
        sizes.add(new PAGMBannerSize(728, 90));
        sizes.add(new PAGMBannerSize(300, 250));
        return new PAGMBannerUtils.PAGMBannerCollection(sizes, true);
    }

    /**
     * The corner for the ad options icon, from "ad_options_position" in the mediation extras;
     * top right when absent.
     */
    public static int getAdOptionsPosition(Bundle mediationExtras) {
        if (mediationExtras == null) {
            return NativeAd.TOP_RIGHT;
        }
        return mediationExtras.getInt("ad_options_position", NativeAd.TOP_RIGHT);
    }
}
