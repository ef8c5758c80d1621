// Stand-in for the log of Pangle's mediation layer: writes to logcat.
package com.bytedance.sdk.openadsdk.mediation.adapter.util;

import android.util.Log;

public class PAGMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
