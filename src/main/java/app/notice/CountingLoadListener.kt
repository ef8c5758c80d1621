/*
 * Counts load results, successes and failures alike, in a counter shared across listeners, and
 * calls onBidComplete once the count equals the number of notice configs. Successful ads are added
 * to bidAds first. Once the state is SHOWED, results are dropped without counting.
 */
package app.notice

import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.mainview.PlayAdState
import kotlin.jvm.internal.Ref

class CountingLoadListener(
    private val manager: NoticeAdLoader,
    private val counter: Ref.IntRef
) : AdLoadListener {
    override fun onAdLoaded(ad: CachedAd) {
        if (manager.stateData.value == PlayAdState.SHOWED) {
            // ECPM ads are not recycled here, while other late arrivals are.
            if (ad !is EcpmCachedAd) {
                AdRecycler.recycle(ad)
            }
            return
        }
        counter.element++
        manager.bidAds.add(ad)
        if (counter.element == manager.adConfig.noticeConfigs.size) {
            manager.onBidComplete()
        }
    }

    override fun onAdFailed(config: NoticeConfig, errorCode: String?, errorMsg: String?) {
        if (manager.stateData.value == PlayAdState.SHOWED) return
        counter.element++
        if (counter.element == manager.adConfig.noticeConfigs.size) {
            manager.onBidComplete()
        }
    }
}
