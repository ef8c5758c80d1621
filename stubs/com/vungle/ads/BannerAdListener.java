// Stand-in for the events of a Vungle banner ad.
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
