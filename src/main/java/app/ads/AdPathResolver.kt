package app.ads

import android.app.Application
import com.zenvovia.play.helper.Bubumeme
import com.zenvovia.play.mainview.PlaySdk
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Returns the first path whose key yields a positive value. -1 means no key matched, and -2 means
 * there is no contract or no map at index 1.
 */
fun InterstitialAd.findInterstitialPath(context: Application): Pair<String, Long> {
    PlaySdk.contract?.getMapByIndex(1)?.let { pathsMap ->
        for ((path, key) in pathsMap) {
            if (key.isNotEmpty()) {
                val value: Long = Bubumeme.getBubumeKey(this,context, key)

                // debug flag is read, nothing is logged
                PlaySdk.isDebugMode
                if (value > 0) {
                    return path to value
                }
            }
        }
        PlaySdk.isDebugMode
        return "" to -1L
    } ?: return "" to -2L
}


/**
 * Same lookup as for interstitials, but it reads map index 2. Empty keys are skipped, and -1 and
 * -2 mean the same as above.
 */
fun AppOpenAd.findAppOpenPath(context: Application): Pair<String, Long> {
    PlaySdk.contract?.getMapByIndex(2)?.let { mapOfPaths ->
        for ((path, key) in mapOfPaths) {
            if (key.isNotEmpty()) {
                val value = Bubumeme.getBubumeKey(this,context, key)
                // debug flag is read, nothing is logged
                PlaySdk.isDebugMode
                if (value > 0) {
                    return path to value
                }
            }
        }
        PlaySdk.isDebugMode
        return "" to -1L
    }?:return "" to -2L
}
