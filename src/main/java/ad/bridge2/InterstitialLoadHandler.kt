/*
 * Receives the asynchronous result of InterstitialAd.load for one slot. A failure is reported with
 * the load start time and its code and message are passed to the listener. On success the ad and
 * its normalized network name are stored, the slot is marked loaded and timestamped, success is
 * reported, and the listener is notified last.
 */
package ad.bridge2

import app.ads.AdNetworkHelper
import app.notice.AdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadHandler(
    private val slot: AdSlot,
    private val loadListener: AdLoadListener
) : InterstitialAdLoadCallback() {

    /**
     * The numeric error code is sent as a string both to the reporter and to the listener.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdEventReporter.reportFailure(
            slot,
            adError.code.toString(),
            adError.message,
            slot.loadStartedAt
        )
        loadListener.onAdFailed(slot.noticeConfig, adError.code.toString(), adError.message)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The ad is stored and the slot marked loaded before onAdLoaded, so the listener gets a slot
        // that is ready to show.
        slot.interstitialAd = interstitialAd
        // With no loaded adapter an empty name is normalized.
        slot.sourceTag = AdNetworkHelper.normalizeNetworkName(
            interstitialAd.responseInfo.loadedAdapterResponseInfo?.adSourceName.orEmpty()
        )
        slot.loaded = true
        slot.cachedAt = System.currentTimeMillis()

        AdEventReporter.reportSuccess(
            slot,
            slot.loadStartedAt
        )

        loadListener.onAdLoaded(slot)
    }
}
