package com.bytedance.sdk.openadsdk.mediation.adapter.taurusx;

import android.util.Log;

/**
 * Helpers shared by the Tx ad classes.
 */
public class Utils {
    private static final String TAG = "TaurusXAdapter";

    /**
     * Runs the callback and logs whatever it throws, so a failing report does not break the SDK
     * event that triggered it.
     */
    public static void callSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            Log.e(TAG, "callback failed", t);
        }
    }
}
