// Stand-in for the short-play SDK's cloud settings (the SDK is not served): the "strategies" of the catalogue file.
package com.bytedance.sdk.shortplay.internal.stragegy;

import org.json.JSONObject;

public class StrategyCenterUtils {
    private static volatile JSONObject strategies = new JSONObject();

    public static void update(JSONObject strategies) {
        StrategyCenterUtils.strategies = strategies != null ? strategies : new JSONObject();
    }

    public static String getString(String key, String def) {
        return strategies.optString(key, def);
    }
}
