package com.brilano.sdk.mediation.adapters.pubnative;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.ATBiddingListener;
import com.brilano.sdk.core.api.ATCustomLoadListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;

import net.pubnative.lite.sdk.HyBid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Initialises HyBid once for all PubNative adapters and reports their load results, to the
 * bidding listener for a bidding request and to the load listener otherwise.
 */
public class PubNativeInitManager extends ATInitMediation {

    private static final PubNativeInitManager INSTANCE = new PubNativeInitManager();

    private final List<MediationInitCallback> pending = new ArrayList<>();
    private boolean initializing;

    public static PubNativeInitManager getInstance() {
        return INSTANCE;
    }

    public static String getStringByMap(Map<String, Object> map, String key) {
        return getStringFromMap(map, key);
    }

    /**
     * The app token comes from "app_token". Calls made while init runs wait for it and all hear
     * the same result.
     */
    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        if (HyBid.isInitialized()) {
            callback.onSuccess();
            return;
        }
        String appToken = getStringByMap(serverExtra, "app_token");
        if (TextUtils.isEmpty(appToken)) {
            callback.onFail("pubnative: app_token is empty");
            return;
        }
        pending.add(callback);
        if (initializing) {
            return;
        }
        initializing = true;
        HyBid.initialize(appToken, (Application) context.getApplicationContext(), new HyBid.InitialisationListener() {
            @Override
            public void onInitialisationFinished(boolean success) {
                List<MediationInitCallback> callbacks;
                synchronized (PubNativeInitManager.this) {
                    initializing = false;
                    callbacks = new ArrayList<>(pending);
                    pending.clear();
                }
                for (MediationInitCallback waiting : callbacks) {
                    if (success) {
                        waiting.onSuccess();
                    } else {
                        waiting.onFail("pubnative: init failed");
                    }
                }
            }
        });
    }

    public void onAdLoadErrorCalled(boolean isBidding, ATBiddingListener biddingListener, ATCustomLoadListener loadListener, String msg) {
        if (isBidding) {
            if (biddingListener != null) {
                biddingListener.onBiddingFail(msg);
            }
        } else if (loadListener != null) {
            loadListener.onAdLoadError("", msg);
        }
    }

    /**
     * HyBid's bid points are thousandths of a USD eCPM, so 1100 points bid 1.1.
     */
    public void onAdLoadSuccessCalled(boolean isBidding, ATBiddingListener biddingListener, ATCustomLoadListener loadListener, int bidPoints, String creativeId) {
        if (isBidding) {
            if (biddingListener != null) {
                biddingListener.onBiddingSuccess(bidPoints / 1000.0, creativeId);
            }
        } else if (loadListener != null) {
            loadListener.onAdCacheLoaded();
        }
    }

    @Override
    public String getNetworkVersion() {
        return HyBid.getHyBidVersion();
    }

    @Override
    public String getNetworkName() {
        return "PubNative";
    }

    /**
     * HyBid takes no consent through this path, so the call reports it was not applied.
     */
    public boolean setUserDataConsent(Context context, boolean isPersonalized, boolean isEUTraffic) {
        return false;
    }
}
