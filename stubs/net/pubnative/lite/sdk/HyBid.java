// Stand-in for the HyBid SDK entry: initialisation succeeds at once on the main looper; no network.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class HyBid {
    private static volatile boolean initialized;

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitialisationFinished(true);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getHyBidVersion() {
        return "stand-in";
    }
}
