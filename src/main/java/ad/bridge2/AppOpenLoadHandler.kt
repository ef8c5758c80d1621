/*
 * Receives the asynchronous result of AppOpenAd.load for one slot. On failure it reports the error
 * code and message with the load start time and passes them to the listener. On success it stores
 * the ad, records the normalized network name, marks the slot loaded and timestamps it, reports
 * success, and then notifies the listener.
 */
package ad.bridge2

import app.ads.AdNetworkHelper
import app.notice.AdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadHandler(
    private val slot: AdSlot,
    private val loadListener: AdLoadListener
) : AppOpenAd.AppOpenAdLoadCallback() {

    /**
     * The error code is turned into a string, the same form AdSlot uses for its "-1" code.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        AdEventReporter.reportFailure(
            slot,
            adError.code.toString(),
            adError.message,
            slot.loadStartedAt
        )
        loadListener.onAdFailed(slot.noticeConfig, adError.code.toString(), adError.message)
    }

    override fun onAdLoaded(openAd: AppOpenAd) {
        super.onAdLoaded(openAd)
        slot.appOpenAd = openAd
        // An empty name is normalized when the response has no loaded adapter.
        slot.sourceTag = AdNetworkHelper.normalizeNetworkName(
            openAd.responseInfo.loadedAdapterResponseInfo?.adSourceName.orEmpty()
        )
        // loaded and cachedAt are set before reporting, so the success event and onAdLoaded both see
        // a filled slot.
        slot.loaded = true
        slot.cachedAt = System.currentTimeMillis()

        AdEventReporter.reportSuccess(
            slot,
            slot.loadStartedAt
        )

        loadListener.onAdLoaded(slot)
    }
}
