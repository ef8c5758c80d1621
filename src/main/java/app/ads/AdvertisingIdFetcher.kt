package app.ads

import ad.pangle.AdCounter
import ad.pangle.AesCrypto
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdFetcher(val appContext: Context) {
    /**
     * Any failure is only printed, and a null id saves nothing.
     */
    suspend fun fetch() {
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                .id?.let { id ->
                    AdCounter.save(AesCrypto.decodeText("bUdhaWQ="), id)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
