// Stand-in for what Pangle's mediation layer hands an adapter for one rewarded load, built from its configs.
package com.bytedance.sdk.openadsdk.mediation.adapter.reward;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.config.SdkInfo;

public class PAGMRewardAdConfiguration extends PAGMAdConfiguration {
    /**
     * The request's parameters go over the server config's; the report, user, local and debug
     * configs are not read by adapters.
     */
    public PAGMRewardAdConfiguration(SdkInfo sdkInfo, Bundle serverConfig, String bidPayload, Bundle requestInfo,
            Bundle reportInfo, Bundle privacyConfig, Bundle userConfig, Bundle localConfig, Bundle debugConfig,
            Bundle adExtra) {
        super(sdkInfo.getContext(), merge(serverConfig, requestInfo), adExtra, bidPayload,
                privacyConfig.getInt("pa_consent", -1));
    }

    private static Bundle merge(Bundle base, Bundle over) {
        Bundle bundle = new Bundle(base);
        bundle.putAll(over);
        return bundle;
    }
}
