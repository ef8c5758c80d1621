package app.ads

import ad.pangle.AdCounter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings
import androidx.core.content.edit
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

object AdNetworkHelper {
@OptIn(ExperimentalEncodingApi::class)
fun applyDefaultUserAgent(context: Context){
    val userAgentText = WebSettings.getDefaultUserAgent(context)
    var prefKey = "d2#iQWdlbnQ="
    try {
        // The '#' must be swapped back before decoding because it is not a Base64 character. A
        // throw leaves prefKey as declared.
        prefKey = String(Base64.decode("d2#iQWdlbnQ=".replace("#", "V")), Charsets.UTF_8)
    } catch (e: Exception) {
        // keeps the raw string as key when decoding fails
    }
    // If prefs is null, the user agent is not stored and no error is raised.
    AdCounter.prefs?.edit {
        putString(
            prefKey,
            userAgentText
        )
    }
}
/**
 * On the main thread the action runs inline, before this returns. From any other thread it is
 * queued and runs later.
 */
fun runOnMainThread(action: () -> Unit) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        action()
    } else {
        Handler(Looper.getMainLooper()).post {
            action()
        }
    }
}
/**
 * The input is lowercased and trimmed first, so exact matches ignore case and padding. For
 * example, " IS " becomes "ironsource".
 */
fun normalizeNetworkName(networkNameOrigin: String): String {
    val name = networkNameOrigin.lowercase().trim()
    return when (name) {
        "taurusx" -> "taurusx"
        "toponadx" -> "toponadx"
        "topon adx" -> "toponadx"
        "marry" -> "topon"
        "ironsource" -> "ironsource"
        "iron_source" -> "ironsource"
        "is" -> "ironsource"
        "daxi" -> "admob"
        "shouxi" -> "inhouse"
        "xiaomi columbus" -> "xiaomi"
        "kwai network" -> "kwai"
        "xiaomi" -> "xiaomi"
        "kwai" -> "kwai"
        "custom event" -> "taurusx"
        "834" -> "admob"
        "835" -> "topon"
        "836" -> "inhouse"

        else -> {
            // Order matters because the first substring match wins. A name holding both "meta" and
            // "unity" maps to "facebook". Unknown names come back lowercased and trimmed, not
            // unchanged.
            when {
                name.contains("pangle") -> "pangle"
                name.contains("admob") -> "admob"
                name.contains("applovin") -> "applovin"
                name.contains("meta") -> "facebook"
                name.contains("facebook") -> "facebook"
                name.contains("unity") -> "unity"
                name.contains("mintegral") -> "mintegral"
                name.contains("vungle") -> "vungle"
                name.contains("liftoff") -> "vungle"
                name.contains("fyber") -> "fyber"
                name.contains("digital") -> "fyber"
                name.contains("inmobi") -> "inmobi"
                name.contains("bigo") -> "bigo"
                name.contains("moloco") -> "moloco"
                name.contains("bidmachine") -> "bidmachine"
                name.contains("mobfox") -> "mobfox"
                name.contains("a4g") -> "a4g"
                name.startsWith("nkfirst") -> "admob"
                name.startsWith("mafirst") -> "topon"
                name.startsWith("syfirst") -> "inhouse"

                else -> name
            }
        }
    }
}
}
