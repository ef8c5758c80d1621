// Stand-in for what Pangle's mediation layer hands an adapter for one load.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.content.Context;
import android.os.Bundle;

public class PAGMAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final Bundle mediationExtras;
    private final String bidResponse;
    private final int paConsent;

    public PAGMAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras,
            String bidResponse, int paConsent) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.bidResponse = bidResponse;
        this.paConsent = paConsent;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public Bundle getMediationExtras() {
        return mediationExtras;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public int getPAConsent() {
        return paConsent;
    }
}
