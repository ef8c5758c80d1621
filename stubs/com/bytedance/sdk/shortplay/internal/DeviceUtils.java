// Stand-in for the short-play SDK's device helper (the SDK is not served): a user id made once per install and kept.
package com.bytedance.sdk.shortplay.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {
    /** The install's user id, or "" before PSSDK.init. */
    public static String getUserID() {
        Context context = PSSDKInternal.getContext();
        if (context == null) return "";
        SharedPreferences prefs = context.getSharedPreferences("pssdk_device", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }
}
