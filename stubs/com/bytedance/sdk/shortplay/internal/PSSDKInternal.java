// Stand-in for the short-play SDK's internal state (the SDK is not served): the application context PSSDK.init was given.
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;

public class PSSDKInternal {
    private static volatile Context context;

    public static void setContext(Context context) {
        PSSDKInternal.context = context;
    }

    /** The application context, or null before PSSDK.init. */
    public static Context getContext() {
        return context;
    }
}
