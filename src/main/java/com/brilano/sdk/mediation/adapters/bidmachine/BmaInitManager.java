package com.brilano.sdk.mediation.adapters.bidmachine;

import android.content.Context;
import android.text.TextUtils;

import com.brilano.sdk.core.api.ATBidRequestInfoListener;
import com.brilano.sdk.core.api.ATInitMediation;
import com.brilano.sdk.core.api.MediationInitCallback;

import io.bidmachine.BidMachine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Initialises BidMachine once for all Bma adapters and answers the network's name, version,
 * consent and bid token.
 */
public class BmaInitManager extends ATInitMediation {

    private static final BmaInitManager INSTANCE = new BmaInitManager();

    private final List<MediationInitCallback> pending = new ArrayList<>();
    private boolean initializing;

    public static BmaInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls made while init runs wait for it and all hear the same result; once initialised,
     * success is reported at once.
     */
    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback) {
        if (BidMachine.isInitialized()) {
            callback.onSuccess();
            return;
        }
        String sourceId = getStringFromMap(serviceExtras, "source_id");
        if (TextUtils.isEmpty(sourceId)) {
            callback.onFail("bidmachine: source_id is empty");
            return;
        }
        pending.add(callback);
        if (initializing) {
            return;
        }
        initializing = true;
        BidMachine.initialize(context, sourceId, new BidMachine.InitializationCallback() {
            @Override
            public void onInitialized() {
                List<MediationInitCallback> callbacks;
                synchronized (BmaInitManager.this) {
                    initializing = false;
                    callbacks = new ArrayList<>(pending);
                    pending.clear();
                }
                for (MediationInitCallback waiting : callbacks) {
                    waiting.onSuccess();
                }
            }
        });
    }

    /**
     * The bid payload the server passed under "payload"; empty when the load is not from a bid.
     */
    public static String getBidPayload(Map<String, Object> serviceExtras) {
        return getStringFromMap(serviceExtras, "payload");
    }

    @Override
    public String getNetworkVersion() {
        return BidMachine.VERSION;
    }

    @Override
    public String getNetworkName() {
        return "BidMachine";
    }

    public boolean setUserDataConsent(Context context, boolean isPersonalized, boolean isEUTraffic) {
        BidMachine.setSubjectToGDPR(isEUTraffic);
        BidMachine.setConsentConfig(isPersonalized, "");
        return true;
    }

    /**
     * BidMachine's token serves every format, so format only names the caller's ad type.
     */
    public void getBidRequestInfo(Context context, Map<String, Object> serviceExtras, int format, ATBidRequestInfoListener listener) {
        String token = BidMachine.getBidToken(context);
        if (TextUtils.isEmpty(token)) {
            listener.onFailed("bidmachine: no bid token for format " + format);
        } else {
            listener.onSuccess(token);
        }
    }
}
