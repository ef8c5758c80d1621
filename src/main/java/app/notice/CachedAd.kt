/*
 * Base for a cached ad: it tracks load flags and timestamps, exposes its price through getEcpm,
 * and judges expiry against a remotely configured timeout, while subclasses supply pricing,
 * showing and teardown.
 */
package app.notice

import android.app.Activity
import android.view.ViewGroup
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlaySdk
import kotlin.math.abs
import kotlin.random.Random

abstract class CachedAd( val noticeConfig: NoticeConfig) {
    var ready = false
    var loaded = false
    var loadStartedAt: Long = System.currentTimeMillis()
    abstract fun getEcpm(): Double
    val ecpm: Double
        @JvmName("ecpmValue") get() = getEcpm()
    var cachedAt: Long = System.currentTimeMillis()

    // Falls back to 900 seconds when no remote config is available.
    val isCacheExpired: Boolean
        get() {
            val timeout = PlaySdk.contract?.getRemoteConfig()?.cacheTimeOutSeconds ?: 900
            // abs also treats a clock set backwards as elapsed time; with the default of 900, an
            // ad cached more than 900000 ms ago is expired.
            return abs(System.currentTimeMillis() - cachedAt) > timeout * 1000L
        }
    abstract fun show(activity: Activity, listener: PlayActionListener, container: ViewGroup?)

    abstract fun destroy()
    companion object {
        fun randomRate(): Double = Random.nextInt(0, 100) * 0.01
    }

    /**
     * Drawn once per instance, so every read returns the same value, a multiple of 0.01 from 0.00
     * to 0.99.
     */
    val randomRate: Lazy<Double> = lazy { randomRate() }
}
