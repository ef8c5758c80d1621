// Stand-in for a Vungle interstitial ad: fills at once; play reports start, impression and end.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void play(Context context) {
        reportPlay(true);
    }
}
