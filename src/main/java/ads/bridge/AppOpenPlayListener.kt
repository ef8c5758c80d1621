/*
 * Forwards show events from a PlayAppOpenAd's ad to its Pangle app-open callback. Each forward is
 * skipped while that nullable callback is unset.
 */
package ads.bridge

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

class AppOpenPlayListener(private val appOpenAd: PlayAppOpenAd) : PlayActionListener {

    override fun onAdImpression(playShowInfo: PlayShowInfo) {
        appOpenAd.showInfo = playShowInfo
        // Revenue is multiplied by 1000 to get the bid price, so 0.002 becomes 2.0.
        appOpenAd.setClientBiddingCpm(playShowInfo.revenue * 1000)
        appOpenAd.pagmAppOpenAdCallback?.onAdShowed()
        appOpenAd.pagmAppOpenAdCallback?.onAdReturnRevenue(null)
    }

    override fun onAdClicked(playShowInfo: PlayShowInfo) {
        super.onAdClicked(playShowInfo)
        appOpenAd.pagmAppOpenAdCallback?.onAdClicked()
    }

    override fun onRewarded() {
        super.onRewarded()
    }

    override fun onAdClosed(reason: String?) {
        // A null reason is a normal close; any reason string, such as "ad_not_ready", is reported
        // as a show failure.
        if (reason == null) {
            appOpenAd.pagmAppOpenAdCallback?.onAdDismissed()
        } else {
            appOpenAd.pagmAppOpenAdCallback?.onAdShowFailed(PAGMErrorModel(-1, reason))
        }
    }
}
