/*
 * Runs one header-bidding round for a mediation group: load() asks each configured platform for an
 * ad, or reuses a fresh entry from the shared cache, and every result reaches this loader through
 * a single shared load listener. A winner is chosen by pickBestBid, either when the bid timer
 * fires or through onBidComplete, and stateData moves from INIT through LOADING to BIDED, READY or
 * ERROR. show() picks the final ad from bidAds, hands every other ad to settleBids and moves the
 * state to SHOWED. checkReady lets callers test bidAds without showing, and can end the round when
 * nothing is showable.
 */
package app.notice

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import ad.bridge2.AdEventReporter
import ad.bridge2.AdSlot
import ad.bridge2.TopOnAdWrapper
import ad.pangle.AdDisableGuard
import ad.pangle.AesCrypto
import ad.pangle.AppOpenLoadCallback
import ad.pangle.InterstitialLoadCallback
import ad.pangle.PangleAdapter
import ad.pangle.RewardedLoadCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.zenvovia.play.ad.bubu.notice.NoticeAdConfig
import com.zenvovia.play.ad.bubu.notice.NoticeLoadListener
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.ext.umap.PlayAutoManager
import com.zenvovia.play.ext.umap.PlayPlatform
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayAdState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the state of one bid round; load must come first, since bidAds is only filled through the
 * listener created there and, for cached INHOUSE ads, directly by load.
 */
class NoticeAdLoader(
    val mediationGroupId: String,
    val adConfig: NoticeAdConfig
) {

    /** 本次广告请求的唯一 ID（惰性生成） */
    val requestId: String by lazy { UUID.randomUUID().toString() }

    /**
     * Shared by every loader in the process, so an ad cached for one mediation group can be taken
     * by another loader that has the same adMediationId.
     */
    companion object {
        /**
         * Keyed by adMediationId; load removes an entry before using it, so each cached ad is
         * claimed by at most one loader.
         */
        val cachedAds = ConcurrentHashMap<String, CachedAd>()
    }

    /**
     * Copy-on-write because bid results arrive through listener callbacks while the IO timer
     * coroutine and show iterate the same list.
     */
    val bidAds = CopyOnWriteArrayList<CachedAd>()

    /** Set once a winner has been picked; the bid timer picks only while it is unset. */
    private val bidSettled = AtomicBoolean(false)

    /**
     * Platform and eCPM of the latest pickBestBid winner; it stays null when no ad took part in
     * the bid.
     */
    var bestBid: Pair<PlayPlatform, Double>? = null
    /**
     * Holds PlayAdState values whose enum order matters, because checkReady compares them with >=.
     */
    val stateData = MutableLiveData(PlayAdState.INIT)
    val state: MutableLiveData<PlayAdState> = stateData
    /**
     * Receives onStartLoad, onReadyState and onErrorState; every call is null-safe, so a loader
     * without a listener still runs a full round.
     */
    var loadListener: NoticeLoadListener? = null

    fun load(context: Context) {
        // Only the first call on a fresh loader starts requests; any later call returns at once.
        if (stateData.value != PlayAdState.INIT) return

        stateData.postValue(PlayAdState.LOADING)
        // 请求启动上报
        AdEventReporter.dispatchEvent(
            AesCrypto.decodeText("c3BpZG#y").toString(),
            mapOf(
                AesCrypto.decodeText("Z2liYm#0").toString() to AesCrypto.decodeText("YWRfbG9hZA==").toString(),
                AesCrypto.decodeText("b3NzZW91cw==").toString() to requestId,
                AesCrypto.decodeText("bm#ncm9lcw==").toString() to mediationGroupId
            ),
            2
        )
        // One listener and one counter serve every config in the loop below, so all platform
        // callbacks report into the same object.
        loadListener?.onStartLoad()
        val counter = Ref.IntRef()
        val onLoadListener = CountingLoadListener(this, counter)

        // Each config either reports a result at once (disabled platform, cached ad, unsupported
        // type) or starts an async request; the loop never waits for a request to finish.
        for (config in adConfig.noticeConfigs) {
            // 禁用平台检查
            if (
                adConfig.noticeConfigs.size != 1 &&
                AdDisableGuard.refreshDisabled()
            ) {
                // The guard applies only when more than one config exists. With guard platform
                // ADMOB, every non-ADMOB config fails with "-3"; with TOPON, only TOPON and
                // INHOUSE configs go on to load.
                if (AdDisableGuard.platform == PlayPlatform.ADMOB) {
                    if (config.playPlatform != PlayPlatform.ADMOB) {
                        onLoadListener.onAdFailed(config, "-3", "Platform is disable")
                        continue
                    }
                }
                else if (AdDisableGuard.platform == PlayPlatform.TOPON) {
                    if (config.playPlatform != PlayPlatform.TOPON) {
                        if (config.playPlatform != PlayPlatform.INHOUSE) {
                            onLoadListener.onAdFailed(config, "-3", "Platform is disable")
                            continue
                        }
                    }
                }
            }

            when (config.playPlatform) {
                PlayPlatform.TOPON -> {
                    // Topon Notice
                    val cachedAd = cachedAds.remove(config.adMediationId)
                    // The entry has already been removed, so an expired ad is destroyed. A
                    // fresh one is relabelled with this request's group and scene and counts as
                    // loaded without a network request.
                    if (cachedAd != null && !cachedAd.isCacheExpired) {
                        // Only the logging fields are rewritten; the cached ad keeps its own
                        // request ID and build type.
                        cachedAd.noticeConfig.logMediationGroupId = mediationGroupId
                        cachedAd.noticeConfig.logAdScene = adConfig.logAdScene

                        onLoadListener.onAdLoaded(cachedAd)
                        continue
                    }
                    cachedAd?.destroy()
                    // Each request gets a copy of the config tagged with this loader's requestId,
                    // so its events can be matched to this round's start and show reports.
                    val uid = requestId
                    val copy = config.copy(
                        logMediationGroupId = mediationGroupId,
                        logAdScene = adConfig.logAdScene,
                        logRequestId = uid,
                        logBuildType = "hb"
                    )
                    val wrapper = TopOnAdWrapper(copy)
                    // 开屏请求超时比竞价超时少 1 秒
                    if (config.playAdType == PlayAdType.SPLASH) {
                        // Example: with bidTimeOutMs 3000 the splash request times out after 2000
                        // ms, so it ends before the bid timer picks a winner; at 1000 or less the
                        // wrapper keeps its own timeout.
                        if (adConfig.bidTimeOutMs > 1_000L) {
                            wrapper.splashTimeoutMs = (adConfig.bidTimeOutMs - 1_000L).toInt()
                        }
                    }
                    wrapper.load(context, onLoadListener)
                }

                PlayPlatform.ADMOB -> {
                    // Admob Notice
                    val cachedAd = cachedAds.remove(config.adMediationId)
                    // Same cache rule as TOPON: a fresh entry counts as loaded without a request,
                    // and an expired one is destroyed.
                    if (cachedAd != null && !cachedAd.isCacheExpired) {
                        cachedAd.noticeConfig.logMediationGroupId = mediationGroupId
                        cachedAd.noticeConfig.logAdScene = adConfig.logAdScene

                        onLoadListener.onAdLoaded(cachedAd)
                        continue
                    }
                    cachedAd?.destroy()
                    val uid = requestId
                    val copy = config.copy(
                        logMediationGroupId = mediationGroupId,
                        logAdScene = adConfig.logAdScene,
                        logRequestId = uid,
                        logBuildType = "hb"
                    )
                    val wrapper = AdSlot(copy)
                    wrapper.loadAd(context, onLoadListener)
                }

                PlayPlatform.PANGLE -> {
                    // Pangle Notice
                    val cachedAd = cachedAds.remove(config.adMediationId)
                    if (cachedAd != null && !cachedAd.isCacheExpired) {
                        cachedAd.noticeConfig.logMediationGroupId = mediationGroupId
                        cachedAd.noticeConfig.logAdScene = adConfig.logAdScene

                        onLoadListener.onAdLoaded(cachedAd)
                        continue
                    }
                    cachedAd?.destroy()
                    val registry = PangleAdapter.registry
                    val uid = requestId
                    val copy = config.copy(
                        logMediationGroupId = mediationGroupId,
                        logAdScene = adConfig.logAdScene,
                        logRequestId = uid,
                        logBuildType = "hb"
                    )
                    val pangleAdapter = PangleAdapter(copy)
                    // 开屏请求超时比竞价超时少 1 秒
                    if (config.playAdType == PlayAdType.SPLASH) {
                        // Same rule as the TOPON branch: 3000 ms gives a 2000 ms open-ad timeout,
                        // and values of 1000 or less leave the adapter default unchanged.
                        if (adConfig.bidTimeOutMs > 1_000L) {
                            pangleAdapter.timeoutMillis = (adConfig.bidTimeOutMs - 1_000L).toInt()
                        }
                    }
                    // The start time and the report are recorded before the SDK call, so they are
                    // in place before any load callback can arrive.
                    pangleAdapter.loadStartedAt = System.currentTimeMillis()
                    AdEventReporter.reportImpression(pangleAdapter)
                    // Keyed by this loader's requestId, which every config copy of this loader
                    // shares.
                    PangleAdapter.registry.put(copy.logRequestId, pangleAdapter)
                    when (copy.playAdType) {
                        PlayAdType.SPLASH -> {
                            val unitId = copy.adMediationId
                            val request = PAGAppOpenRequest(context)
                            request.setTimeout(pangleAdapter.timeoutMillis)
                            pangleAdapter.addNetworkExtras(request)
                            PAGAppOpenAd.loadAd(unitId, request, AppOpenLoadCallback(pangleAdapter, onLoadListener))
                        }
                        PlayAdType.INTERSTITIAL -> {
                            val unitId = copy.adMediationId
                            val request = PAGInterstitialRequest(context)
                            pangleAdapter.addNetworkExtras(request)
                            PAGInterstitialAd.loadAd(unitId, request, InterstitialLoadCallback(pangleAdapter, onLoadListener))
                        }
                        PlayAdType.REWARD -> {
                            val unitId = copy.adMediationId
                            val request = PAGRewardedRequest(context)
                            pangleAdapter.addNetworkExtras(request)
                            PAGRewardedAd.loadAd(unitId, request, RewardedLoadCallback(pangleAdapter, onLoadListener))
                        }
                        else -> {
                            // Pangle types other than splash, interstitial and reward are reported
                            // as failed, so the listener still hears back once for this config.
                            onLoadListener.onAdFailed(copy, "-1", "not_support_type")
                        }
                    }
                }

                PlayPlatform.INHOUSE -> {
                    // Inhouse Notice：缓存的广告直接加入竞价，同时仍发起新请求
                    val cachedAd = cachedAds.remove(config.adMediationId)
                    if (cachedAd != null && !cachedAd.isCacheExpired) {
                        // The cached ad joins bidAds directly instead of passing through the load
                        // listener, and a new request is still sent, so this platform can bring
                        // two candidates into one bid.
                        bidAds.add(cachedAd.apply {
                            noticeConfig.logMediationGroupId = mediationGroupId
                            noticeConfig.logAdScene = adConfig.logAdScene
                        })
                    } else cachedAd?.destroy()
                    val uid = requestId
                    val copy = config.copy(
                        logMediationGroupId = mediationGroupId,
                        logAdScene = adConfig.logAdScene,
                        logRequestId = uid,
                        logBuildType = "hb"
                    )
                    val wrapper = EcpmCachedAd(copy)
                    wrapper.load(context, onLoadListener)
                }
            }
        }

        // With a zero or negative timeout no timer starts, and a winner is picked only through
        // onBidComplete.
        if (adConfig.bidTimeOutMs > 0) {
            // 竞价超时后用已返回的广告选出胜者
            CoroutineScope(Dispatchers.IO).launch {
                delay(adConfig.bidTimeOutMs)
                // The timer picks only while the round is still LOADING and bidSettled was unset;
                // compareAndSet lets just one picker win the flag.
                if (stateData.value == PlayAdState.LOADING && bidSettled.compareAndSet(false, true)) {
                    pickBestBid(true)
                }
            }
        }
    }

    /**
     * Chooses the winner from whatever is in bidAds at the moment, including EcpmCachedAds that so
     * far have only an eCPM, and posts BIDED or READY.
     */
    fun pickBestBid(isTimeout: Boolean) {
        // ADMOB 的 ecpm <= 0 时直接选 ADMOB
        val admobAd = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.ADMOB }
        // True only when an ADMOB ad is present and its eCPM is 0 or less; a missing ADMOB ad
        // gives false.
        val admobEcpmNotPositive = admobAd?.getEcpm()?.let { it <= 0.0 } == true

        // 否则选 ecpm 最高的广告
        var winner: CachedAd? = null
        // Example: ADMOB 0.0 and TOPON 5.0 gives ADMOB; ADMOB 2.0 and TOPON 5.0 gives TOPON as the
        // highest eCPM. With an empty bidAds the winner stays null and the round still goes to
        // READY.
        if (admobEcpmNotPositive) winner = admobAd
        else winner = bidAds.maxByOrNull { it.getEcpm() }

        if (winner != null) {
            bestBid = Pair(winner.noticeConfig.playPlatform, winner.getEcpm())

            // The path tells the report whether the timer or onBidComplete triggered this pick.
            val path = if (isTimeout) "pre_timeout" else "pre_on_request"
            // For each platform only the first matching ad's eCPM is reported; a platform with no
            // ad in bidAds reports null.
            val admobEcpm = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.ADMOB }?.getEcpm()
            val toponEcpm = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.TOPON }?.getEcpm()
            val inhouseEcpm = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.INHOUSE }?.getEcpm()
            val pangleEcpm = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.PANGLE }?.getEcpm()
            AdEventReporter.reportBidWin(
                this,
                winner,
                path,
                admobEcpm,
                toponEcpm,
                inhouseEcpm,
                pangleEcpm,
                admobAd as? AdSlot
            )
        }

        // A winning EcpmCachedAd without a loaded entity holds the round in BIDED instead of
        // READY.
        if (winner is EcpmCachedAd && winner.state != AdEcpmState.ENTITY_LOADED) {
            // 标记竞价胜出
            winner.hasBid = true
            // 胜出的 EcpmCachedAd 尚无实体，按其当前状态回调
            val entityListener = LoadStateListener(this, isTimeout)
            val entityState = winner.state
            // While the entity is still loading nothing is called here; any other state is
            // reported as a failure with "payload is empty".
            if (entityState != AdEcpmState.ENTITY_LOADING) {
                if (entityState == AdEcpmState.ENTITY_LOADED) {
                    entityListener.onAdLoaded(winner)
                } else {
                    entityListener.onAdFailed(winner.noticeConfig, "-1", "payload is empty")
                }
            }
            // Returning here skips the READY post and onReadyState, and also skips marking the
            // losing EcpmCachedAds.
            stateData.postValue(PlayAdState.BIDED)
            return
        }

        // 只拿到 ecpm 的 EcpmCachedAd 标记为已竞价（竞价失败）
        bidAds.forEach { ad ->
            if (ad !is EcpmCachedAd || ad.hasBid) return@forEach
            // Only losers that got no further than their eCPM are flagged; ones already flagged or
            // further along are left as they are.
            if (ad.state == AdEcpmState.ECPM_LOADED) {
                ad.hasBid = true
            }
        }

        stateData.postValue(PlayAdState.READY)
        loadListener?.onReadyState()
    }

    /**
     * Releases every ad still in bidAds and empties the list; show removes its winner before
     * calling this so the winner is not recycled.
     */
    fun settleBids() {
        // 非 EcpmCachedAd 的广告逐个交给 LeftoverAdHandler
        val otherAds = bidAds.filter { it !is EcpmCachedAd }

        // Every non-EcpmCachedAd is recycled, whatever its platform or state.
        otherAds.forEach { ad ->
            AdRecycler.recycle(ad)
        }
        // EcpmCachedAd 只处理实体加载中或已加载的广告里 ecpm 最高的一个
        val inhouseAds = bidAds.mapNotNull { it as? EcpmCachedAd }.filter {
            it.state == AdEcpmState.ENTITY_LOADING || it.state == AdEcpmState.ENTITY_LOADED
        }
        // Example: EcpmCachedAds at eCPM 3.0 (ENTITY_LOADED), 5.0 (ENTITY_LOADING) and 8.0
        // (ECPM_LOADED) recycle only the 5.0 one; the others are dropped by clear without a
        // recycle call.
        val bestInhouse = inhouseAds.maxByOrNull { it.getEcpm() }
        if (bestInhouse != null) {
            AdRecycler.recycle(bestInhouse)
        }
        bidAds.clear()
    }

    /**
     * 判断是否有可展示的广告。
     *
     * @param updateUiState 为 true 且没有可展示广告时，将 [state] 置为 SHOWED、移出缓存并结算
     * @param reportStartIfNotReady 为 true 时上报本次检查结果
     */
    fun checkReady(updateUiState: Boolean = false, reportStartIfNotReady: Boolean = true): Boolean {
        // A null state is treated as INIT.
        val state = stateData.value ?: PlayAdState.INIT
        // 已展示过，不再检查
        if (state >= PlayAdState.SHOWED) {
            // Any state at or after SHOWED in enum order returns false without touching bidAds or
            // reporting.
            return false
        }
        // 仅根据 bidAds 当前内容判断
        val isReady = this.bidAds.any { !(it is EcpmCachedAd && it.state != AdEcpmState.ENTITY_LOADED) }
        // Ready means at least one ad that is not an EcpmCachedAd, or one whose entity has loaded;
        // an empty bidAds is never ready.
        if (!isReady && updateUiState) {
            // 没有可展示广告：结束本次请求，移出缓存并结算、清空 bidAds
            stateData.postValue(PlayAdState.SHOWED)
            PlayAutoManager.removeFromCached(mediationGroupId)
            // After this bidAds is empty and the state is SHOWED, so later checks and show calls
            // find nothing to display.
            settleBids()
        }
        // The report is sent whenever the flag is true, for ready and not-ready results alike.
        if (reportStartIfNotReady) {
            // 上报展示检查结果
            AdEventReporter.dispatchEvent(
                AesCrypto.decodeText("c3BpZG#y").toString(),
                mapOf(
                    AesCrypto.decodeText("bm#ncm9lcw==").toString() to mediationGroupId,
                    AesCrypto.decodeText("b3NzZW91cw==").toString() to requestId,
                    AesCrypto.decodeText("d2hhbG#u").toString() to adConfig.logAdScene,
                    AesCrypto.decodeText("Z2liYm#0").toString() to AesCrypto.decodeText("aXNfcm#hZHk=").toString(),
                    AesCrypto.decodeText("ZmluZXNzZQ==").toString() to isReady
                ),
                2
            )
        }
        return isReady
    }

    fun show(activity: Activity, actionListener: PlayActionListener, container: ViewGroup?) {
        // A second show call is turned away with "repeat_display" and never reaches the bid logic.
        if (stateData.value == PlayAdState.SHOWED) {
            actionListener.onAdClosed("repeat_display")
            return
        }
        stateData.postValue(PlayAdState.SHOWED)
        // The direct assignment makes SHOWED visible at once for the repeat check; LiveData allows
        // direct assignment only on the main thread, so show must be called there.
        stateData.value = PlayAdState.SHOWED

        // The group is taken out of the cache before any ad is chosen, so it is removed even when
        // no ad turns out to be showable.
        PlayAutoManager.removeFromCached(mediationGroupId)

        AdEventReporter.dispatchEvent(
            AesCrypto.decodeText("c3BpZG#y").toString(),
            mapOf(
                AesCrypto.decodeText("Z2liYm#0").toString() to AesCrypto.decodeText("YWRfc2hvdw==").toString(),
                AesCrypto.decodeText("b3NzZW91cw==").toString() to requestId,
                AesCrypto.decodeText("bm#ncm9lcw==").toString() to mediationGroupId,
                AesCrypto.decodeText("d2hhbG#u").toString() to adConfig.logAdScene
            ),
            2
        )
        // 播放竞价
        val admobAd = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.ADMOB }
        var bestAd: CachedAd? = null
        // Called with a possibly null argument when no ADMOB ad is in bidAds.
        AdDisableGuard.recordAdRevenue(admobAd)

        // 只保留非 EcpmCachedAd 或实体已加载的广告
        val validBidAds = bidAds.filterNot { it is EcpmCachedAd && it.state != AdEcpmState.ENTITY_LOADED }

        // 若存在 ADMOB 且 ECPM <= 0
        // 否则选 ECPM 最大的广告
        bidAds.also {
            // An ADMOB ad with eCPM 0 or less wins even when its entry would fail the validBidAds
            // filter; otherwise only showable ads compete, by highest eCPM.
            if (admobAd?.getEcpm()?.let { e -> e <= 0.0 } == true) {
                bestAd = admobAd
            } else {
                bestAd = validBidAds.maxByOrNull { it.getEcpm() }
            }
        }
        // 上报最终竞价结果
        bestAd?.let {
            // Reported with the "final" path; the eCPMs come from all of bidAds, including entries
            // that were not eligible to win.
            val ap = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.ADMOB }?.getEcpm()
            val at = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.TOPON }?.getEcpm()
            val ap2 = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.INHOUSE }?.getEcpm()
            val ap3 = bidAds.firstOrNull { it.noticeConfig.playPlatform == PlayPlatform.PANGLE }?.getEcpm()
            AdEventReporter.reportBidWin(
                this,
                it,
                "final",
                ap,
                at,
                ap2,
                ap3,
                admobAd as? AdSlot
            )
        }

        // Removing the winner first keeps settleBids from recycling the ad that is about to be
        // shown.
        bestAd?.let {
            // 移除胜出的广告，结算其余广告
            bidAds.remove(it)
            settleBids()
        }

        if (bestAd != null) {
            bestAd?.noticeConfig?.logAdScene = adConfig.logAdScene
            // The scene is set again from this loader's config so show events carry the scene of
            // the current request.
            bestAd?.show(activity, ShowListener(this, actionListener, bestAd!!), container)
        } else {
            // With no winner settleBids is not called, so the ads stay in bidAds.
            actionListener.onAdClosed("no_ad_show")
        }
    }

    /**
     * Marks the bid as settled so a later timer firing will not pick again, then either ends the
     * round or picks without a timeout.
     */
    fun onBidComplete() {
        bidSettled.set(true)
        if (bidAds.isEmpty()) {
            // An empty bidAds ends the round in ERROR and removes the group from the cache before
            // onErrorState(-1, "") is called.
            stateData.postValue(PlayAdState.ERROR)
            PlayAutoManager.removeFromCached(mediationGroupId)
            loadListener?.onErrorState(-1, "")
        } else {
            pickBestBid(false)
        }
    }
}
