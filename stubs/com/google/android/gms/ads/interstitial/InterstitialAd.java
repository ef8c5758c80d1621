// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): an interstitial
// ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public class InterstitialAd extends StandInFullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        fill(callback, new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        showThen(null);
    }
}
