// Stand-in for the events of a Vungle interstitial ad.
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
