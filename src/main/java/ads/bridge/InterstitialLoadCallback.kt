/*
 * Relays the result of loading an interstitial candidate to the Pangle mediation load callback. On
 * success the candidate joins the `candidates` of the adapter registered under its request id,
 * takes the loaded ad, and uses the ad's ecpm as its bid price before success is reported.
 */
package ads.bridge

import ad.pangle.PangleAdapter
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig

class InterstitialLoadCallback(
    private val interstitialAd: PlayInterstitialAd,
    private val callback: PAGMAdLoadCallback<PAGMInterstitialAd>
) : AdLoadListener {

    override fun onAdLoaded(ad: CachedAd) {
        val key = interstitialAd.noticeConfig.logRequestId
        // Without an adapter under this request id, the loaded ad is destroyed rather than kept,
        // and the load fails.
        val adapter = PangleAdapter.registry[key]
        if (adapter != null) {
            adapter.candidates.add(interstitialAd)
            interstitialAd.loadedAd = ad
            interstitialAd.setClientBiddingCpm(ad.ecpm)
            callback.onSuccess(interstitialAd)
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
