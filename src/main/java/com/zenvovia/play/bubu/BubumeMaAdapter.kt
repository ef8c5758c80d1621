/*
 * Plugs a custom ad source into Pangle mediation through the PAGMAdapter hooks for the TOPON
 * platform. It reports fixed version strings, marks itself initialized at once, and serves
 * app-open and interstitial requests. Each load asks PlayAdLoader for a notice config for the
 * platform and ad type. If the config's mediation id is empty, the load fails the mediation
 * callback. Otherwise it wraps the config and passes it to PlayAdLoader.loadAd with a listener
 * holding both the wrapper and the callback.
 */
package com.zenvovia.play.bubu

import app.pangle.ad.AppOpenAdWrapper
import app.pangle.ad.AppOpenLoadListener
import app.pangle.ad.InterstitialAdWrapper
import app.pangle.ad.InterstitialLoadListener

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

class BubumeMaAdapter : PAGMAdapter() {

    override fun getAdapterVersion(): String {
        return "1.0.0"
    }

    override fun getSDKVersionInfo(): String {
        return "1.0.0"
    }

    override fun initialize(configuration: PAGMInitConfiguration, callback: PAGMInitializationCompleteCallback) {
        // Reports success without reading the configuration, so Pangle may request loads straight
        // away.
        callback.onInitializationSucceeded()
    }

    override fun loadAppOpenAd(configuration: PAGMAppOpenAdConfiguration, callback: PAGMAdLoadCallback<PAGMAppOpenAd>) {
        // cachedAds only serves as the receiver of let and is never read, so a new wrapper is
        // built on every call. Since let is inline, the return below leaves loadAppOpenAd itself,
        // and loadAd is never reached after a failure.
        val openAdWrapper = PlayAdLoader.cachedAds.let {
            val noticeConfig = PlayAdLoader.buildNoticeConfig(PlayPlatform.TOPON, PlayAdType.SPLASH, configuration)
            if (noticeConfig.adMediationId.isEmpty()) {
                callback.onFailure(PAGMErrorModel(-1, "read_config_id_error"))
                return
            }
            AppOpenAdWrapper(noticeConfig)
        }
        PlayAdLoader.loadAd(openAdWrapper.noticeConfig, configuration.context, AppOpenLoadListener(openAdWrapper, callback))
    }
    /**
     * Same flow as loadAppOpenAd, with the interstitial ad type and wrapper.
     */
    override fun loadInterstitialAd(
        configuration: PAGMInterstitialAdConfiguration,
        callback: PAGMAdLoadCallback<PAGMInterstitialAd>
    ) {
        val openAdWrapper = PlayAdLoader.cachedAds.let {
            val noticeConfig = PlayAdLoader.buildNoticeConfig(PlayPlatform.TOPON, PlayAdType.INTERSTITIAL, configuration)
            if (noticeConfig.adMediationId.isEmpty()) {
                callback.onFailure(PAGMErrorModel(-1, "read_config_id_error"))
                return
            }
            InterstitialAdWrapper(noticeConfig)
        }
        PlayAdLoader.loadAd(openAdWrapper.noticeConfig, configuration.context, InterstitialLoadListener(openAdWrapper, callback))
    }
}
