// Stand-in for the brilano SDK's record of loaded ads: answers the eCPM of the ad a placement holds.
package com.brilano.sdk.core.common;

import android.content.Context;

import com.brilano.sdk.core.api.ATAdInfo;
import com.brilano.sdk.core.common.vn.wmn;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class wvw_2 {
    private static final wvw_2 INSTANCE = new wvw_2();

    private final Map<String, ATAdInfo> loaded = new ConcurrentHashMap<>();

    public static wvw_2 ww() {
        return INSTANCE;
    }

    public void loaded(String placementId, ATAdInfo info) {
        loaded.put(placementId, info);
    }

    public void shown(String placementId) {
        loaded.remove(placementId);
    }

    public Query ww(String placementId, String strategyId) {
        return new Query(loaded.get(placementId));
    }

    public static class Query {
        private final ATAdInfo info;

        Query(ATAdInfo info) {
            this.info = info;
        }

        public Query wv(Context context, boolean a, boolean b, wmn options) {
            return this;
        }

        /** Null while the placement holds no loaded ad. */
        public Double mv() {
            return info != null ? info.getEcpm() : null;
        }
    }
}
