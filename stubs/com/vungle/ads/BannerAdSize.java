// Stand-in for the Vungle banner sizes.
package com.vungle.ads;

public enum BannerAdSize {
    BANNER_SHORT,
    BANNER,
    BANNER_LEADERBOARD,
    VUNGLE_MREC
}
