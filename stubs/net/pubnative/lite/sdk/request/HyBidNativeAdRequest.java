// Stand-in for a HyBid native ad request: every request fills at once on the main looper.
package net.pubnative.lite.sdk.request;

import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.models.NativeAd;

public class HyBidNativeAdRequest {
    public interface RequestListener {
        void onRequestSuccess(NativeAd ad);

        void onRequestFail(Throwable error);
    }

    public void load(String zoneId, RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestSuccess(new NativeAd(zoneId)));
    }
}
