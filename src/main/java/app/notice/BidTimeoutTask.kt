/*
 * Waits the configured bid timeout, then on the main thread picks the best bid from those gathered
 * so far, but only if the state is still below BIDED and at least one bid arrived.
 */
package app.notice

import com.zenvovia.play.mainview.PlayAdState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class BidTimeoutTask(private val manager: NoticeAdLoader) {
    suspend fun run() {
        delay(manager.adConfig.bidTimeOutMs)
        withContext(Dispatchers.Main) {
            val current = manager.stateData.value ?: PlayAdState.INIT
            if (current < PlayAdState.BIDED && manager.bidAds.isNotEmpty()) {
                manager.pickBestBid(true)
            }
        }
    }
}
