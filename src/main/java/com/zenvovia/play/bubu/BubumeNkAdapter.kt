/*
 * Serves Pangle mediation app-open and interstitial requests for the ADMOB platform through the
 * PAGMAdapter hooks. It returns fixed version strings and reports initialization success
 * immediately. A load builds a notice config from PlayAdLoader for the platform and requested ad
 * type. An empty mediation id fails the load with code -1. Otherwise the config is wrapped in
 * PlayAppOpenAd or PlayInterstitialAd and loaded through PlayAdLoader. The load uses a listener
 * built from the wrapper and the Pangle callback.
 */
package com.zenvovia.play.bubu

import ad.bridge.AppOpenLoadListener
import ad.bridge.PlayAppOpenAd
import ad.bridge.InterstitialLoadListener
import ad.bridge.PlayInterstitialAd

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitConfiguration
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMInitializationCompleteCallback
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAdConfiguration
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdConfiguration
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.ext.umap.PlayPlatform

import ads.bridge.PlayAdLoader

class BubumeNkAdapter : PAGMAdapter() {

    override fun getAdapterVersion(): String {
        return "1.0.0"
    }

    override fun getSDKVersionInfo(): String {
        return "1.0.0"
    }

    override fun initialize(configuration: PAGMInitConfiguration, callback: PAGMInitializationCompleteCallback) {
        // Success is reported unconditionally; the passed configuration is not inspected.
        callback.onInitializationSucceeded()
    }

    override fun loadAppOpenAd(configuration: PAGMAppOpenAdConfiguration, callback: PAGMAdLoadCallback<PAGMAppOpenAd>) {
        // The let receiver goes unused, so each call creates a fresh wrapper. The inline return on
        // an empty id exits this method, so the callback gets exactly one onFailure and loadAd is
        // skipped.
        val openAdWrapper = PlayAdLoader.cachedAds.let {
            val noticeConfig = PlayAdLoader.buildNoticeConfig(PlayPlatform.ADMOB, PlayAdType.SPLASH, configuration)
            if (noticeConfig.adMediationId.isEmpty()) {
                callback.onFailure(PAGMErrorModel(-1, "read_config_id_error"))
                return
            }
            PlayAppOpenAd(noticeConfig)
        }
        PlayAdLoader.loadAd(openAdWrapper.noticeConfig, configuration.context, AppOpenLoadListener(openAdWrapper, callback))
    }
    /**
     * Mirrors loadAppOpenAd but requests the INTERSTITIAL type and wraps in PlayInterstitialAd.
     */
    override fun loadInterstitialAd(
        configuration: PAGMInterstitialAdConfiguration,
        callback: PAGMAdLoadCallback<PAGMInterstitialAd>
    ) {
        val openAdWrapper = PlayAdLoader.cachedAds.let {
            val noticeConfig = PlayAdLoader.buildNoticeConfig(PlayPlatform.ADMOB, PlayAdType.INTERSTITIAL, configuration)
            if (noticeConfig.adMediationId.isEmpty()) {
                callback.onFailure(PAGMErrorModel(-1, "read_config_id_error"))
                return
            }
            PlayInterstitialAd(noticeConfig)
        }
        PlayAdLoader.loadAd(openAdWrapper.noticeConfig, configuration.context, InterstitialLoadListener(openAdWrapper, callback))
    }
}
