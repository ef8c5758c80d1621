/*
 * Relays playback events from a shown app-open ad to the wrapper's Pangle callback. An impression
 * records the show info, reprices the wrapper from the actual revenue, then reports showed and
 * revenue. A close with no message counts as a normal dismissal, while any message is reported as
 * a show failure. Clicks are forwarded after the default handling.
 */
package app.pangle.ad

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

class AppOpenPlayListener(private val appOpenAd: AppOpenAdWrapper): PlayActionListener {

    override fun onAdClicked(playShowInfo: PlayShowInfo) {
        super.onAdClicked(playShowInfo)
        appOpenAd.pagmAppOpenAdCallback?.onAdClicked()
    }

    override fun onRewarded() {
        super.onRewarded()
    }

    override fun onAdImpression(playShowInfo: PlayShowInfo) {
        // For example, revenue 0.002 becomes a bidding CPM of 2.0 before Pangle is told the ad
        // showed.
        appOpenAd.showInfo = playShowInfo
        // Per-impression revenue scaled to a CPM value
        appOpenAd.setClientBiddingCpm(playShowInfo.revenue * 1000)
        appOpenAd.pagmAppOpenAdCallback?.onAdShowed()
        appOpenAd.pagmAppOpenAdCallback?.onAdReturnRevenue(null)
    }

    override fun onAdClosed(errorMsg: String?) {
        // The "ad_not_ready" close sent by AppOpenAdWrapper.show takes the failure branch.
        if (errorMsg == null) {
            appOpenAd.pagmAppOpenAdCallback?.onAdDismissed()
        } else {
            appOpenAd.pagmAppOpenAdCallback?.onAdShowFailed(PAGMErrorModel(-1, errorMsg))
        }
    }

}
