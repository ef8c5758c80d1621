/*
 * Receives the asynchronous result of RewardedAd.load for one slot. A failure is reported and then
 * passed to the listener. A success stores the ad and its normalized network name, sets loaded and
 * cachedAt, reports success, and then calls onAdLoaded.
 */
package ad.bridge2

import app.ads.AdNetworkHelper
import app.notice.AdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadHandler(
    private val slot: AdSlot,
    private val loadListener: AdLoadListener
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdEventReporter.reportFailure(
            slot,
            adError.code.toString(),
            adError.message,
            slot.loadStartedAt
        )
        loadListener.onAdFailed(slot.noticeConfig, adError.code.toString(), adError.message)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        slot.rewardedAd = rewardedAd
        // With no loaded adapter an empty name is normalized.
        slot.sourceTag = AdNetworkHelper.normalizeNetworkName(
            rewardedAd.responseInfo.loadedAdapterResponseInfo?.adSourceName.orEmpty()
        )
        // The slot is marked loaded before the listener is called, so the slot it receives can
        // already be shown.
        slot.loaded = true
        slot.cachedAt = System.currentTimeMillis()

        AdEventReporter.reportSuccess(
            slot,
            slot.loadStartedAt
        )

        loadListener.onAdLoaded(slot)
    }
}
