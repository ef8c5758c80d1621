// Stand-in for a Vungle rewarded ad: fills at once; play reports start, impression and end.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void play(Context context) {
        reportPlay(true);
    }
}
