/*
 * Forwards show events from a PlayInterstitialAd's ad to its Pangle interstitial callback. Each
 * forward is skipped while that nullable callback is unset.
 */
package ads.bridge

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

class InterstitialPlayListener(private val ad: PlayInterstitialAd) : PlayActionListener {

    override fun onAdImpression(playShowInfo: PlayShowInfo) {
        ad.showInfo = playShowInfo
        // Revenue is multiplied by 1000 to get the bid price, so 0.002 becomes 2.0.
        ad.setClientBiddingCpm(playShowInfo.revenue * 1000)
        ad.pagmInterstitialAdCallback?.onAdShowed()
        ad.pagmInterstitialAdCallback?.onAdReturnRevenue(null)
    }

    override fun onAdClicked(playShowInfo: PlayShowInfo) {
        super.onAdClicked(playShowInfo)
        ad.pagmInterstitialAdCallback?.onAdClicked()
    }

    override fun onRewarded() {
        super.onRewarded()
    }

    override fun onAdClosed(reason: String?) {
        // A null reason is a normal close; any reason string, such as "ad_not_ready", is reported
        // as a show failure.
        if (reason == null) {
            ad.pagmInterstitialAdCallback?.onAdDismissed()
        } else {
            ad.pagmInterstitialAdCallback?.onAdShowFailed(PAGMErrorModel(-1, reason))
        }
    }
}
