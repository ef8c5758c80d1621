package com.bytedance.sdk.openadsdk.mediation.rewardloader;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.core.request.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.core.request.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;

/**
 * Shared steps of a mediation loader: it creates the slot's adapter, builds the parameters the
 * adapter reads, and pairs each result with its request.
 */
public abstract class AdLoaderBase<C extends PAGMAdConfiguration> {

    // 41009: the slot's adapter class could not be created
    private static final int ERROR_NO_ADAPTER = 41009;

    public abstract void loadAd(@NonNull AdRequest2 adRequest, @NonNull RewardAdCallback callback);

    /**
     * Creates the adapter named by the slot. On failure the callback hears of it here and null is
     * returned.
     */
    protected PAGMAdapter obtainAdapter(AdRequest2 adRequest, RewardAdCallback callback) {
        String adapterClass = adRequest.getSlotConfig().getAdapterClass();
        try {
            return Class.forName(adapterClass).asSubclass(PAGMAdapter.class).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            callback.onAdFailed(wrapError(adRequest, new AdError2(ERROR_NO_ADAPTER, "no adapter " + adapterClass)));
            return null;
        }
    }

    protected Pair<AdRequest2, PAGMRewardAd> wrapAd(AdRequest2 adRequest, PAGMRewardAd ad) {
        return new Pair<>(adRequest, ad);
    }

    protected Pair<AdRequest2, AdError2> wrapError(AdRequest2 adRequest, AdError2 error) {
        return new Pair<>(adRequest, error);
    }

    /**
     * The server parameters of the request: the adapters read the network's slot under
     * adn_slot_id.
     */
    public static Bundle requestInfo(AdRequest2 adRequest) {
        Bundle bundle = new Bundle();
        bundle.putString("adn_slot_id", adRequest.getSlotConfig().getAdnSlotId());
        return bundle;
    }

    /**
     * What a report of this load names: the adapter and network versions and the slot.
     */
    public static Bundle reportInfo(PAGMAdapter adapter, AdSlotConfig slotConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("adapter_version", adapter.getAdapterVersion());
        bundle.putString("adn_sdk_version", adapter.getSDKVersionInfo());
        bundle.putString("adn_slot_id", slotConfig.getAdnSlotId());
        return bundle;
    }
}
