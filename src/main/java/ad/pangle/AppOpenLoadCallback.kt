/*
 * Receives the result of a Pangle app-open ad load. In either outcome it first drops the request
 * from PangleAdapter.registry. On success it lets the adapter's selectWinner compare the ad's
 * winning eCPM, and selectWinner then either stores the ad, marks the adapter loaded and reports
 * success, or reports failure. An SDK error is reported and passed straight to the
 * CountingLoadListener.
 */
package ad.pangle

import app.notice.AdLoadListener
import app.notice.CountingLoadListener
import ad.bridge2.AdEventReporter
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadCallback
import com.zenvovia.play.mainview.PlaySdk

class AppOpenLoadCallback(
    private val adHolder: PangleAdapter,
    private val callback: CountingLoadListener,
) : PAGAppOpenAdLoadCallback {
    override fun onAdLoaded(ad: PAGAppOpenAd?) {
        PangleAdapter.registry.remove(adHolder.noticeConfig.logRequestId)

        // The first lambda runs when this ad wins, the second receives an error code and message
        // when it does not; ad may be null, and then so is the eCPM passed.
        adHolder.selectWinner(
            ad?.winEcpm, {
                onAppOpenLoaded(adHolder, ad, callback)
            },
            { errorCode, errorMsg ->
                onNoticeResult(adHolder, callback, errorCode, errorMsg)
            })
    }

    override fun onError(model: PAGErrorModel) {
        // Error code 41007 clears the shared pangleInitSuccess flag.
        if (model.errorCode == 41007) {
            PlaySdk.pangleInitSuccess = false
        }

        PangleAdapter.registry.remove(adHolder.noticeConfig.logRequestId)

        AdEventReporter.reportFailure(adHolder, model.errorCode.toString(), model.errorMessage, adHolder.loadStartedAt)

        callback.onAdFailed(adHolder.noticeConfig, model.errorCode.toString(), model.errorMessage)
    }

    companion object {
        private fun onAppOpenLoaded(
            holder: PangleAdapter,
            ad: PAGAppOpenAd?,
            listener: AdLoadListener,
        ) {
            // The ad, loaded flag and cachedAt are all set before the listener is called, so the
            // listener already sees a usable adapter.
            holder.splashAd = ad
            holder.loaded = true
            holder.cachedAt = System.currentTimeMillis()

            AdEventReporter.reportSuccess(holder, holder.loadStartedAt)

            listener.onAdLoaded(holder)
        }

        private fun onNoticeResult(
            holder: PangleAdapter,
            listener: AdLoadListener,
            code: String?,
            msg: String?,
        ) {
            // A null code or msg is reported as the text "null" but passed on to the listener as
            // null.
            AdEventReporter.reportFailure(holder, code.toString(), msg.toString(), holder.loadStartedAt)

            listener.onAdFailed(holder.noticeConfig, code, msg)
        }
    }
}
