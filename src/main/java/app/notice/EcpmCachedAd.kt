/*
 * An ad priced through a token-based bid rather than a rendered entity. load fetches a bidder
 * token on an IO coroutine, then onMetaTokenReceived fetches a second token keyed by
 * adMediationId, and onBidTokenReceived reports an event and passes the failure callback to
 * delayedInvoke. state starts at INIT and moves to ECPM_LOADING on load, then to ECPM_LOADED in
 * onEcpmLoaded or to ECPM_ERROR in onEcpmError.
 */
package app.notice

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlaySdk
import ad.bridge2.AdEventReporter
import ad.bridge2.delayedInvoke
import ad.pangle.AdDisableGuard
import ad.pangle.AesCrypto
import ads.bridge.BidderTokenFetcher
import ads.bridge.TaurusBidTokenProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EcpmCachedAd( config: NoticeConfig) : CachedAd(config) {
    var state: AdEcpmState = AdEcpmState.INIT
    var hasBid: Boolean = false

    /**
     * Zero until loaded. When mock eCPM is on, the price is the lazily drawn random rate, so it
     * stays the same across calls.
     */
    override fun getEcpm(): Double {
        if (!loaded) return 0.0
        return if (PlaySdk.isMockEcpm() == true) randomRate.value else 0.0
    }

    override fun show(activity: Activity, listener: PlayActionListener, container: ViewGroup?) {
        // Nothing is rendered: the state is marked SHOWED and the listener is told at once that
        // the ad closed.
        state = AdEcpmState.SHOWED
        listener.onAdClosed("unsupport inhosue platform")
    }

    override fun destroy() {}

    fun load(context: Context, listener: AdLoadListener) {
        // Restarting the clock here makes the duration reported in onEcpmLoaded cover only this
        // load.
        loadStartedAt = System.currentTimeMillis()
        state = AdEcpmState.ECPM_LOADING
        val onResult: (String) -> Unit = { tk -> onMetaTokenReceived(this@EcpmCachedAd, listener, tk) }
        // The scope is created and not kept, so nothing here can cancel the fetch.
        CoroutineScope(Dispatchers.IO).launch {
            BidderTokenFetcher.fetch(context, onResult)
        }
    }

    companion object {

        /**
         * Marks the ad loaded and restarts cachedAt, so expiry counts from the bid result rather
         * than from construction. It then reports an event before notifying the listener.
         */
        private fun onEcpmLoaded(ad: EcpmCachedAd, listener: AdLoadListener, result: EcpmBidResult) {
            ad.state = AdEcpmState.ECPM_LOADED
            ad.loaded = true
            ad.cachedAt = System.currentTimeMillis()

            AdEventReporter.dispatchEvent(AesCrypto.decodeText("bWFsYWlzZQ=="), mapOf(
                AesCrypto.decodeText("YmFydG#y") to ad.noticeConfig.logRequestId,
                AesCrypto.decodeText("aW50cm9pdA==") to ad.noticeConfig.logMediationGroupId,
                AesCrypto.decodeText("c3BpbGw=") to ad.noticeConfig.adMediationId,
                AesCrypto.decodeText("bW#0aGFub2w=") to ad.noticeConfig.playAdType.formatName,
                AesCrypto.decodeText("d3JldGNo") to "",
                AesCrypto.decodeText("cG9ja2#0") to (System.currentTimeMillis() - ad.loadStartedAt) / 1000f,
                AesCrypto.decodeText("bGFyaWF0") to ad.getEcpm(),
                AesCrypto.decodeText("ZmFyY2ljYWw=") to true,
                AesCrypto.decodeText("YnJlc3Q=") to ad.noticeConfig.logBuildType
            ), 1)

            listener.onAdLoaded(ad)
        }

        private fun onEcpmError(
            ad: EcpmCachedAd, listener: AdLoadListener, code: Int?, msg: String?) {
            ad.state = AdEcpmState.ECPM_ERROR
            // A null code reaches the listener as the text "null". The reporter gets msg the same
            // way, while the listener gets msg unchanged.
            listener.onAdFailed(ad.noticeConfig, code.toString(), msg)
            AdEventReporter.reportLoadFailure(ad, code.toString(), msg.toString())
        }

        /**
         * Receives both tokens and reports an event that includes the current price status before
         * building the callbacks.
         */
        private fun onBidTokenReceived(
            ad: EcpmCachedAd, metaBidToken: String, listener: AdLoadListener, webeyeBidToken: String) {

            AdEventReporter.dispatchEvent(AesCrypto.decodeText("bX#za2#nb24="), mapOf(
                AesCrypto.decodeText("b2RvbW#0ZXI=") to ad.noticeConfig.logRequestId,
                AesCrypto.decodeText("bmF2eQ==") to ad.noticeConfig.logMediationGroupId,
                AesCrypto.decodeText("a2FuZ2Fyb28=") to ad.noticeConfig.adMediationId,
                AesCrypto.decodeText("bWlhb3c=") to ad.noticeConfig.playAdType.formatName,
                AesCrypto.decodeText("dGFybmlzaA==") to ad.noticeConfig.logBuildType,
                AesCrypto.decodeText("dGhyb3R0bGU=") to AdDisableGuard.priceStatus
            ), 1)

            val onLoaded = { result: EcpmBidResult -> onEcpmLoaded(ad, listener, result) }
            val onError = { code: Int?, msg: String? -> onEcpmError(ad, listener, code, msg) }

            // Only the failure callback is handed to the bid request.
            CoroutineScope(Dispatchers.IO).launch {
                delayedInvoke(onError)
            }
        }

        /**
         * Second step of the load chain: it fetches another token for this ad's adMediationId and
         * forwards it together with the first token.
         */
        private fun onMetaTokenReceived(
            ad: EcpmCachedAd, listener: AdLoadListener, metaBidToken: String) {
            TaurusBidTokenProvider.fetchToken(
                onResult = { token ->
                    onBidTokenReceived(
                        ad, metaBidToken, listener, token)
                }, ad.noticeConfig.adMediationId)
        }
    }
}
