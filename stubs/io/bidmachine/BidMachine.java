// Stand-in for the BidMachine SDK entry: initialisation succeeds at once on the main looper, consent is only kept, bid tokens are made here; no network.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BidMachine {
    public static final String VERSION = "stand-in";

    private static volatile boolean initialized;
    private static boolean subjectToGDPR;
    private static boolean consentGiven;
    private static String consentString;

    public interface InitializationCallback {
        void onInitialized();
    }

    public static void initialize(Context context, String sourceId, InitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) {
                callback.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setSubjectToGDPR(boolean subject) {
        subjectToGDPR = subject;
    }

    public static void setConsentConfig(boolean hasConsent, String consent) {
        consentGiven = hasConsent;
        consentString = consent;
    }

    public static String getBidToken(Context context) {
        return UUID.randomUUID().toString();
    }
}
