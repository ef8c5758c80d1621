/*
 * Relays reward-video SDK callbacks into one TopOnAdWrapper. When a load succeeds, the wrapper is
 * marked loaded, its cache time is stamped, success is reported and the load listener is told.
 * When a load fails, the failure is reported and the error is passed on. Playback events go either
 * to the wrapper's shared impression and click reporters or to its action listener, which show()
 * sets.
 */
package ad.bridge2

import app.notice.AdLoadListener
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.rewardvideo.api.ATRewardVideoListener

class RewardVideoListener(private val ad: TopOnAdWrapper, private val loadListener: AdLoadListener) :ATRewardVideoListener{

    override fun onRewardedVideoAdLoaded() {
        ad.loaded = true
        ad.cachedAt = System.currentTimeMillis()
        AdEventReporter.reportSuccess(ad,ad.loadStartedAt)
        loadListener.onAdLoaded(ad)
    }

    override fun onRewardedVideoAdFailed(adError: AdError?) {
       // A null error is reported with "null" as its code and description text, while the load
       // listener gets the raw nullable values.
       AdEventReporter.reportFailure(ad, adError?.code.toString(),adError?.desc.toString(),ad.loadStartedAt)
       loadListener.onAdFailed(ad.noticeConfig,adError?.code,adError?.desc)
    }

    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
        TopOnAdWrapper.reportImpression(ad,adInfo)
    }

    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
    }

    override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
        // A failed playback is passed on as a plain close with no reason.
        ad.actionListener?.onAdClosed()
    }

    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
        ad.actionListener?.onAdClosed()
    }

    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
        TopOnAdWrapper.reportClick(ad,adInfo)
    }

    override fun onReward(adInfo: ATAdInfo?) {
        ad.actionListener?.onRewarded()
    }
}
