// Stand-in for what Pangle's mediation layer hands an adapter to initialise its network.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.content.Context;
import android.os.Bundle;

public class PAGMInitConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final int gdprConsent;
    private final int doNotSell;
    private final int childDirected;
    private final boolean debug;

    public PAGMInitConfiguration(Context context, Bundle serverParameters, int gdprConsent, int doNotSell,
            int childDirected, boolean debug) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.gdprConsent = gdprConsent;
        this.doNotSell = doNotSell;
        this.childDirected = childDirected;
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public int getGdprConsent() {
        return gdprConsent;
    }

    public int getDoNotSell() {
        return doNotSell;
    }

    public int getChildDirected() {
        return childDirected;
    }

    public boolean isDebug() {
        return debug;
    }
}
