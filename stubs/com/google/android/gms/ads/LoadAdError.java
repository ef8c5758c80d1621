// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): a load error
// (never given, as every load is filled).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
