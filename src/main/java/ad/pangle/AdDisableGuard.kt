/*
 * Decides whether ad loading should pause after repeated priceless results, and reports why.
 * refreshDisabled reads thresholds from the remote config and clears the shared AdCounter counts
 * once the recovery window since blockedAt has passed. It then sets cpmBlocked or lowerBlocked.
 * recordAdRevenue and priceStatus both call it before doing anything else. recordAdRevenue raises
 * or resets AdCounter.cpmCount from each ad's eCPM, and stamps blockedAt when the count reaches
 * the threshold.
 */
package ad.pangle

import app.notice.CachedAd
import ad.bridge2.AdEventReporter
import com.zenvovia.play.ext.umap.PlayPlatform
import com.zenvovia.play.mainview.PlaySdk
import kotlin.math.abs

object AdDisableGuard {

    // ---------------------------
    // 对外接口
    // ---------------------------

    fun refreshDisabled(): Boolean {
        val config = PlaySdk.contract?.getRemoteConfig()
        val cpmThreshold = config?.disableCpmCount ?: 3                     // 默认3
        val lowerThreshold = config?.disableLowerCount ?: 2               // 默认2
        // With the default 99999 hours the window is 99999*3600*1000 ms, about 11 years, so counts
        // almost never reset by time. abs() also treats a clock set far backwards as elapsed time.
        val recoverHours = config?.disableRecoverHours ?: 99999           // 默认99999 小时

        // 时间恢复逻辑
        if (
            (AdCounter.cpmCount >= cpmThreshold || AdCounter.lowerCount >= lowerThreshold)
            && abs(System.currentTimeMillis() - AdCounter.blockedAt) > recoverHours * 3600 * 1000L
        ) {
            // 超过恢复时间，重置
            AdCounter.cpmCount = 0
            AdCounter.lowerCount = 0
        }

        // 计算禁用状态
        cpmBlocked = AdCounter.cpmCount >= cpmThreshold
        // lowerBlocked is recomputed only while not cpm-blocked, so during a cpm block it keeps
        // whatever value it last had.
        if (!cpmBlocked) {
            lowerBlocked = AdCounter.lowerCount >= lowerThreshold
        }

        return cpmBlocked || lowerBlocked
    }

    fun recordAdRevenue(ad: CachedAd?) {
        // While blocked, nothing is counted, so blockedAt keeps the moment the threshold was first
        // reached.
        if (refreshDisabled()) return
        if (ad == null) return

        // 有价格时清零，否则无价格次数加一
        if (ad.getEcpm() > 0) {
            AdCounter.cpmCount = 0
        } else {
            AdCounter.cpmCount++
        }

        // 无价格次数达到阈值时记录禁用时间并上报事件
        val config = PlaySdk.contract?.getRemoteConfig()
        val cpmThreshold = config?.disableCpmCount ?: 3
        // With threshold 3, three zero-eCPM ads in a row take the count to 1, 2, 3. The third
        // stamps blockedAt and sends the event, while any priced ad in between resets the count to
        // 0.
        if (AdCounter.cpmCount >= cpmThreshold) {
            AdCounter.blockedAt = System.currentTimeMillis()
            val event = AesCrypto.decodeText("am9obg==")
            val key = AesCrypto.decodeText("bW#kaWM=")
            val value = AesCrypto.decodeText("bm9fcHJpY2U=")
            val params = mapOf(key to value)
            AdEventReporter.dispatchEvent(event, params, 1)
        }
    }

    // 广告流程使用 价格状态
    val priceStatus: String get() {
        // Every read recomputes the block state, and cpmBlocked takes precedence over
        // lowerBlocked.
        return when {
            !refreshDisabled() -> "normal"
            cpmBlocked -> "no_price"
            lowerBlocked -> "price_lower"
            else -> "no_price"
        }
    }

    var cpmBlocked = false
    var lowerBlocked = false
    var platform = PlayPlatform.ADMOB
}
