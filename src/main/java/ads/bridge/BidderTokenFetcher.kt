/*
 * Reads the bidder token in the caller's coroutine context, then hands it to the callback on the
 * main dispatcher.
 */
package ads.bridge

import android.content.Context
import com.facebook.ads.BidderTokenProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BidderTokenFetcher {

    suspend fun fetch(context: Context, callback: (String) -> Unit) {
        val token = BidderTokenProvider.getBidderToken(context)
        withContext(Dispatchers.Main) {
            callback(token)
        }
    }
}
