/*
 * Adapts a CachedAd to Pangle's interstitial ad type so it can be ranked by ecpm and shown through
 * the mediation SDK. InterstitialLoadCallback sets loadedAd after a successful load. showAd then
 * shows that ad with an InterstitialPlayListener, which relays impression, click and close events
 * back to the Pangle callback.
 */
package ads.bridge

import android.app.Activity
import android.view.ViewGroup
import app.notice.AdEcpmState
import app.notice.AdLoadListener
import app.notice.CachedAd
import app.notice.EcpmCachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

/**
 * Wraps a CachedAd as an interstitial candidate; ecpm reads 0.0 until loadedAd is set.
 */
class PlayInterstitialAd(val noticeConfig: NoticeConfig) : PAGMInterstitialAd(), AdCandidate {

    var loadedAd: CachedAd? = null
    /**
     * Set on every show attempt, including attempts that fail because no ad is loaded.
     */
    var isShown = false
    /**
     * Filled by the play listener at impression.
     */
    var showInfo: PlayShowInfo? = null

    override fun noticeConfig() = noticeConfig
    override fun cachedAd() = loadedAd
    override fun showInfo() = showInfo

    override fun ecpm(): Double {
        return loadedAd?.ecpm ?: 0.0
    }

    /**
     * Only an EcpmCachedAd can be reported as loaded here; any other ad type, or no ad at all,
     * fails.
     */
    override fun loadAd(adLoadListener: AdLoadListener) {
        val ad = loadedAd
        if (ad == null) {
            adLoadListener.onAdFailed(noticeConfig, "-1", "load_platform_ad_error")
            return
        }
        if (ad is EcpmCachedAd) {
            when (ad.state) {
                AdEcpmState.ENTITY_LOADING -> {
                    // still loading: nothing to report yet
                }

                AdEcpmState.ENTITY_LOADED -> {
                    adLoadListener.onAdLoaded(ad)
                }

                else -> {
                    // Other states fail with the ad's own config, not this wrapper's.
                    adLoadListener.onAdFailed(ad.noticeConfig, "-1", "payload is empty")
                }
            }
        } else {
            adLoadListener.onAdFailed(noticeConfig, "-1", "load_platform_ad_error")
        }
    }

    override fun show(activity: Activity, playActionListener: PlayActionListener, adContainerView: ViewGroup?) {
        isShown = true
        val ad = loadedAd
        if (ad == null) {
            playActionListener.onAdClosed("ad_not_ready")
            return
        }
        ad.show(activity, playActionListener, adContainerView)
    }

    /**
     * A null activity or a missing ad goes to the Pangle callback as a show failure instead of
     * through a play listener.
     */
    override fun showAd(activity: Activity?, map: MutableMap<String, Any>?) {
        isShown = true
        val ad = loadedAd
        if (activity != null && ad != null) {
            show(activity, InterstitialPlayListener(this), null)
        } else {
            pagmInterstitialAdCallback?.onAdShowFailed(PAGMErrorModel(-1, "ad_not_ready"))
        }
    }
}
