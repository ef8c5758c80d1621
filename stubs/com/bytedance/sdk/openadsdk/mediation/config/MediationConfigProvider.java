// Stand-in for the configs of Pangle's mediation layer; nothing is fetched, so each starts empty.
package com.bytedance.sdk.openadsdk.mediation.config;

import android.os.Bundle;

public class MediationConfigProvider {
    private static final MediationConfigProvider INSTANCE = new MediationConfigProvider();

    private final Bundle serverConfig = new Bundle();
    private final Bundle privacyConfig = new Bundle();
    private final Bundle userConfig = new Bundle();
    private final Bundle localConfig = new Bundle();
    private final Bundle debugConfig = new Bundle();

    public static MediationConfigProvider getInstance() {
        return INSTANCE;
    }

    public Bundle getServerConfig() {
        return serverConfig;
    }

    public Bundle getPrivacyConfig() {
        return privacyConfig;
    }

    public Bundle getUserConfig() {
        return userConfig;
    }

    public Bundle getLocalConfig() {
        return localConfig;
    }

    public Bundle getDebugConfig() {
        return debugConfig;
    }
}
