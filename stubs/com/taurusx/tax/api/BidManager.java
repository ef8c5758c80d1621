// Stand-in for TaurusX bidding: hands out a token made here, on the main looper.
package com.taurusx.tax.api;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BidManager {
    private static final BidManager INSTANCE = new BidManager();

    public static BidManager getInstance() {
        return INSTANCE;
    }

    public void getToken(String adUnitId, OnTaurusXTokenListener listener) {
        String token = adUnitId + ":" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> listener.getToken(token));
    }
}
