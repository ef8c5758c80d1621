// Plain stand-in for Meta Audience Network (the served 5.8.0 loads a dex at run time): an init that
// succeeds.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
