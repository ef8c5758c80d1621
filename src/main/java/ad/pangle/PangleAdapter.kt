/*
 * Wraps Pangle app-open, interstitial and rewarded ads and arbitrates them against a list of
 * cached candidates from other platforms by eCPM. The caller fills `candidates` and the Pangle ad
 * field that matches `noticeConfig.playAdType`. `selectWinner` runs at load time and `showBestAd`
 * runs at show time. Both compare Pangle's winning cpm with the best candidate's `ecpm()`, report
 * the outcome to `AdEventReporter`, and either continue with Pangle or use that candidate.
 * Impression data kept by the Pangle callbacks is reused when reporting clicks, so clicks report
 * zero revenue until an impression has been recorded.
 */
package ad.pangle

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.edit
import app.ads.AdNetworkHelper
import app.notice.CachedAd
import ad.bridge2.AdEventReporter
import ad.bridge2.AdSlot
import ad.pangle.PlatformMapper.parsePlatform
import ads.bridge.AdCandidate
import ads.bridge.PlayAdLoader
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.bubu.BubumeMaAdapter
import com.zenvovia.play.bubu.BubumeNkAdapter
import com.zenvovia.play.bubu.BubumeSyAdapter
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.ext.umap.PlayPlatform
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlaySdk
import com.zenvovia.play.mainview.PlayShowInfo
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class PangleAdapter(noticeConfig: NoticeConfig) : CachedAd(noticeConfig) {


    /**
     * Only the field matching `noticeConfig.playAdType` is read by `show` and `getEcpm`. The
     * others stay unused for this instance.
     */
    var splashAd: PAGAppOpenAd? = null
    var interstitialAd: PAGInterstitialAd? = null
    var rewardedAd: PAGRewardedAd? = null

    /**
     * Null until the first impression. `reportClick` then falls back to 0.0 and an empty currency.
     */
    private var revenueAndCurrency: Pair<Double, String>? = null

    private var adNetworkName: String? = null

    private var adUnitId: String? = null

    /**
     * Set on the first impression and never cleared here, so each adapter instance reports at most
     * one impression.
     */
    private var impressionReported = false

    /**
     * Ads from other platforms competing with Pangle. `showBestAd` removes the candidate it shows,
     * and `releaseLosers` re-caches the rest.
     */
    val candidates = ArrayList<AdCandidate>()

    var timeoutMillis = 12000

    companion object {
        val registry: HashMap<String, PangleAdapter> = HashMap()

        /**
         * Static forwarders that let outside code reach the private click and impression reporting
         * of a given adapter.
         */
        fun reportClick(adapter: PangleAdapter, listener: PlayActionListener) = adapter.reportClick(listener)

        fun reportImpression(adapter: PangleAdapter, listener: PlayActionListener, info: PAGAdEcpmInfo?) =
            adapter.reportImpression(listener, info)
    }


    override fun show(
        activity: Activity, playActionListener: PlayActionListener, viewGroup: ViewGroup?
    ) {
        // NATIVE and BANNER are not served by this adapter and close immediately with reason
        // "unsupported_type".
        when (noticeConfig.playAdType) {
            PlayAdType.SPLASH -> showSplash(activity, playActionListener, viewGroup)
            PlayAdType.REWARD -> showRewarded(activity, playActionListener)
            PlayAdType.INTERSTITIAL -> showInterstitial(activity, playActionListener)
            PlayAdType.NATIVE, PlayAdType.BANNER -> playActionListener.onAdClosed("unsupported_type")
        }
    }

    /**
     * Returns 0.0 until the ad is ready and a random mock rate when mock eCPM is on. Otherwise it
     * parses the Pangle `winEcpm.cpm` string for the current type, and a missing or unparsable
     * value such as "abc" gives 0.0.
     */
    override fun getEcpm(): Double {
        if (ready.not()) {
            return 0.0
        }
        if (PlaySdk.isMockEcpm()) {
            return randomRate.value.toDouble()
        }
        return when (noticeConfig.playAdType) {
            PlayAdType.SPLASH -> splashAd?.winEcpm?.cpm?.toDoubleOrNull() ?: 0.0
            PlayAdType.INTERSTITIAL -> interstitialAd?.winEcpm?.cpm?.toDoubleOrNull() ?: 0.0
            PlayAdType.REWARD -> rewardedAd?.winEcpm?.cpm?.toDoubleOrNull() ?: 0.0
            PlayAdType.NATIVE, PlayAdType.BANNER -> 0.0
        }
    }

    /**
     * Hands every remaining candidate back to `PlayAdLoader`'s cache so that it can be reused.
     * Expired candidates, ones without a cached ad, and INHOUSE ones are skipped.
     */
    fun releaseLosers() {
        for (candidate in candidates) {
            val slot = candidate.cachedAd()
            if (candidate.isExpired() || slot == null) continue
            // `!==` is an identity check, which works here because `PlayPlatform` values are
            // compared against the enum constant.
            if (slot.noticeConfig.playPlatform !== PlayPlatform.INHOUSE) PlayAdLoader.cacheAd(slot)
        }
    }

    private fun showRewarded(activity: Activity, playActionListener: PlayActionListener) {
        // A missing or not-ready ad closes at once with "is_ready_false" and no arbitration. The
        // interstitial and splash paths do the same.
        if (rewardedAd == null || !rewardedAd!!.isReady) {
            playActionListener.onAdClosed("is_ready_false")
            return
        }
        // Pangle's own show is passed as a lambda, so it runs only if `showBestAd` decides Pangle
        // wins.
        showBestAd(rewardedAd?.winEcpm, {
            processRewarded(activity, playActionListener)
        }, activity, playActionListener, null)
    }

    private fun reportImpression(playActionListener: PlayActionListener, info: PAGAdEcpmInfo?) {
        if (impressionReported) {
            return
        }
        impressionReported = true

        // Revenue and currency are stored so that later clicks can report the same values. A null
        // `info` yields 0.0 and empty strings.
        val revenue = info?.revenue?.toDoubleOrNull() ?: 0.0
        val currency = info?.currency.orEmpty()
        revenueAndCurrency = revenue to currency

        val adUnit = info?.adUnit.orEmpty()
        val adnName = info?.adnName.orEmpty().lowercase()

        // For ADMOB, INHOUSE and TOPON, the reported network name comes from the matching
        // candidate's `showInfo`, or is empty if no such candidate exists. Any other network name
        // is normalized directly.
        val platform = parsePlatform(adnName)
        val adn = when (platform) {
            PlayPlatform.ADMOB -> candidates.find { it.noticeConfig().playPlatform == PlayPlatform.ADMOB }?.showInfo()?.adNetworkName.orEmpty()
            PlayPlatform.INHOUSE -> candidates.find { it.noticeConfig().playPlatform == PlayPlatform.INHOUSE }?.showInfo()?.adNetworkName.orEmpty()
            PlayPlatform.TOPON -> candidates.find { it.noticeConfig().playPlatform == PlayPlatform.TOPON }?.showInfo()?.adNetworkName.orEmpty()
            else -> AdNetworkHelper.normalizeNetworkName(adnName)
        }
        adNetworkName = adn
        adUnitId = adUnit

        playActionListener.onAdImpression(
            PlayShowInfo(
                noticeConfig,
                adNetworkNameOrigin = adn,
                adNetworkUnitId = adUnit,
                revenue = revenue,
                currencyCode = currency,
                pangleAdnName = AdNetworkHelper.normalizeNetworkName(adnName),
                extras = mapOf(
                    "pangle_adn_name" to AdNetworkHelper.normalizeNetworkName(adnName),
                    "segment_group" to (info?.segmentID.orEmpty()),
                    "ab_test_id" to (info?.abTest.orEmpty())
                )
            )
        )
    }

    private fun processRewarded(activity: Activity, playActionListener: PlayActionListener) {
        // The callback is installed before `show` so that `onAdShowed` can drive impression
        // reporting and `onAdClicked` can drive click reporting.
        rewardedAd?.setAdInteractionCallback(object : PAGRewardedAdInteractionCallback() {

            override fun onUserEarnedReward(pagRewardItem: PAGRewardItem?) {
                // Reward is signalled independently of dismissal, so listeners may get
                // `onRewarded` before `onAdClosed`.
                playActionListener.onRewarded()
            }

            override fun onAdShowed() {
                reportImpression(playActionListener, rewardedAd?.winEcpm)
            }

            override fun onAdDismissed() {
                playActionListener.onAdClosed("on_dismissed")
            }

            override fun onAdClicked() {
                reportClick(playActionListener)
            }

        })
        rewardedAd?.show(activity)
    }

    private fun showSplash(
        activity: Activity, playActionListener: PlayActionListener, viewGroup: ViewGroup?
    ) {
        if (splashAd == null || !splashAd!!.isReady) {
            playActionListener.onAdClosed("is_ready_false")
            return
        }
        // Only the splash path passes `viewGroup` on, so a winning cached candidate can render
        // into the same container.
        showBestAd(splashAd?.winEcpm, {
            processSplash(activity, viewGroup, playActionListener)
        }, activity, playActionListener, viewGroup)


    }

    /**
     * One bundle carrying the request id, mediation group id and scene is attached for each of the
     * three adapter classes. Null config values are stored as null strings in the bundle.
     */
    fun addNetworkExtras(request: PAGRequest) {
        val extrasBundle = Bundle().apply {
            putString("media_request_id", noticeConfig.logRequestId)
            putString("media_mediation_group_id", noticeConfig.logMediationGroupId)
            putString("media_scene", noticeConfig.logAdScene)
        }
        request.addNetworkExtrasBundle(BubumeNkAdapter::class.java, extrasBundle)
        request.addNetworkExtrasBundle(BubumeMaAdapter::class.java, extrasBundle)
        request.addNetworkExtrasBundle(BubumeSyAdapter::class.java, extrasBundle)
    }


    private fun showInterstitial(activity: Activity, playActionListener: PlayActionListener) {
        if (interstitialAd == null || !interstitialAd!!.isReady) {
            playActionListener.onAdClosed("is_ready_false")
            return
        }
        showBestAd(interstitialAd?.winEcpm, {
            processInterstitial(activity, playActionListener)
        }, activity, playActionListener, null)

    }

    private fun processInterstitial(activity: Activity, playActionListener: PlayActionListener) {
        interstitialAd?.setAdInteractionCallback(object : PAGInterstitialAdInteractionCallback() {
            override fun onAdShowed() {
                reportImpression(playActionListener, interstitialAd?.winEcpm)
            }

            override fun onAdDismissed() {
                playActionListener.onAdClosed("on_dismissed")
            }

            override fun onAdClicked() {
                reportClick(playActionListener)
            }
        })
        interstitialAd?.show(activity)
    }

    private fun processSplash(
        activity: Activity, viewGroup: ViewGroup?, playActionListener: PlayActionListener
    ) {
        splashAd?.setAdInteractionCallback(object : PAGAppOpenAdInteractionCallback() {
            override fun onAdShowed() {
                reportImpression(playActionListener, splashAd?.winEcpm)
            }

            override fun onAdDismissed() {
                playActionListener.onAdClosed("on_dismissed")
            }

            override fun onAdClicked() {
                reportClick(playActionListener)
            }

        })
        // The container is handed to Pangle through an options map under the key
        // "pangle_adn_key_splash_container". It may be null.
        splashAd?.show(activity, mapOf("pangle_adn_key_splash_container" to viewGroup))
    }

    override fun destroy() {

    }

    /**
     * Runs at load time. It decides whether Pangle's bid stands and calls exactly one of
     * `onSuccess` or `onFailed`, possibly asynchronously after a candidate load. Failures use code
     * "-1" together with the loader's message.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun selectWinner(
        info: PAGAdEcpmInfo?, onSuccess: () -> Unit, onFailed: (String, String) -> Unit
    ) {
        val revenue: Double = info?.cpm?.toDoubleOrNull() ?: 0.0
        val adnName: String = info?.adnName?.lowercase() ?: ""
        val inhouse = candidates.find { it.noticeConfig().playPlatform == PlayPlatform.INHOUSE }
        val topon = candidates.find { it.noticeConfig().playPlatform == PlayPlatform.TOPON }
        val admob = candidates.find { it.noticeConfig().playPlatform == PlayPlatform.ADMOB }
        // Ties keep Pangle because the test is `!(revenue < best)`. For example, 1.5 against 1.5
        // keeps Pangle. With 1.2 against 1.5, Pangle loses, but only if `adnName` is not a
        // platform that `parsePlatform` recognizes.
        val bestCached = candidates.maxByOrNull { it.ecpm() }
        // Pangle keeps the slot unless its cpm is below the best cached candidate
        val shouldShowPangle = (parsePlatform(adnName) != null
                || candidates.isEmpty()
                || bestCached == null
                || !(revenue < bestCached.ecpm()))

        if (!shouldShowPangle && bestCached != null) {

            AdEventReporter.reportLoadResult(
                source = this,
                isLoss = true,
                isTimeout = true,
                adEcpm = revenue,
                adnName = adnName,
                toponEcpm = topon?.ecpm(),
                admobEcpm = admob?.ecpm(),
                inhouseEcpm = inhouse?.ecpm(),
                admobAd = admob?.cachedAd() as? AdSlot
            )

            // Persist a counter; once it reaches the remote limit, Pangle init is marked failed
            val countReadKey = AesCrypto.decodeText("cGFuZ2xlRWNwbU#ycm9yQ291bnQ=")
            // The read key comes from `AesCrypto.decodeText`. The write key comes from a Base64
            // decode after replacing "#" with "V", and it falls back to the raw literal if
            // decoding throws.
            val count = (AdCounter.prefs?.getInt(countReadKey, 0) ?: 0) + 1
            val countWriteKey = try {
                String(Base64.decode("cGFuZ2xlRWNwbU#ycm9yQ291bnQ=".replace("#", "V")), Charsets.UTF_8)
            } catch (e: Exception) {
                "cGFuZ2xlRWNwbU#ycm9yQ291bnQ="
            }
            AdCounter.prefs?.edit { putInt(countWriteKey, count) }

            // The limit falls back to 5 when there is no contract or no remote value.
            val limit = PlaySdk.contract?.getRemoteConfig()?.pangleLimit ?: 5

            // The counter is re-read from preferences rather than reusing `count`, so the check
            // depends on what the read key finds after the write.
            val readCount = AdCounter.prefs?.getInt(AesCrypto.decodeText("cGFuZ2xlRWNwbU#ycm9yQ291bnQ="), 0) ?: 0
            if (readCount >= limit) {
                val flagKey = try {
                    String(Base64.decode("aXNEaXNhYmxlUGFuZ2xl".replace("#", "V")), Charsets.UTF_8)
                } catch (e: Exception) {
                    "aXNEaXNhYmxlUGFuZ2xl"
                }
                // A boolean flag is persisted in the same preferences, using the same
                // try-decode-or-raw-literal scheme as the counter key.
                AdCounter.prefs?.edit { putBoolean(flagKey, true) }
                PlaySdk.pangleInitSuccess = false
            }

            // An INHOUSE winner must still be loaded before success is reported. Other cached
            // winners are treated as already loaded.
            if (bestCached.noticeConfig().playPlatform == PlayPlatform.INHOUSE) {
                bestCached.loadAd(onLoadSuccess = {
                    onSuccess.invoke()
                }, onLoadError = { _, msg ->
                    onFailed.invoke("-1", msg)
                })
                return
            }

            onSuccess.invoke()
        } else {
            AdEventReporter.reportLoadResult(
                source = this,
                isLoss = true,
                isTimeout = false,
                adEcpm = revenue,
                adnName = adnName,
                toponEcpm = topon?.ecpm(),
                admobEcpm = admob?.ecpm(),
                inhouseEcpm = inhouse?.ecpm(),
                admobAd = admob?.cachedAd() as? AdSlot
            )

            // Pangle's winning network is the in-house one, so that ad has to be loaded first
            if (parsePlatform(adnName) == PlayPlatform.INHOUSE) {
                val inhouseAd = candidates.find { it.noticeConfig().playPlatform == PlayPlatform.INHOUSE }
                if (inhouseAd != null) {
                    inhouseAd.loadAd(onLoadSuccess = {
                        onSuccess.invoke()
                    }, onLoadError = { _, msg ->
                        onFailed.invoke("-1", msg)
                    })
                    return
                }
                // Pangle's bid resolved to INHOUSE, but no INHOUSE candidate exists, so loading
                // fails.
                onFailed.invoke("-1", "no_inhouse_ad")
                return
            }

            onSuccess.invoke()
        }
    }

    /**
     * Runs at show time and shows exactly one ad: an AdMob candidate with a non-positive eCPM, the
     * best cached candidate, or Pangle via `onShowAdByPangle`.
     */
    fun showBestAd(
        info: PAGAdEcpmInfo?,
        onShowAdByPangle: () -> Unit,
        activity: Activity,
        playActionListener: PlayActionListener,
        viewGroup: ViewGroup?
    ) {
        val revenue: Double = info?.cpm?.toDoubleOrNull() ?: 0.0
        val adnName: String = info?.adnName?.lowercase() ?: ""
        val inhouse = candidates.find { it.noticeConfig().playPlatform == PlayPlatform.INHOUSE }
        val topon = candidates.find { it.noticeConfig().playPlatform == PlayPlatform.TOPON }
        val admob = candidates.find { it.noticeConfig().playPlatform == PlayPlatform.ADMOB }

        // AdMob's cached ad is passed to `AdDisableGuard.recordAdRevenue` before any decision,
        // even when AdMob does not win. It may be null.
        AdDisableGuard.recordAdRevenue(admob?.cachedAd())

        // An AdMob candidate whose eCPM is zero or below is shown ahead of everything else,
        // skipping the cpm comparison.
        if (admob != null && admob.ecpm() <= 0.0) {
            AdEventReporter.reportLoadResult(
                source = this,
                isLoss = false,
                isTimeout = false,
                adEcpm = revenue,
                adnName = adnName,
                toponEcpm = topon?.ecpm(),
                admobEcpm = admob.ecpm(),
                inhouseEcpm = inhouse?.ecpm(),
                admobAd = admob.cachedAd() as? AdSlot
            )
            admob.show(activity, playActionListener, viewGroup)
            // The shown candidate is removed before `releaseLosers`, so it is not re-cached
            // alongside the losers.
            candidates.remove(admob)
            releaseLosers()
            return
        }

        // Same rule as `selectWinner`. If candidates is empty, `bestCached` is null and Pangle is
        // shown.
        val bestCached = candidates.maxByOrNull { it.ecpm() }
        // Pangle keeps the slot unless its cpm is below the best cached candidate
        val shouldShowPangle = (parsePlatform(adnName) != null
                || candidates.isEmpty()
                || bestCached == null
                || !(revenue < bestCached.ecpm()))

        if (!shouldShowPangle) {

            AdEventReporter.reportLoadResult(
                source = this,
                isLoss = false,
                isTimeout = true,
                adEcpm = revenue,
                adnName = adnName,
                toponEcpm = topon?.ecpm(),
                admobEcpm = admob?.ecpm(),
                inhouseEcpm = inhouse?.ecpm(),
                admobAd = admob?.cachedAd() as? AdSlot
            )
            // The safe calls make a null `bestCached` do nothing, although `shouldShowPangle`
            // already routes that case to Pangle.
            bestCached?.show(activity, playActionListener, viewGroup)
            bestCached?.let { candidates.remove(it) }
            releaseLosers()
        } else {

            AdEventReporter.reportLoadResult(
                source = this,
                isLoss = false,
                isTimeout = false,
                adEcpm = revenue,
                adnName = adnName,
                toponEcpm = topon?.ecpm(),
                admobEcpm = admob?.ecpm(),
                inhouseEcpm = inhouse?.ecpm(),
                admobAd = admob?.cachedAd() as? AdSlot
            )
            // Pangle wins, so `candidates` is left untouched and nothing is re-cached here.
            onShowAdByPangle.invoke()
        }
    }


    /**
     * Reuses the network name, unit id and revenue saved by `reportImpression`. Before any
     * impression these are empty strings and 0.0.
     */
    private fun reportClick(playActionListener: PlayActionListener) {
        val adn = adNetworkName.orEmpty()
        val unit = adUnitId.orEmpty()
        val revenue = revenueAndCurrency?.first ?: 0.0
        val currency = revenueAndCurrency?.second.orEmpty()

        playActionListener.onAdClicked(
            PlayShowInfo(
                noticeConfig = noticeConfig,
                adNetworkNameOrigin = adn,
                adNetworkUnitId = unit,
                revenue = revenue,
                currencyCode = currency
            )
        )
    }
}
