/*
 * Maps a request id to a PlayPlatform, ignoring case and surrounding whitespace. Three words and
 * three numbers are matched exactly, then three prefixes are tried, and any other id gives null.
 */
package ad.pangle

import com.zenvovia.play.ext.umap.PlayPlatform

object PlatformMapper {
    fun parsePlatform(reqId: String): PlayPlatform? {
        val lower = reqId.lowercase().trim()

        return when (lower) {
            "daxi" -> PlayPlatform.ADMOB
            "shouxi" -> PlayPlatform.INHOUSE
            "marry" -> PlayPlatform.TOPON

            // 特殊数字匹配
            "834" -> PlayPlatform.ADMOB
            "836" -> PlayPlatform.INHOUSE
            "835" -> PlayPlatform.TOPON

            else -> {
                when {
                    // For example " NKfirst_7 " becomes "nkfirst_7" and maps to ADMOB, while "nk"
                    // matches nothing and returns null.
                    lower.startsWith("nkfirst") -> PlayPlatform.ADMOB
                    lower.startsWith("syfirst") -> PlayPlatform.INHOUSE
                    lower.startsWith("mafirst") -> PlayPlatform.TOPON
                    else -> null
                }
            }
        }
    }
}
