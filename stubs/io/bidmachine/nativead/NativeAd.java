// Stand-in for a BidMachine native ad: every load fills at once on the main looper with plain assets; registering a view counts an impression.
package io.bidmachine.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Each load reports success on the main looper and the assets are fixed text, unlike BidMachine,
 * whose load fetches a served ad and can fail.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeListener listener;
    private String placementId;

    public NativeAd(Context context) {
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public void load(NativeRequest request) {
        placementId = request.placementId;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getTitle() {
        return "BidMachine ad";
    }

    public String getDescription() {
        return "Placement " + placementId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public float getRating() {
        return 0f;
    }

    public void registerView(View view) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdImpression(this);
            }
        });
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
