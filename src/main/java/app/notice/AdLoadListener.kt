package app.notice

import com.zenvovia.play.ad.bubu.notice.NoticeConfig

/**
 * Hears the outcome of one ad load: the loaded ad, or the config that failed with its code and
 * message.
 */
interface AdLoadListener {
    fun onAdLoaded(ad: CachedAd)

    fun onAdFailed(config: NoticeConfig, errorCode: String?, errorMsg: String?)
}
