package ad.pangle

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The ad layer's stored values. prefs is set by PlayBuilder.init; the counts AdDisableGuard and
 * AdSlot keep live in it, so a block outlasts a restart. Before init nothing is stored and every
 * count reads 0.
 */
object AdCounter {
    var prefs: SharedPreferences? = null

    // loads in a row that came without a price
    var cpmCount: Int
        get() = prefs?.getInt("ad_cpm_count", 0) ?: 0
        set(value) = prefs?.edit { putInt("ad_cpm_count", value) } ?: Unit

    // impressions in a row paid below the estimated eCPM
    var lowerCount: Int
        get() = prefs?.getInt("ad_lower_count", 0) ?: 0
        set(value) = prefs?.edit { putInt("ad_lower_count", value) } ?: Unit

    // when a count last reached its limit
    var blockedAt: Long
        get() = prefs?.getLong("ad_blocked_at", 0L) ?: 0L
        set(value) = prefs?.edit { putLong("ad_blocked_at", value) } ?: Unit

    /** Writes at once; for callers off the main thread. */
    fun save(key: String, value: String) {
        prefs?.edit(commit = true) { putString(key, value) }
    }

    fun saveValue(key: String, value: String) {
        prefs?.edit { putString(key, value) }
    }
}
