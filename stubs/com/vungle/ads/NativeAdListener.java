// Stand-in for the events of a Vungle native ad.
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}
