/*
 * Adapts an already-loaded CachedAd to Pangle's app-open mediation ad, so Pangle can show it and
 * the host code can rank it as an AdCandidate. AppOpenLoadListener fills loadedAd once a load
 * succeeds. Pangle then calls showAd, which forwards to show with an AppOpenPlayListener that
 * relays show events back through pagmAppOpenAdCallback. showInfo is filled on impression.
 */
package app.pangle.ad

import android.app.Activity
import android.view.ViewGroup
import ads.bridge.AdCandidate
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

class AppOpenAdWrapper(@JvmField val noticeConfig: NoticeConfig): PAGMAppOpenAd(), AdCandidate {

    companion object {
        const val AD_TYPE = 0
    }

    @JvmField
    var loadedAd: CachedAd? = null

    @JvmField
    var showInfo: PlayShowInfo? = null

    /**
     * Set by either show path and never cleared here, so it stays true after the first show
     * attempt even if that attempt failed.
     */
    private var showRequested = false

    override fun loadAd(listener: AdLoadListener) {}

    override fun cachedAd() = loadedAd

    fun isShowRequested() = showRequested

    /**
     * With no ad loaded the reported bid is 0.0.
     */
    override fun ecpm() = loadedAd?.ecpm ?: 0.0

    override fun noticeConfig() = noticeConfig

    override fun showInfo() = showInfo

    override fun show(activity: Activity, playActionListener: PlayActionListener, displayView: ViewGroup?) {
        showRequested = true
        // With nothing loaded the listener gets a close carrying "ad_not_ready", which
        // AppOpenPlayListener reports as a show failure, not a dismissal.
        loadedAd?.show(activity, playActionListener, displayView)
            ?: playActionListener.onAdClosed("ad_not_ready")
    }

    override fun showAd(activity: Activity?, map: MutableMap<String, Any>?) {
        // The as? cast gives null when the map or key is missing or the value is not a ViewGroup,
        // and show then receives a null display view.
        val container = (map?.get("pangle_adn_key_splash_container") as? ViewGroup)
        showRequested = true
        if (activity == null || loadedAd == null) {
            pagmAppOpenAdCallback?.onAdShowFailed(PAGMErrorModel(-1, "ad_not_ready"))
        } else {
            show(activity, AppOpenPlayListener(this), container)
        }
    }

}
