// Stand-in for the entry of the brilano mediation SDK: init succeeds at once and the settings are only kept; no network.
package com.brilano.sdk.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brilano.sdk.core.common.wn.wwm;

public class ATSDK {
    private static String localStrategyAssetPath;
    private static ATSharedPlacementConfig sharedPlacementConfig;
    private static boolean networkLogDebug;

    public interface DeviceInfoCallback {
        void deviceInfo(String info);
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
        localStrategyAssetPath = path;
    }

    public static void setSharedPlacementConfig(ATSharedPlacementConfig config) {
        sharedPlacementConfig = config;
    }

    public static void init(Context context, String appId, String appKey) {
        wwm.wv().init(context.getApplicationContext(), appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** Nothing to check: the stand-in has no third-party parts. */
    public static void integrationChecking(Context context) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String info = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceInfo(info));
    }
}
