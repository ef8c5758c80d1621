/*
 * Forwards full-screen events of a shown interstitial. A click goes to AdSlot.reportClick with the
 * ad's current response info, a dismissal closes with no reason, and a show failure closes with
 * "code:message" as the reason.
 */
package ad.bridge2

import com.zenvovia.play.mainview.PlayActionListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialShowHandler(
    private val slot: AdSlot,
    private val listener: PlayActionListener
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        AdSlot.reportClick(slot, listener, slot.interstitialAd?.responseInfo)
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        listener.onAdClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // For example, code 3 with message "y" gives the reason "3:y".
        listener.onAdClosed("${adError.code}:${adError.message}")
    }
}
