// Stand-in for what Pangle's mediation layer hands an adapter for one app-open load.
package com.bytedance.sdk.openadsdk.mediation.adapter.appopenad;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMAppOpenAdConfiguration extends PAGMAdConfiguration {
    public PAGMAppOpenAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras,
            String bidResponse, int paConsent) {
        super(context, serverParameters, mediationExtras, bidResponse, paConsent);
    }
}
