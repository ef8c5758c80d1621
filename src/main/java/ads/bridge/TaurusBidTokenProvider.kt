/*
 * Fetches a TaurusX bid token for a placement tag. It answers with an empty string when the SDK is
 * not initialised, the tag has no id, or the returned token is null.
 */
package ads.bridge

import com.taurusx.tax.api.BidManager
import com.taurusx.tax.api.TaurusXAds

object TaurusBidTokenProvider {
    // placement tag -> id passed to BidManager when requesting the bid token
    val tokenByPlacement = mutableMapOf<String, String?>()
    fun fetchToken(onResult: (String) -> Unit, placementTag: String) {
        if (!TaurusXAds.isInitialized()) {
            onResult("")
        } else {
            tokenByPlacement[placementTag]?.let { placementId ->
                BidManager.getInstance().getToken(placementId) {
                    onResult(it ?: "")
                }
            } ?: onResult("")
        }
    }
}
