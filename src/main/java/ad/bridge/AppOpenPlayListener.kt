/*
 * Relays playback events of a shown app-open ad to its PlayAppOpenAd and on to that ad's Pangle
 * callback, which may be null, so each call is null-safe. An impression stores the show info and
 * reprices the ad before reporting it shown.
 */
package ad.bridge

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo

class AppOpenPlayListener(private val appOpenAd: PlayAppOpenAd): PlayActionListener {
    override fun onAdImpression(info: PlayShowInfo) {
        appOpenAd.showInfo = info
        // Scales the impression revenue by 1000 into the bid value, e.g. 0.002 becomes 2.0,
        // setting it again after the load listener set it from the cached ad's ecpm.
        appOpenAd.setClientBiddingCpm(info.revenue * 1000)
        appOpenAd.pagmAppOpenAdCallback?.onAdShowed()
        appOpenAd.pagmAppOpenAdCallback?.onAdReturnRevenue(null)
    }

    override fun onAdClicked(info: PlayShowInfo) {
        super.onAdClicked(info)
        appOpenAd.pagmAppOpenAdCallback?.onAdClicked()
    }

    override fun onAdClosed(errorCode: String?) {
        // A null code is a normal close; any code, including the ad_not_ready sent by
        // PlayAppOpenAd.show when nothing is loaded, is reported as a show failure.
        if (errorCode == null) {
            appOpenAd.pagmAppOpenAdCallback?.onAdDismissed()
        } else {
            appOpenAd.pagmAppOpenAdCallback?.onAdShowFailed(PAGMErrorModel(-1, errorCode))
        }
    }

    override fun onRewarded() {
        super.onRewarded()
    }

}
