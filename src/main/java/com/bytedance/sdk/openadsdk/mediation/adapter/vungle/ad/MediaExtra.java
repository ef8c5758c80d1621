package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import com.vungle.ads.BaseAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The media extra info the Vungle ad classes report: the creative of the loaded ad.
 */
public class MediaExtra {

    /**
     * Empty when there is no ad, e.g. after a banner was destroyed.
     */
    public static Map<String, Object> extra(BaseAd baseAd) {
        Map<String, Object> extra = new HashMap<>();
        if (baseAd != null && baseAd.getCreativeId() != null) {
            extra.put("creative_id", baseAd.getCreativeId());
        }
        return extra;
    }
}
