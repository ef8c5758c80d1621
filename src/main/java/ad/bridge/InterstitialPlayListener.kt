/*
 * Forwards playback events of a shown interstitial to its PlayInterstitialAd and that ad's Pangle
 * callback, calling the callback only when it is set. Impressions record the show info and reprice
 * the ad before the showed event; closes map to dismissal or show failure.
 */
package ad.bridge

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

class InterstitialPlayListener(val interstitialAd: PlayInterstitialAd): PlayActionListener {
    override fun onAdImpression(info: PlayShowInfo) {
        interstitialAd.showInfo = info
        // The bid value is the revenue times 1000, so revenue 0.003 gives 3.0; this sets it again
        // after the load listener priced the ad from its cached ecpm.
        interstitialAd.setClientBiddingCpm(info.revenue * 1000)
        interstitialAd.pagmInterstitialAdCallback?.onAdShowed()
        interstitialAd.pagmInterstitialAdCallback?.onAdReturnRevenue(null)
    }

    override fun onAdClicked(info: PlayShowInfo) {
        super.onAdClicked(info)
        interstitialAd.pagmInterstitialAdCallback?.onAdClicked()
    }

    override fun onAdClosed(errorCode: String?) {
        // Only a null code counts as a dismissal; any other code, such as ad_not_ready from
        // PlayInterstitialAd.show, becomes onAdShowFailed.
        if (errorCode == null) {
            interstitialAd.pagmInterstitialAdCallback?.onAdDismissed()
        } else {
            interstitialAd.pagmInterstitialAdCallback?.onAdShowFailed(PAGMErrorModel(-1, errorCode))
        }
    }

    override fun onRewarded() {
        super.onRewarded()
    }

}
