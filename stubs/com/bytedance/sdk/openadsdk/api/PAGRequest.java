// Stand-in for Pangle's ad request (no network): keeps the extras the app hands to each mediation adapter.
package com.bytedance.sdk.openadsdk.api;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PAGRequest {
    private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public void addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
        networkExtras.put(adapterClass, extras);
    }
}
