// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): the paid event.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
