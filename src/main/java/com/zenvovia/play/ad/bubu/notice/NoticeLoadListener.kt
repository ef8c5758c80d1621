/*
 * Subclasses implement onAdReady and onAdError, which are reached only through the internal state
 * methods; these share one flag that is never reset, so each instance reports a single load
 * outcome.
 */
package com.zenvovia.play.ad.bubu.notice

abstract class NoticeLoadListener {

    open fun onStartLoad() {}

    // Ensures only the first result (ready or error) is delivered
    private var isCallbackResult = false

    internal fun onReadyState() {
        if (isCallbackResult) return
        isCallbackResult = true
        onAdReady()
    }

    internal fun onErrorState(code: Int, msg: String) {
        if (isCallbackResult) return
        isCallbackResult = true
        onAdError(code, msg)
    }

    abstract fun onAdError(code: Int, msg: String)

    abstract fun onAdReady()
}
