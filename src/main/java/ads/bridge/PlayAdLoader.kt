/*
 * Builds request configs from Pangle mediation parameters and loads ads by platform. It keeps a
 * process-wide cache that holds one ad per mediation id. cacheAd fills the cache, and loadAd for
 * AdMob and TopOn takes from it before starting a network load. Every path hands the given
 * AdLoadListener on to a loader or calls it directly.
 */
package ads.bridge

import ad.bridge2.AdSlot
import ad.bridge2.TopOnAdWrapper
import ad.pangle.AesCrypto
import android.content.Context
import app.ads.AdNetworkHelper
import app.notice.AdLoadListener
import app.notice.CachedAd
import app.notice.EcpmCachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.ext.umap.PlayPlatform
import com.zenvovia.play.mainview.PlaySdk
import java.util.concurrent.ConcurrentHashMap

object PlayAdLoader {

    val cachedAds = ConcurrentHashMap<String, CachedAd>() // 缓存的广告: key=adMediationId

    fun buildNoticeConfig(playPlatform: PlayPlatform, playAdType: PlayAdType, configuration: PAGMAdConfiguration): NoticeConfig {
        val bundle = configuration.mediationExtras
        // Missing extras or keys yield empty strings rather than null.
        val requestId = bundle?.getString("media_request_id").orEmpty()
        val mediaGroupId = bundle?.getString("media_mediation_group_id").orEmpty()
        val mediaScene = bundle?.getString("media_scene").orEmpty()
        val slotId = configuration.serverParameters.getString("adn_slot_id").orEmpty()
        // The slot id arrives encrypted and is decrypted with the SDK key; a null result becomes
        // an empty unit id.
        val unionId = AesCrypto.decrypt(slotId, PlaySdk.pangleAdnDecryptKey).orEmpty()
        val platform = "hb_pangle"
        val noticeConfig = NoticeConfig(playPlatform, unionId, playAdType, mediaGroupId, mediaScene, requestId, platform)
        return noticeConfig
    }

    fun loadFromAdn(config: NoticeConfig, context: Context, adLoadListener: AdLoadListener) {
        val slot = AdSlot(config)
        slot.loadAd(context, adLoadListener)
    }

    // 缓存广告: 同一 adMediationId 只保留未过期且 ecpm 更高的广告
    fun cacheAd(ad: CachedAd) {
        if (ad.isCacheExpired) {
            ad.destroy()
            return
        }
        val old = cachedAds[ad.noticeConfig.adMediationId]
        // An unexpired cached ad with strictly higher ecpm wins. With old 3.0 and new 2.0, the new
        // ad is destroyed. With new 5.0, or an equal 3.0, the new ad replaces the old one, and the
        // old one is destroyed.
        if (old != null && !old.isCacheExpired && old.ecpm > ad.ecpm) {
            ad.destroy()
            return
        }
        cachedAds[ad.noticeConfig.adMediationId] = ad
        old?.destroy()
    }

    // 按平台加载广告: AdMob 和 TopOn 优先使用未过期的缓存
    fun loadAd(config: NoticeConfig, context: Context, adLoadListener: AdLoadListener) {
        when (config.playPlatform) {
            PlayPlatform.ADMOB -> {
                // remove hands out each cached ad at most once. An expired one is destroyed and
                // treated as absent, which falls through to a network load.
                val cachedAd = cachedAds.remove(config.adMediationId)?.takeUnless { it.isCacheExpired.also { expired -> if (expired) it.destroy() } }
                if (cachedAd != null) {
                    // The reused ad takes this request's log request id, group and scene in place
                    // of those it was loaded with.
                    cachedAd.noticeConfig.logRequestId = config.logRequestId
                    cachedAd.noticeConfig.logMediationGroupId = config.logMediationGroupId
                    cachedAd.noticeConfig.logAdScene = config.logAdScene
                    adLoadListener.onAdLoaded(cachedAd)
                } else {
                    // AdMob loads are started on the main thread, while the TopOn wrapper below is
                    // called directly.
                    AdNetworkHelper.runOnMainThread {
                        loadFromAdn(config, context, adLoadListener)
                    }
                }
            }

            PlayPlatform.TOPON -> {
                val cachedAd = cachedAds.remove(config.adMediationId)?.takeUnless { it.isCacheExpired.also { expired -> if (expired) it.destroy() } }
                if (cachedAd != null) {
                    cachedAd.noticeConfig.logRequestId = config.logRequestId
                    cachedAd.noticeConfig.logMediationGroupId = config.logMediationGroupId
                    cachedAd.noticeConfig.logAdScene = config.logAdScene
                    adLoadListener.onAdLoaded(cachedAd)
                } else {
                    val topOnAdWrapper = TopOnAdWrapper(config)
                    topOnAdWrapper.load(context, adLoadListener)
                }
            }

            PlayPlatform.INHOUSE -> {
                // In-house ads skip the cache and always start a fresh load.
                val ad = EcpmCachedAd(config)
                ad.load(context, adLoadListener)
            }

            else -> {
                // Any other platform fails at once, with a null error code and a fixed
                // unsupported-platform message.
                adLoadListener.onAdFailed(config, null, "不支持的广告平台")
            }
        }
    }
}
