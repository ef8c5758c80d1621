/*
 * Adapts interstitial SDK callbacks to the owning TopOnAdWrapper and an AdLoadListener. For load
 * outcomes, AdEventReporter is called before the listener is notified. Clicks and shows go to
 * TopOnAdWrapper's reporting helpers. Both a close and a video error end in the owner's
 * onAdClosed.
 */
package ad.bridge2

import ad.bridge2.AdEventReporter.reportFailure
import ad.bridge2.AdEventReporter.reportSuccess
import app.notice.AdLoadListener
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.interstitial.api.ATInterstitialListener

class InterstitialAdListener2(@JvmField val owner: TopOnAdWrapper, @JvmField val callback: AdLoadListener) : ATInterstitialListener {

    override fun onInterstitialAdClicked(info: ATAdInfo?) {
        TopOnAdWrapper.reportClick(this.owner, info)
    }

    override fun onInterstitialAdClose(info: ATAdInfo?) {
        this.owner.actionListener?.onAdClosed()
    }

    override fun onInterstitialAdLoadFail(error: AdError?) {
        val cachedAd = this.owner
        // If error is null, both safe-call results become the string "null", so the reported text
        // is "null:null".
        reportFailure(cachedAd, error?.code.toString(), error?.desc.toString(), cachedAd.loadStartedAt)
        callback.onAdFailed(this.owner.noticeConfig, error?.code, error?.desc)
    }

    override fun onInterstitialAdLoaded() {
        val cachedAd = this.owner
        // loaded and cachedAt are set before reportSuccess and onAdLoaded run, so the listener
        // always receives an ad already marked as loaded and timestamped.
        cachedAd.loaded = true
        cachedAd.cachedAt = System.currentTimeMillis()
        reportSuccess(cachedAd, cachedAd.loadStartedAt)
        callback.onAdLoaded(this.owner)
    }

    override fun onInterstitialAdShow(info: ATAdInfo?) {
        TopOnAdWrapper.reportImpression(owner, info)
    }

    override fun onInterstitialAdVideoEnd(info: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoError(error: AdError?) {
        this.owner.actionListener?.onAdClosed()
    }

    override fun onInterstitialAdVideoStart(info: ATAdInfo?) {
    }
}
