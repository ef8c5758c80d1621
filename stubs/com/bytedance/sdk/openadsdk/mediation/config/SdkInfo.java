// Stand-in for what Pangle's mediation layer knows of the running app: its context, set by PAGMSdk.init.
package com.bytedance.sdk.openadsdk.mediation.config;

import android.content.Context;

public class SdkInfo {
    private static final SdkInfo CURRENT = new SdkInfo();

    private volatile Context context;

    public static SdkInfo current() {
        return CURRENT;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
