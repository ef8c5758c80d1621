/*
 * Relays the result of loading an app-open candidate to the Pangle mediation load callback. On
 * success the candidate joins the `candidates` of the adapter registered under its request id,
 * takes the loaded ad, and uses the ad's ecpm as its bid price before success is reported.
 */
package ads.bridge

import ad.pangle.PangleAdapter
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.appopenad.PAGMAppOpenAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig

class AppOpenLoadCallback(
    private val appOpenAd: PlayAppOpenAd,
    private val callback: PAGMAdLoadCallback<PAGMAppOpenAd>
) : AdLoadListener {

    override fun onAdLoaded(ad: CachedAd) {
        val key = appOpenAd.noticeConfig.logRequestId
        // Without an adapter under this request id, the loaded ad is destroyed rather than kept,
        // and the load fails.
        val adapter = PangleAdapter.registry[key]
        if (adapter != null) {
            adapter.candidates.add(appOpenAd)
            appOpenAd.loadedAd = ad
            appOpenAd.setClientBiddingCpm(ad.ecpm)
            callback.onSuccess(appOpenAd)
        } else {
            ad.destroy()
            callback.onFailure(PAGMErrorModel(-1, "adn_timeout"))
        }
    }

    override fun onAdFailed(noticeConfig: NoticeConfig, errorCode: String?, errorMessage: String?) {
        // A null errorMessage becomes the text "null" through toString().
        callback.onFailure(PAGMErrorModel(-1, errorMessage.toString()))
    }
}
