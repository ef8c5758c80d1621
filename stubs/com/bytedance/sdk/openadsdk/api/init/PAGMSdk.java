// Stand-in for Pangle's mediation SDK entry: init always succeeds, reported on the main looper; no network.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.mediation.config.SdkInfo;

public class PAGMSdk {
    private static volatile boolean initialized;

    public interface PAGMInitCallback {
        void success(PAGMInitSuccessModel model);

        void fail(PAGErrorModel model);
    }

    /**
     * Ignores the config and always succeeds, unlike Pangle, which checks the config and can call
     * fail.
     */
    public static void init(Context context, PAGMConfig config, PAGMInitCallback callback) {
        SdkInfo.current().setContext(context.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) {
                callback.success(new PAGMInitSuccessModel());
            }
        });
    }

    public static boolean isWorkable(Context context) {
        return initialized;
    }
}
