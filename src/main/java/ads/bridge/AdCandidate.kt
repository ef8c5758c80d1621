package ads.bridge

import android.app.Activity
import android.view.ViewGroup
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

/**
 * An ad of another platform that a Bubume adapter loaded for one Pangle request. PangleAdapter
 * weighs it against Pangle's own ad by eCPM and shows the better one.
 */
interface AdCandidate {
    fun cachedAd(): CachedAd?

    fun noticeConfig(): NoticeConfig

    fun showInfo(): PlayShowInfo?

    fun ecpm(): Double

    fun isExpired(): Boolean = cachedAd()?.isCacheExpired == true

    /** Reports the state of the held ad to the listener; no request starts here. */
    fun loadAd(adLoadListener: AdLoadListener)

    fun loadAd(onLoadSuccess: () -> Unit, onLoadError: (String?, String) -> Unit) {
        loadAd(object : AdLoadListener {
            override fun onAdLoaded(ad: CachedAd) = onLoadSuccess()

            override fun onAdFailed(config: NoticeConfig, errorCode: String?, errorMsg: String?) =
                onLoadError(errorCode, errorMsg.toString())
        })
    }

    fun show(activity: Activity, playActionListener: PlayActionListener, viewGroup: ViewGroup?)
}
