/*
 * Finishes a Pangle interstitial load once the ad source responds. Success requires a
 * PangleAdapter still registered under the config's logRequestId. The wrapper then joins that
 * adapter's candidates, receives the ad and takes its ecpm as the client bidding CPM, and only
 * then is Pangle told the load succeeded. Failures become a Pangle error with code -1.
 */
package app.pangle.ad

import ad.pangle.PangleAdapter
import ads.bridge.PlayAdLoader
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig

class InterstitialLoadListener(
    private val interstitialAd: InterstitialAdWrapper,
    private val callback: PAGMAdLoadCallback<PAGMInterstitialAd>,
): AdLoadListener {

    override fun onAdLoaded(ad: CachedAd) {
        val pangleAdapter = PangleAdapter.registry[interstitialAd.noticeConfig.logRequestId]
        if (pangleAdapter == null) {
            // No adapter is registered for this request any more: hand the ad back and report a timeout
            PlayAdLoader.cacheAd(ad)
            callback.onFailure(PAGMErrorModel(-1, "adn_timeout"))
            return
        }
        pangleAdapter.candidates.add(interstitialAd)
        // Storing the ad and price before onSuccess lets an immediate showAd find a loaded ad.
        interstitialAd.loadedAd = ad
        interstitialAd.setClientBiddingCpm(ad.ecpm)
        callback.onSuccess(interstitialAd)
    }

    override fun onAdFailed(config: NoticeConfig, errorCode: String?, errorMsg: String?) {
        // A null errorMsg is passed on as the literal text "null".
        callback.onFailure(PAGMErrorModel(-1, errorMsg.toString()))
    }

}
