/*
 * Relays splash-ad SDK callbacks into one TopOnAdWrapper, in the same pattern as the reward-video
 * relay. A successful load marks the wrapper loaded and cached, reports success and notifies the
 * load listener, and a no-ad error reports and passes on the failure. Show and click events go to
 * the wrapper's shared reporters, and dismissal closes through the action listener set by show().
 */
package ad.bridge2

import android.content.Context
import app.notice.AdLoadListener
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.ATNetworkConfirmInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.splashad.api.ATSplashAdExtraInfo
import com.brilano.sdk.splashad.api.ATSplashExListener

class SplashAdListener(private val ad: TopOnAdWrapper, private val loadListener: AdLoadListener) : ATSplashExListener {

    override fun onNoAdError(adError: AdError?) {
        // A null error is reported with "null" as its code and description text, while the load
        // listener gets the raw nullable values.
        AdEventReporter.reportFailure(ad, adError?.code.toString(),adError?.desc.toString(),ad.loadStartedAt)
        loadListener.onAdFailed(ad.noticeConfig,adError?.code,adError?.desc)
    }

    /**
     * The isTimeout flag is not read, so a load flagged as timed out is handled the same as any
     * other success.
     */
    override fun onAdLoaded(isTimeout: Boolean) {
        ad.loaded = true
        ad.cachedAt = System.currentTimeMillis()
        AdEventReporter.reportSuccess(ad,ad.loadStartedAt)
        loadListener.onAdLoaded(ad)
    }

    override fun onAdShow(adInfo: ATAdInfo?) {
        TopOnAdWrapper.reportImpression(ad,adInfo)
    }

    override fun onDeeplinkCallback(adInfo: ATAdInfo?, isSuccess: Boolean) {
    }

    override fun onDownloadConfirm(
        context: Context?,
        adInfo: ATAdInfo?,
        confirmInfo: ATNetworkConfirmInfo?,
    ) {

    }

    override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
        ad.actionListener?.onAdClosed()
    }

    override fun onAdClick(adInfo: ATAdInfo?) {
        TopOnAdWrapper.reportClick(ad,adInfo)
    }

    override fun onAdLoadTimeout() {

    }
}
