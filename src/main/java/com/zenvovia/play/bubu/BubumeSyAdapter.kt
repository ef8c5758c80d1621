/*
 * Adapts the INHOUSE platform to Pangle mediation through the PAGMAdapter hooks. It answers
 * version queries with fixed strings and initializes immediately. For each app-open or
 * interstitial request, it builds a notice config through PlayAdLoader for that platform and ad
 * type. An empty mediation id ends the request with onFailure. Otherwise a new PlayAppOpenAd or
 * PlayInterstitialAd wraps the config, and PlayAdLoader.loadAd runs with a callback object tying
 * that wrapper to the Pangle callback.
 */
package com.zenvovia.play.bubu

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

import ads.bridge.AppOpenLoadCallback
import ads.bridge.PlayAppOpenAd
import ads.bridge.InterstitialLoadCallback
import ads.bridge.PlayInterstitialAd
import ads.bridge.PlayAdLoader

class BubumeSyAdapter : PAGMAdapter() {

    override fun getAdapterVersion(): String {
        return "1.0.0"
    }

    override fun getSDKVersionInfo(): String {
        return "1.0.0"
    }

    override fun initialize(configuration: PAGMInitConfiguration, callback: PAGMInitializationCompleteCallback) {
        // Initialization always succeeds here, regardless of the configuration given.
        callback.onInitializationSucceeded()
    }

    override fun loadAppOpenAd(configuration: PAGMAppOpenAdConfiguration, callback: PAGMAdLoadCallback<PAGMAppOpenAd>) {
        // let is called on cachedAds but the value is not used, so the wrapper is always new. The
        // return inside the inline block returns from loadAppOpenAd, leaving the request ended by
        // the single onFailure call.
        val openAdWrapper = PlayAdLoader.cachedAds.let {
            val noticeConfig = PlayAdLoader.buildNoticeConfig(PlayPlatform.INHOUSE, PlayAdType.SPLASH, configuration)
            if (noticeConfig.adMediationId.isEmpty()) {
                callback.onFailure(PAGMErrorModel(-1, "read_config_id_error"))
                return
            }
            PlayAppOpenAd(noticeConfig)
        }
        System.currentTimeMillis()
        PlayAdLoader.loadAd(openAdWrapper.noticeConfig, configuration.context, AppOpenLoadCallback(openAdWrapper, callback))
    }
    /**
     * Same steps as loadAppOpenAd for the INTERSTITIAL type, wrapping in PlayInterstitialAd.
     */
    override fun loadInterstitialAd(
        configuration: PAGMInterstitialAdConfiguration,
        callback: PAGMAdLoadCallback<PAGMInterstitialAd>
    ) {
        val openAdWrapper = PlayAdLoader.cachedAds.let {
            val noticeConfig = PlayAdLoader.buildNoticeConfig(PlayPlatform.INHOUSE, PlayAdType.INTERSTITIAL, configuration)
            if (noticeConfig.adMediationId.isEmpty()) {
                callback.onFailure(PAGMErrorModel(-1, "read_config_id_error"))
                return
            }
            PlayInterstitialAd(noticeConfig)
        }
        PlayAdLoader.loadAd(openAdWrapper.noticeConfig, configuration.context, InterstitialLoadCallback(openAdWrapper, callback))
    }
}
