/*
 * Forwards full-screen events of a shown app open ad. A click goes to AdSlot.reportClick with the
 * ad's current response info, a dismissal closes with no reason, and a show failure closes with
 * "code:message" as the reason.
 */
package ad.bridge2

import com.zenvovia.play.mainview.PlayActionListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenShowHandler(
    private val slot: AdSlot,
    private val listener: PlayActionListener
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdSlot.reportClick(slot, listener, slot.appOpenAd?.responseInfo)
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        listener.onAdClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // For example, code 1 with message "x" gives the reason "1:x".
        listener.onAdClosed("${adError.code}:${adError.message}")
    }
}
