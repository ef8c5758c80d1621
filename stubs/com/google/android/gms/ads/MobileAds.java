// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): nothing to
// start; every load is filled at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
