/*
 * Forwards playback events of a shown interstitial to the wrapper's Pangle callback. On impression
 * it stores the show info, resets the bidding CPM from real revenue and reports both showed and
 * revenue to Pangle. A close without a message is a dismissal; any message, such as "ad_not_ready"
 * from InterstitialAdWrapper.show, is a show failure. Clicks reach Pangle after the default
 * handler runs.
 */
package app.pangle.ad

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

class InterstitialPlayListener(
    private val interstitialAd: InterstitialAdWrapper
): PlayActionListener {

    override fun onAdImpression(playShowInfo: PlayShowInfo) {
        // Revenue 0.0015, for instance, yields a bidding CPM of 1.5.
        interstitialAd.showInfo = playShowInfo
        // Per-impression revenue scaled to a CPM value
        interstitialAd.setClientBiddingCpm(playShowInfo.revenue * 1000)
        interstitialAd.pagmInterstitialAdCallback?.onAdShowed()
        interstitialAd.pagmInterstitialAdCallback?.onAdReturnRevenue(null)
    }

    override fun onAdClosed(errorMsg: String?) {
        if (errorMsg == null) {
            interstitialAd.pagmInterstitialAdCallback?.onAdDismissed()
        } else {
            interstitialAd.pagmInterstitialAdCallback?.onAdShowFailed(
                PAGMErrorModel(
                    -1,
                    errorMsg
                )
            )
        }
    }

    override fun onAdClicked(playShowInfo: PlayShowInfo) {
        super.onAdClicked(playShowInfo)
        interstitialAd.pagmInterstitialAdCallback?.onAdClicked()
    }

    override fun onRewarded() {
        super.onRewarded()
    }

}
