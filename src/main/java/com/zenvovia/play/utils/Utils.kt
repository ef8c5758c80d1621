/*
 * Fetches the advertising ID, reusing the value in SPUtils when it is non-empty.
 */
package com.zenvovia.play.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object Utils {
    suspend fun getGaid(context: Context): String {
        with(SPUtils) {
            if (mGaid.isNotEmpty()) return mGaid
            return try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)

                // A null ID leaves mGaid unchanged. A failure returns an empty string without
                // caching, so the next call tries again.
                adInfo.id?.let { mGaid = it }
                mGaid
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }
}
