// Stand-in for the TaurusX SDK entry: init succeeds at once and privacy settings are only kept; no network.
package com.taurusx.tax.api;

import android.content.Context;

public class TaurusXAds {
    private static volatile boolean initialized;
    private static int gdprDataCollection = -1;
    private static int ccpaDoNotSell = -1;
    private static int coppaAgeRestricted = -1;
    private static String channel;

    public static String getSdkVersion() {
        // A fixed text stands in here for the version string the SDK reports.
        return "stand-in";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setGDPRDataCollection(int value) {
        gdprDataCollection = value;
    }

    public static void setCCPADoNotSell(int value) {
        ccpaDoNotSell = value;
    }

    public static void setCOPPAIsAgeRestrictedUser(int value) {
        coppaAgeRestricted = value;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void init(Context context, String appId) {
        initialized = true;
    }
}
