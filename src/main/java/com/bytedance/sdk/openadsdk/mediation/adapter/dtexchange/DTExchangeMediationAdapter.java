/*
 * Connects the PAGM mediation framework to the Inneractive SDK. It reports the SDK and adapter
 * versions and initializes the SDK, skipping setup when the SDK says it is already initialized.
 * Each banner, reward or interstitial load goes to a new per-request ad object that loads itself
 * and reports through the caller's callback. Privacy flags and the GDPR consent string are pushed
 * into the SDK around the initialize call. The banner size list comes from the same
 * DTExchangeAdapterUtils helper the banner class checks requested sizes against.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeBannerAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeInterstitialRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange.ad.DTExchangeRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdConfiguration;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public class DTExchangeMediationAdapter extends PAGMAdapter {
    private static final String TAG = "DTExchange";

    @Override
    public String getSDKVersionInfo() {
        return InneractiveAdManager.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "8.4.0.0";
    }

    @Override
    public void initialize(PAGMInitConfiguration configuration, PAGMInitializationCompleteCallback callback) {
        // If the SDK reports it is already initialized, success is reported at once and no
        // parameters are checked, so repeated initialize calls never re-run setup.
        if (InneractiveAdManager.wasInitialized()) {
            callback.onInitializationSucceeded();
            return;
        }

        BaseBundle serverParameters = configuration.getServerParameters();
        String appId = serverParameters.getString("app_id");
        Context context = configuration.getContext();
        // The app id check runs before the context check, so a call missing both fails with code
        // 101, not 104.
        if (TextUtils.isEmpty(appId)) {
            PAGMErrorModel error = DTExchangeAdapterUtils.getAdapterError(101);
            callback.onInitializationFailed(error);
            return;
        }

        if (context == null) {
            callback.onInitializationFailed(DTExchangeAdapterUtils.getAdapterError(104));
            return;
        }


        // Consent flags are applied before the SDK initialize call, whatever the outcome of that
        // initialization.
        DTExchangeAdapterUtils.updatePrivacyConsent(configuration.getChildDirected(), configuration.getDoNotSell(),
                configuration.getGdprConsent());

        // Log verbosity is raised only when the configuration is in debug mode; otherwise the
        // SDK's level is left unchanged.
        if (configuration.isDebug()) {
            InneractiveAdManager.setLogLevel(2);
        }

        // The SDK calls this listener later. Only FyberInitStatus.SUCCESSFULLY counts as success,
        // and every other status is turned into an adapter error by the utility overload that
        // takes a status.
        InneractiveAdManager.initialize(context, appId, new OnFyberMarketplaceInitializedListener() {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus status) {
                if (OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY == status) {
                    callback.onInitializationSucceeded();
                } else {
                    callback.onInitializationFailed(DTExchangeAdapterUtils.getAdapterError(status));
                }
            }
        });
        // The consent string is read again from the server parameters and set right after the
        // initialize call is issued, without waiting for its callback; a null or empty string
        // leaves the SDK setting untouched.
        final String consentString = DTExchangeAdapterUtils.getGDPRConsentString(configuration.getServerParameters());
        if (!TextUtils.isEmpty(consentString)) {
            InneractiveAdManager.setGdprConsentString(consentString);
        }
    }

    @Override
    public PAGMBannerUtils.PAGMBannerCollection supportBannerSizeCollection(Context context) {
        // DTExchangeBannerAd.loadAd checks requested sizes against this same collection, so
        // changing it changes both what is advertised and what loads accept.
        return DTExchangeAdapterUtils.getBannerSizeCollection();
    }

    @Override
    public void loadBannerAd(PAGMBannerAdConfiguration configuration, PAGMAdLoadCallback<PAGMBannerAd> callback) {
        // Each load gets its own ad object, which reports back through the given callback.
        DTExchangeBannerAd admobBannerAd = new DTExchangeBannerAd(configuration, callback);
        admobBannerAd.loadAd();
    }

    @Override
    public void loadRewardAd(PAGMRewardAdConfiguration configuration, PAGMAdLoadCallback<PAGMRewardAd> callback) {
        DTExchangeRewardAd admobRewardAd = new DTExchangeRewardAd(configuration, callback);
        admobRewardAd.loadAd();
    }

    @Override
    public void loadInterstitialAd(PAGMInterstitialAdConfiguration configuration,
            PAGMAdLoadCallback<PAGMInterstitialAd> callback) {
        // When sub_ad_type is absent the default 16 is used. Only the value 17 routes to
        // DTExchangeInterstitialRewardAd; any other value, such as 16 or 0, routes to
        // DTExchangeInterstitialAd.
        int subAdType = configuration.getServerParameters().getInt("sub_ad_type",16);
        if(subAdType == 17){
            DTExchangeInterstitialRewardAd admobInterstitialAd = new DTExchangeInterstitialRewardAd(configuration,callback);
            admobInterstitialAd.loadAd();
        }else {
            DTExchangeInterstitialAd admobInterstitialAd = new DTExchangeInterstitialAd(configuration, callback);
            admobInterstitialAd.loadAd();
        }
    }
}
