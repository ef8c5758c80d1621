/*
 * Adapts an AdLoadListener to two lambdas. A load success runs onDismiss. A failure runs onConfirm
 * with the code and message, then asks the PangleAdapter to release losers.
 */
package ad.pangle

import app.notice.AdLoadListener
import app.notice.CachedAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig

class CloseNoticeCallback(
    private val onDismiss: () -> Unit,
    private val onConfirm: (errorCode: String?, errorMsg: String?) -> Unit,
    private val controller: PangleAdapter,
) : AdLoadListener {
    override fun onAdLoaded(ad: CachedAd) {
        onDismiss.invoke()
    }

    override fun onAdFailed(
        notice: NoticeConfig,
        errorCode: String?,
        errorMsg: String?,
    ) {
        onConfirm.invoke(errorCode, errorMsg)
        // Release happens after onConfirm has run.
        controller.releaseLosers()
    }
}
