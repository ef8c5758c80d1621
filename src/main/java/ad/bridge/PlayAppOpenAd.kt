/*
 * Wraps one loaded ad as a Pangle app-open ad that also serves as an AdCandidate in the adapter's
 * candidate list. The load listener sets loadedAd and the bid price before calling onSuccess, so
 * cachedAd, ecpm and show only yield an ad after that. showAd is Pangle's entry point: it checks
 * readiness, then plays the ad through an AppOpenPlayListener that reports events back to this
 * object.
 */
package ad.bridge

import android.app.Activity
import android.view.ViewGroup
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo
import ads.bridge.AdCandidate

class PlayAppOpenAd(@JvmField val noticeConfig: NoticeConfig) : PAGMAppOpenAd(), AdCandidate {
    companion object {
        const val defaultCode =0
    }
    @JvmField var loadedAd: CachedAd? = null
    @JvmField var isShowRequested = false
    @JvmField var showInfo: PlayShowInfo? = null

    override fun loadAd(listener: AdLoadListener) {
        // Intentionally empty: the listener is not used by this ad
    }
    override fun cachedAd(): CachedAd? = loadedAd
    fun isShowRequested(): Boolean = isShowRequested
    /**
     * Reads 0.0 until the load listener sets loadedAd.
     */
    override fun ecpm(): Double = loadedAd?.ecpm ?: 0.0
    override fun noticeConfig(): NoticeConfig = this.noticeConfig

    override fun showAd(activity: Activity?, bundle: MutableMap<String, Any>?) {
        // Marked before the readiness check, so it stays true even when the show fails.
        isShowRequested = true
        if (activity != null && loadedAd != null) {
            show(activity, AppOpenPlayListener(this), null)
        } else {
            pagmAppOpenAdCallback?.onAdShowFailed(PAGMErrorModel(-1, "ad_not_ready"))
        }
    }

    override fun show(activity: Activity, playActionListener: PlayActionListener, viewGroup: ViewGroup?) {
        // Set again here because show can also be called directly, not only through showAd.
        isShowRequested = true
        val ad = loadedAd
        if (ad == null) {
            playActionListener.onAdClosed("ad_not_ready")
            return
        }
        ad.show(activity, playActionListener, viewGroup)
    }
    override fun showInfo(): PlayShowInfo? = showInfo
}
