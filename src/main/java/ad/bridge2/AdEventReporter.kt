/*
 * Builds parameter maps for ad bid-win, load, impression and load-result events and hands each one
 * to dispatchEvent, which forwards it through PlaySdk.contract. Every key and event name is
 * decoded through AesCrypto.decodeText each time a report is built. Most fields come from the ad's
 * noticeConfig. The loader adds request and group ids for bid wins, and the shared
 * AdDisableGuard.priceStatus goes into bid-win, impression and load-result events. The last
 * dispatchEvent argument is 2 for bid wins, load results and the reportFailure/reportSuccess pair,
 * and 1 for load failures and impressions.
 */
package ad.bridge2

import ad.pangle.AdDisableGuard
import ad.pangle.AesCrypto
import app.ads.AdNetworkHelper
import app.notice.CachedAd
import app.notice.EcpmCachedAd
import app.notice.NoticeAdLoader
import com.zenvovia.play.mainview.PlaySdk

object AdEventReporter {
/**
 * The platform formatName is stored under two different keys. The map is typed HashMap<String,
 * Any>, so it cannot hold nulls, which is why each optional price and extra field is added only
 * inside a null check.
 */
fun reportBidWin(loader: NoticeAdLoader, winAd: CachedAd, bidTiming: String, firstPrice: Double?, secondPrice: Double?, thirdPrice: Double?, fourthPrice: Double?, extraParams: ExtraParams?) {
    // Presence flags are always reported; the values themselves only when set
    val map = hashMapOf<String, Any>(
        AesCrypto.decodeText("c2NhbmRhbA==") to bidTiming,
        AesCrypto.decodeText("YnJhZGxleQ==") to winAd.noticeConfig.playPlatform.formatName,
        AesCrypto.decodeText("cGlua2lzaA==") to winAd.ecpm,
        AesCrypto.decodeText("Ymxvdw==") to loader.requestId,
        AesCrypto.decodeText("YmFsaW5lc2U=") to winAd.noticeConfig.logRequestId,
        AesCrypto.decodeText("bWFudXJl") to loader.mediationGroupId,
        AesCrypto.decodeText("YmFzaWM=") to winAd.noticeConfig.adMediationId,
        AesCrypto.decodeText("c2xpdA==") to winAd.noticeConfig.playAdType.formatName,
        AesCrypto.decodeText("c2hpbQ==") to winAd.noticeConfig.playPlatform.formatName,
        AesCrypto.decodeText("cmFiYXQ=") to winAd.noticeConfig.logBuildType,
        AesCrypto.decodeText("aW5hbmU=") to (firstPrice != null),
        AesCrypto.decodeText("YnJ1c2h5") to (secondPrice != null),
        AesCrypto.decodeText("bW#ybGU=") to (thirdPrice != null),
        AesCrypto.decodeText("aXY=") to (fourthPrice != null),
        AesCrypto.decodeText("c291dm#uaXI=") to AdDisableGuard.priceStatus
    )
    if (firstPrice != null) {
        map[AesCrypto.decodeText("am#yZW15")] = firstPrice
    }
    if (secondPrice != null) {
        map[AesCrypto.decodeText("YWxzYXRpYW4=")] = secondPrice
    }
    if (thirdPrice != null) {
        map[AesCrypto.decodeText("c2tlbG#0YWw=")] = thirdPrice
    }
    if (fourthPrice != null) {
        map[AesCrypto.decodeText("YXBwZW5k")] = fourthPrice
    }
    // The validate and hammond keys are plain literals, unlike the decoded keys above. When
    // extraParams is null, or either field is null, that entry is simply absent.
    extraParams?.let {
        it.validate?.let { v -> map["validate"] = v }
        it.hammond?.let { h -> map["hammond"] = h }
    }
    dispatchEvent(AesCrypto.decodeText("ZmxheA=="), map, 2)
}

/**
 * Elapsed time is (now - loadStartedAt) / 1000.0f, so a load started 2500 ms ago reports 2.5
 * seconds as a Float. One entry is always an empty string and another is always false. The failure
 * text is joined as "code:reason", for example "3001:timeout".
 */
fun reportLoadFailure(cachedAd: EcpmCachedAd, failCode: String, failReason: String) {
    val map = mapOf(
        AesCrypto.decodeText("YmFydG#y") to cachedAd.noticeConfig.logRequestId,
        AesCrypto.decodeText("aW50cm9pdA==") to cachedAd.noticeConfig.logMediationGroupId,
        AesCrypto.decodeText("c3BpbGw=") to cachedAd.noticeConfig.adMediationId,
        AesCrypto.decodeText("bW#0aGFub2w=") to cachedAd.noticeConfig.playAdType.formatName,
        AesCrypto.decodeText("d3JldGNo") to "",
        AesCrypto.decodeText("cG9ja2#0") to (System.currentTimeMillis() - cachedAd.loadStartedAt) / 1000.0f,
        AesCrypto.decodeText("ZmFyY2ljYWw=") to false,
        AesCrypto.decodeText("c3#ic3#tZQ==") to "$failCode:$failReason",
        AesCrypto.decodeText("YnJlc3Q=") to cachedAd.noticeConfig.logBuildType
    )
    dispatchEvent(AesCrypto.decodeText("bWFsYWlzZQ=="), map, 1)
}

/**
 * An impression carries identifiers, ad type, platform, build type and priceStatus, with no timing
 * or price values.
 */
fun reportImpression(cachedAd: CachedAd) {
    val map = mapOf(
        AesCrypto.decodeText("aGFyaw==") to cachedAd.noticeConfig.logRequestId,
        AesCrypto.decodeText("bWFw") to cachedAd.noticeConfig.logMediationGroupId,
        AesCrypto.decodeText("ZHJhZnRlZQ==") to cachedAd.noticeConfig.adMediationId,
        AesCrypto.decodeText("dGhvbWFz") to cachedAd.noticeConfig.playAdType.formatName,
        AesCrypto.decodeText("Z3JhbnQ=") to cachedAd.noticeConfig.playPlatform.formatName,
        AesCrypto.decodeText("ZmxvcmlkYQ==") to cachedAd.noticeConfig.logBuildType,
        AesCrypto.decodeText("YW#yb2dlbmU=") to AdDisableGuard.priceStatus
    )
    dispatchEvent(AesCrypto.decodeText("cm#naW1lbg=="), map, 1)
}

/**
 * Uses the same keys and event name as reportSuccess. The boolean entry is false here, and only
 * this variant adds the "code:message" string. Duration is measured from the caller's startTime in
 * seconds, so 1200 ms becomes 1.2.
 */
fun reportFailure(cachedAd: CachedAd, errorCode: String, errorMsg: String, startTime: Long) {
    val map = mapOf(
        AesCrypto.decodeText("Z2F0aG#y") to cachedAd.noticeConfig.logRequestId,
        AesCrypto.decodeText("c3Bpa2U=") to cachedAd.noticeConfig.logMediationGroupId,
        AesCrypto.decodeText("Y2hpcG11bms=") to cachedAd.noticeConfig.adMediationId,
        AesCrypto.decodeText("aXJl") to cachedAd.noticeConfig.playAdType.formatName,
        AesCrypto.decodeText("YWR2YW5jZQ==") to cachedAd.noticeConfig.playPlatform.formatName,
        AesCrypto.decodeText("cG#yY3k=") to cachedAd.noticeConfig.logBuildType,
        AesCrypto.decodeText("c2FsZXNpYW4=") to (System.currentTimeMillis() - startTime) / 1000.0f,
        AesCrypto.decodeText("c2hhbmdoYWk=") to false,
        AesCrypto.decodeText("ZXhvdGljYQ==") to "$errorCode:$errorMsg"
    )
    dispatchEvent(AesCrypto.decodeText("dG#udW91cw=="), map, 2)
}

/**
 * Uses the same keys as reportFailure without the error text, with the outcome flag set to true.
 * InterstitialAdListener2 passes the owner's loadStartedAt as startTime.
 */
fun reportSuccess(cachedAd: CachedAd, startTime: Long) {
    val map = mapOf(
        AesCrypto.decodeText("Z2F0aG#y") to cachedAd.noticeConfig.logRequestId,
        AesCrypto.decodeText("c3Bpa2U=") to cachedAd.noticeConfig.logMediationGroupId,
        AesCrypto.decodeText("Y2hpcG11bms=") to cachedAd.noticeConfig.adMediationId,
        AesCrypto.decodeText("aXJl") to cachedAd.noticeConfig.playAdType.formatName,
        AesCrypto.decodeText("YWR2YW5jZQ==") to cachedAd.noticeConfig.playPlatform.formatName,
        AesCrypto.decodeText("cG#yY3k=") to cachedAd.noticeConfig.logBuildType,
        AesCrypto.decodeText("c2FsZXNpYW4=") to (System.currentTimeMillis() - startTime) / 1000.0f,
        AesCrypto.decodeText("c2hhbmdoYWk=") to true
    )
    dispatchEvent(AesCrypto.decodeText("dG#udW91cw=="), map, 2)
}

fun reportLoadResult(
    source: CachedAd,
    isLoss: Boolean,
    isTimeout: Boolean,
    adEcpm: Double,
    adnName: String,
    toponEcpm: Double?,
    admobEcpm: Double?,
    inhouseEcpm: Double?,
    admobAd: ExtraParams?
) {
    // Required fields are set first. Each optional ecpm then gets a presence flag that is always
    // written, plus its value only when it is non-null. For example, toponEcpm = 1.5 with the
    // other two null gives one true flag, two false flags and one price entry.
    val map = hashMapOf<String, Any>(AesCrypto.decodeText("dXJp") to source.noticeConfig.logRequestId)
    // isLoss picks between the two phase labels.
    map[AesCrypto.decodeText("bWF0aA==")] = if (isLoss) AesCrypto.decodeText("bG9hZG#k") else AesCrypto.decodeText("c2hvdw==")
    // The raw adnName is not stored. Only the result of AdNetworkHelper.normalizeNetworkName goes
    // into the map.
    map[AesCrypto.decodeText("YmlyZHNlZWQ=")] = AdNetworkHelper.normalizeNetworkName(adnName)
    map[AesCrypto.decodeText("ZG#wbG#0ZQ==")] = adEcpm
    map[AesCrypto.decodeText("Y2hhbGt5")] = isTimeout
    map[AesCrypto.decodeText("cmF0ZQ==")] = source.noticeConfig.playAdType.formatName
    map[AesCrypto.decodeText("aH#za3k=")] = admobEcpm != null
    map[AesCrypto.decodeText("Y2F0YXdiYQ==")] = toponEcpm != null
    map[AesCrypto.decodeText("cG#hcmw=")] = inhouseEcpm != null
    map[AesCrypto.decodeText("ZXh0b2xsZXI=")] = AdDisableGuard.priceStatus

    toponEcpm?.let { map[AesCrypto.decodeText("aWE=")] = it }
    admobEcpm?.let { map[AesCrypto.decodeText("dH#saXA=")] = it }
    inhouseEcpm?.let { map[AesCrypto.decodeText("YXNjZXRpYw==")] = it }

    // The validate and hammond values from admobAd go under different literal keys than the ones
    // reportBidWin uses for the same fields.
    admobAd?.let {
        it.validate?.let { v -> map["adamant"] = v }
        it.hammond?.let { h -> map["mind"] = h }
    }

    dispatchEvent(AesCrypto.decodeText("dGhyb3du"), map, 2)
}

/**
 * eventType is passed through unchanged. When PlaySdk.contract is null, the safe call skips
 * sendEvent and the event is dropped without any signal to the caller.
 */
fun dispatchEvent(event: String, params: Map<String, Any>, eventType: Int) {
    PlaySdk.contract?.sendEvent(event, params, eventType)
}
}
