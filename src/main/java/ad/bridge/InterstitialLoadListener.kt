package ad.bridge

import ad.pangle.PangleAdapter
import ads.bridge.PlayAdLoader
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdLoadCallback
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig

class InterstitialLoadListener(
    private val interstitialAd: PlayInterstitialAd,
    private val loadCallback: PAGMAdLoadCallback<PAGMInterstitialAd>,
) : AdLoadListener {
    /**
     * The ad is attached and priced before onSuccess, so the SDK can already call cachedAd() on
     * it. A missing registry entry means the request has ended.
     */
    override fun onAdLoaded(ad: CachedAd) {
        val pangleAdapter =
            PangleAdapter.registry[interstitialAd.noticeConfig.logRequestId]
        if (pangleAdapter != null) {
            pangleAdapter.candidates.add(interstitialAd)
            interstitialAd.loadedAd = ad
            interstitialAd.setClientBiddingCpm(ad.ecpm)
            loadCallback.onSuccess(interstitialAd)
        } else {
            // No pending request for this ad any more: keep it cached for later use
            PlayAdLoader.cacheAd(ad)
            loadCallback.onFailure(PAGMErrorModel(-1, "adn_timeout"))
        }
    }

    /**
     * The code is ignored, and a null msg is reported as the text "null".
     */
    override fun onAdFailed(
        noticeConfig: NoticeConfig,
        code: String?,
        msg: String?,
    ) {
        loadCallback.onFailure(PAGMErrorModel(-1, "$msg"))
    }

}
