// Plain stand-in for the Mobile Ads API (play-services-ads-api is not served here): a request.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
