/*
 * Loads a reward ad through a mediation adapter and reports the result to the caller's callback.
 * loadAd finds an adapter for the request, builds a reward configuration that merges the request's
 * slot and bid data with the global mediation config, and passes it to the adapter. The adapter's
 * success or failure is wrapped with the original request before reaching the callback.
 */
package com.bytedance.sdk.openadsdk.mediation.rewardloader;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.core.request.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.core.request.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.config.MediationConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.config.SdkInfo;

/**
 * rewardMediation的广告加载器
 *
 */
public class RewardAdLoader extends AdLoaderBase<PAGMRewardAdConfiguration> {


    /**
     * Reads the slot config once and uses it for both the report info and the ad extra; the bid
     * payload is null when the request has no bid result.
     */
    public PAGMRewardAdConfiguration createConfiguration(@NonNull final PAGMAdapter adapter, @NonNull AdRequest2 adRequest) {
        AdSlotConfig slotConfig = adRequest.getSlotConfig();
        return new PAGMRewardAdConfiguration(
                SdkInfo.current(),
                MediationConfigProvider.getInstance().getServerConfig(),
                adRequest.getBidResult() != null ? adRequest.getBidResult().getPayload() :null,
                AdLoaderBase.requestInfo(adRequest),
                AdLoaderBase.reportInfo(adapter, slotConfig),
                MediationConfigProvider.getInstance().getPrivacyConfig(),
                MediationConfigProvider.getInstance().getUserConfig(),
                MediationConfigProvider.getInstance().getLocalConfig(),
                MediationConfigProvider.getInstance().getDebugConfig(),
                slotConfig.getAdExtra());
    }

    @Override
    public void loadAd(@NonNull final AdRequest2 adRequest, @NonNull final RewardAdCallback callback) {
        // Any throwable from adapter lookup, configuration building or the adapter's loadRewardAd
        // call turns into a failure callback instead of escaping.
        try {
            PAGMAdapter adapter = obtainAdapter(adRequest, callback);
            // When no adapter is returned, this method calls neither callback method itself.
            if(adapter != null) {
                adapter.loadRewardAd(createConfiguration(adapter, adRequest), new PAGMAdLoadCallback<PAGMRewardAd>() {
                    @Override
                    public void onSuccess(PAGMRewardAd ad) {
                        // Wrapping with adRequest ties the loaded ad to the request that asked for
                        // it.
                        callback.onAdLoaded(wrapAd(adRequest, ad));
                    }

                    @Override
                    public void onFailure(@NonNull PAGMErrorModel error) {
                        // The adapter's error code and message carry over unchanged into AdError2.
                        callback.onAdFailed(wrapError(adRequest, new AdError2(error.getErrorCode(), error.getErrorMessage())));
                    }
                });
            }
        } catch (Throwable e) {
            // 41010: the adapter threw while loading
            callback.onAdFailed(wrapError(adRequest, new AdError2(41010, e.getMessage())));
        }
    }
}
