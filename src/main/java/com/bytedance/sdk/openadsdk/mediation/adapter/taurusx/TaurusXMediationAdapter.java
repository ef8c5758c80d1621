/*
 * Bridges the Pangle mediation adapter interface to the TaurusX SDK: it starts the SDK once with
 * the app id and privacy flags, returns real-time bidding tokens, and hands each ad format to its
 * own Tx* class. Every load method checks its configuration, builds a fresh per-format object and
 * calls loadAd on it; that object then reports success or failure through the callback it was
 * given. Bidding tokens and ad loads are both keyed by the "adn_slot_id" server parameter.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.taurusx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.feed.PAGMNativeAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration;
import com.taurusx.tax.api.BidManager;
import com.taurusx.tax.api.OnTaurusXTokenListener;
import com.taurusx.tax.api.TaurusXAds;

import java.util.ArrayList;
import java.util.List;

public class TaurusXMediationAdapter extends PAGMAdapter {

    private static final String TAG = "WebEyeMediationAdapter";

    @Override
    public String getSDKVersionInfo() {
        return TaurusXAds.getSdkVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "1.13.1.1";
    }

    @Override
    public void initialize(@NonNull PAGMInitConfiguration configuration, @NonNull PAGMInitializationCompleteCallback callback) {
        // The whole block runs only while the SDK reports that it is not initialized; otherwise
        // success is reported straight away.
        if (!TaurusXAds.isInitialized()) {
            // The app id comes from the server parameters; an empty or missing value fails with
            // code 0 before the context is checked.
            String appId = configuration.getServerParameters().getString("app_id");
            Context context = configuration.getContext();

            if (TextUtils.isEmpty(appId)) {
                callback.onInitializationFailed(new PAGMErrorModel(0, "empty appid"));
                return;
            }
            if (context == null) {
                callback.onInitializationFailed(new PAGMErrorModel(1, "empty context"));
                return;
            }

            // Each privacy flag is forwarded only when it is 0 or 1, so any other value leaves the
            // SDK's own setting untouched. GDPR is inverted on the way in: a consent of 0 sets
            // data collection to 1, and a consent of 1 sets it to 0.
            if (configuration.getGdprConsent() == 0 || configuration.getGdprConsent() == 1) {
                TaurusXAds.setGDPRDataCollection(configuration.getGdprConsent() == 0 ? 1 : 0);
            }
            // CCPA is passed through unchanged: a value of 0 becomes 0 and a value of 1 becomes 1.
            if (configuration.getDoNotSell() == 0 || configuration.getDoNotSell() == 1) {
                TaurusXAds.setCCPADoNotSell(configuration.getDoNotSell() == 0 ? 0 : 1);
            }

            // COPPA is also passed through unchanged, like the CCPA flag above.
            if (configuration.getChildDirected() == 0 || configuration.getChildDirected() == 1) {
                TaurusXAds.setCOPPAIsAgeRestrictedUser(configuration.getChildDirected() == 0 ? 0 : 1);
            }

            // The channel is set before init, so the SDK already has it when it starts.
            TaurusXAds.setChannel("Pangle");
            TaurusXAds.init(context, appId);
            // Success is reported as soon as init is called, without waiting for any signal from
            // the SDK.
            callback.onInitializationSucceeded();
        } else {
            callback.onInitializationSucceeded();
        }
    }

    @Override
    public void getBiddingToken(PAGMRtbConfiguration rtbConfiguration, final PAGMRtbCallback callback) {
        // Tokens are only requested after initialize has brought the SDK up; otherwise the call
        // fails with code 2.
        if (!TaurusXAds.isInitialized()) {
            callback.onFailure(new PAGMErrorModel(2, "taurusx not init"));
            return;
        }

        if (rtbConfiguration == null || rtbConfiguration.getServerParameters() == null) {
            return;
        }

        // The token arrives asynchronously in the listener and is forwarded to the callback
        // unchanged.
        BidManager.getInstance().getToken(rtbConfiguration.getServerParameters().getString("adn_slot_id"), new OnTaurusXTokenListener() {
            @Override
            public void getToken(String token) {
                callback.onSuccess(token);
            }
        });
    }

    @Nullable
    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(@NonNull Context context) {
        // These are the same two sizes that TxBannerAd.getBannerSizeCollection returns, 320x50 and
        // 300x250, so both lists have to be changed together.
        List<PAGMBannerSize> standardBannerSizes = new ArrayList<>();
        standardBannerSizes.add(new PAGMBannerSize(320, 50));
        standardBannerSizes.add(new PAGMBannerSize(300, 250));
        return new PAGMBannerUtils.PAGMBannerCollection(standardBannerSizes, true);
    }

    @Override
    public void loadBannerAd(@NonNull PAGMBannerAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // TxBannerAd casts the context to Activity, so any other context is rejected here with
        // code -1 rather than failing later on that cast.
        if (configuration == null || configuration.getContext() == null || !(configuration.getContext() instanceof Activity)) {
            callback.onFailure(new PAGMErrorModel(-1, "context_not_activity"));
            return;
        }
        new TxBannerAd(configuration, callback).loadAd();
    }

    @Override
    public void loadNativeAd(@NonNull PAGMNativeAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMNativeAd> callback) {
        if (configuration == null || configuration.getContext() == null) {
            return;
        }
        new TxNativeAd(configuration, callback).loadAd();
    }

    @Override
    public void loadInterstitialAd(@NonNull PAGMInterstitialAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        if (configuration == null || configuration.getContext() == null) {
            return;
        }
        new TxInterstitialAd(configuration, callback).loadAd();
    }

    @Override
    public void loadRewardAd(@NonNull PAGMRewardAdConfiguration configuration, @NonNull PAGMAdLoadCallback<PAGMRewardAd> callback) {
        if (configuration == null || configuration.getContext() == null) {
            return;
        }
        new TxRewardedAd(configuration, callback).loadAd();
    }
}
