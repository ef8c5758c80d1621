// Stand-in for a slot of Pangle's mediation layer: which adapter class serves it, its network slot id and its extras.
package com.bytedance.sdk.openadsdk.mediation.core.request;

import android.os.Bundle;

public class AdSlotConfig {
    private final String adapterClass;
    private final String adnSlotId;
    private final Bundle adExtra;

    public AdSlotConfig(String adapterClass, String adnSlotId, Bundle adExtra) {
        this.adapterClass = adapterClass;
        this.adnSlotId = adnSlotId;
        this.adExtra = adExtra;
    }

    public String getAdapterClass() {
        return adapterClass;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public Bundle getAdExtra() {
        return adExtra;
    }
}
