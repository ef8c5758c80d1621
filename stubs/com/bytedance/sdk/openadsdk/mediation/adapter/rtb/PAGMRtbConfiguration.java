// Stand-in for what Pangle's mediation layer hands an adapter to ask for a bidding token.
package com.bytedance.sdk.openadsdk.mediation.adapter.rtb;

import android.os.Bundle;

public class PAGMRtbConfiguration {
    private final Bundle serverParameters;

    public PAGMRtbConfiguration(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
