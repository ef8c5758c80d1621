/*
 * Loads, shows and reports revenue for one Google Mobile Ads full-screen ad, picking app open,
 * interstitial or rewarded from the config's ad type. loadAd sends the request to a loader, and a
 * load handler in this package stores the returned ad on the slot, sets loaded and cachedAt, then
 * notifies the AdLoadListener. show records getEcpm as lastEcpm, attaches a paid-event listener
 * and a show handler, then shows the ad. The first paid event goes to reportImpression, which
 * compares the paid eCPM with lastEcpm and forwards impression details. Banner and native types
 * fail or close at once, both when loading and when showing.
 */
package ad.bridge2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import ad.pangle.AdCounter
import ad.pangle.AdDisableGuard
import ad.pangle.AesCrypto
import app.ads.findAppOpenPath
import app.ads.findInterstitialPath
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlaySdk
import com.zenvovia.play.mainview.PlayShowInfo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Only the ad field that matches noticeConfig.playAdType is ever filled, by that type's load
 * handler, so the other two stay null.
 */
class AdSlot(noticeConfig: NoticeConfig) : CachedAd(noticeConfig), ExtraParams {
    var appOpenAd: AppOpenAd? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    /**
     * Estimate captured in show and compared with the paid eCPM in reportImpression; it stays 0.0
     * if show never ran.
     */
    private var lastEcpm: Double = 0.0
    /**
     * Revenue in currency units and the currency code from the last paid event; reportClick reads
     * it and falls back to 0.0 and an empty string before any payment.
     */
    private var lastPaidValue: Pair<Double, String>? = null

    /**
     * Returns 0.0 before load, for banner, native and rewarded types, when the app or ad is
     * missing, and on any exception. For app open and interstitial it divides the helper's micros
     * by 1000, so 2500 micros gives 2.5, and as a side effect it sets estimateSource.
     */
    override fun getEcpm(): Double {
        if (!loaded) {
            return 0.0
        }

        // In mock mode the randomRate value from the base class is returned and the helper lookup
        // is skipped.
        if (PlaySdk.isMockEcpm()) {
            return randomRate.value.toDouble()
        }

        return try {
            when (noticeConfig.playAdType) {
                PlayAdType.BANNER -> 0.0
                PlayAdType.NATIVE -> 0.0
                PlayAdType.SPLASH -> {
                    val app = PlaySdk.contract?.getApplication()
                    val ad = appOpenAd
                    if (app != null && ad != null) {
                        // The helper returns a source name and a micros figure; the source is kept
                        // so validate can expose it.
                        val (source, micros) = ad.findAppOpenPath(app)
                        estimateSource = source
                        micros.toDouble() / 1000
                    } else {
                        0.0
                    }
                }

                PlayAdType.REWARD -> 0.0
                PlayAdType.INTERSTITIAL -> {
                    val app = PlaySdk.contract?.getApplication()
                    val ad = interstitialAd
                    if (app != null && ad != null) {
                        val (source, micros) = ad.findInterstitialPath(app)
                        estimateSource = source
                        micros.toDouble() / 1000
                    } else {
                        0.0
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Source from the most recent successful getEcpm lookup; empty until one runs.
     */
    protected var estimateSource: String = ""
    var sourceTag: String = ""
    override val validate: String? get() = estimateSource
    /**
     * sourceTag is set by a load handler to the normalized network name of the loaded adapter.
     */
    override val hammond: String? get() = sourceTag

    override fun destroy() {
    }

    fun loadAd(context: Context, loadListener: AdLoadListener) {
        // Start time kept on the slot so the load handler can pass it to reportSuccess or
        // reportFailure.
        loadStartedAt = System.currentTimeMillis()

        // Called for every load request, including unsupported types, before the type is
        // dispatched.
        AdEventReporter.reportImpression(this)
        when (noticeConfig.playAdType) {
            // Unsupported types fail synchronously with code "-1" and no SDK request.
            PlayAdType.BANNER -> loadListener.onAdFailed(noticeConfig, "-1", "not_support_type")
            PlayAdType.SPLASH -> loadAppOpen(context, loadListener)
            PlayAdType.NATIVE -> loadListener.onAdFailed(noticeConfig, "-1", "not_support_type")
            PlayAdType.REWARD -> loadRewarded(context, loadListener)
            PlayAdType.INTERSTITIAL -> loadInterstitial(context, loadListener)
        }
    }

    /**
     * Each loader sends a fresh AdRequest and a handler bound to this slot and listener; the
     * result arrives later through that handler.
     */
    private fun loadAppOpen(context: Context, loadListener: AdLoadListener) {
        AppOpenAd.load(
            context,
            noticeConfig.adMediationId,
            AdRequest.Builder().build(),
            AppOpenLoadHandler(this, loadListener)
        )
    }

    private fun loadInterstitial(context: Context, loadListener: AdLoadListener) {
        InterstitialAd.load(
            context,
            noticeConfig.adMediationId,
            AdRequest.Builder().build(),
            InterstitialLoadHandler(this, loadListener)
        )
    }

    private fun loadRewarded(context: Context, loadListener: AdLoadListener) {
        RewardedAd.load(
            context,
            noticeConfig.adMediationId,
            AdRequest.Builder().build(),
            RewardedLoadHandler(this, loadListener)
        )
    }

    override fun show(activity: Activity, playActionListener: PlayActionListener, group: ViewGroup?) {
        // The estimate is taken before showing so the paid event has a fixed figure to compare
        // against.
        lastEcpm = getEcpm()
        when (noticeConfig.playAdType) {
            // Unsupported types report closed right away with a reason instead of showing
            // anything.
            PlayAdType.BANNER -> playActionListener.onAdClosed(closeReason = "unsupported_type")
            PlayAdType.SPLASH -> showAppOpen(activity, playActionListener)
            PlayAdType.NATIVE -> playActionListener.onAdClosed(closeReason = "unsupported_type")
            PlayAdType.REWARD -> showRewarded(activity, playActionListener)
            PlayAdType.INTERSTITIAL -> showInterstitial(activity, playActionListener)
        }
    }

    /**
     * With no stored ad the listener is closed with "is_ready_false"; otherwise the paid and
     * content callbacks are attached before show so every event of this showing goes through this
     * slot.
     */
    private fun showAppOpen(activity: Activity, playActionListener: PlayActionListener) {
        val openAd = appOpenAd
        if (openAd == null) {
            playActionListener.onAdClosed("is_ready_false")
            return
        }
        openAd.onPaidEventListener = OnPaidEventListener { value ->
            onAppOpenPaid(
                this@AdSlot,
                playActionListener,
                value
            )
        }
        appOpenAd?.fullScreenContentCallback = AppOpenShowHandler(this, playActionListener)
        appOpenAd?.show(activity)
    }

    private fun showInterstitial(activity: Activity, playActionListener: PlayActionListener) {
        val interstitial = interstitialAd
        if (interstitial == null) {
            playActionListener.onAdClosed("is_ready_false")
            return
        }
        interstitial.onPaidEventListener = OnPaidEventListener { value ->
            onInterstitialPaid(
                this@AdSlot,
                playActionListener,
                value
            )
        }
        interstitialAd?.fullScreenContentCallback =
            InterstitialShowHandler(this, playActionListener)
        interstitialAd?.show(activity)
    }

    private fun showRewarded(activity: Activity, playActionListener: PlayActionListener) {
        val rewarded = rewardedAd
        if (rewarded == null) {
            playActionListener.onAdClosed("is_ready_false")
            return
        }
        rewarded.onPaidEventListener = OnPaidEventListener { value ->
            onRewardedPaid(
                this@AdSlot,
                playActionListener,
                value
            )
        }
        rewardedAd?.fullScreenContentCallback =
            RewardedShowHandler(this, playActionListener)
        // The reward callback only forwards onRewarded; the RewardItem is not read.
        rewardedAd?.show(activity) { item ->
            onRewardEarned(
                playActionListener,
                item
            )
        }
    }

    /**
     * Runs at most once per slot because the ready flag is set on the first call and later paid
     * events return early. Revenue is valueMicros / 1e6 and eCPM is revenue × 1000, so 1500 micros
     * gives 0.0015 revenue and 1.5 eCPM.
     */
    fun reportImpression(
        playActionListener: PlayActionListener,
        value: AdValue,
        adInfo: ResponseInfo?,
    ) {
        if (ready) return
        ready = true

        val revenue = value.valueMicros / 1e6
        val ecpm = revenue * 1000

        if (!AdDisableGuard.refreshDisabled()) {
            // Count consecutive impressions paid below the eCPM estimated before showing
            val oldECpm = lastEcpm
            // A paid eCPM below the estimate by more than 0.0001 extends the run, and one at or
            // above it, or within 0.0001, resets it to zero. For example, lastEcpm 2.0 with a paid
            // 1.5 increments the counter, and a paid 2.0 resets it.
            if (Math.abs(oldECpm - ecpm) > 0.0001 ||
                oldECpm.toBigDecimal()
                    .subtract(ecpm.toBigDecimal())
                    .abs()
                    .compareTo(0.0001.toBigDecimal()) >= 0
            ) {
                if (oldECpm > ecpm) {
                    AdCounter.lowerCount++
                } else {
                    AdCounter.lowerCount = 0
                }
            } else {
                AdCounter.lowerCount = 0
            }

            // The threshold defaults to 3 when no remote config is available. Once the run reaches
            // it, blockedAt is set to now and an event is dispatched, so with the default three
            // lower impressions in a row trigger it.
            val lowThreshold = PlaySdk.contract?.getRemoteConfig()?.disableLowerCount ?: 3
            if (AdCounter.lowerCount >= lowThreshold) {
                AdCounter.blockedAt = (
                    java.lang.System.currentTimeMillis()
                )

                // The event name, the parameter key and its value all come from
                // AesCrypto.decodeText before dispatch.
                val event = AesCrypto.decodeText(encrypted = "am9obg==")
                val key = AesCrypto.decodeText(encrypted = "bW#kaWM=")
                AdEventReporter.dispatchEvent(
                    event = event,
                    params = mapOf(
                        key to AesCrypto.decodeText(encrypted = "cHJpY2#fbG93ZXI=")
                    ),
                    1
                )
            }
        }

        // Stored so that a later click on this ad can report the same revenue.
        lastPaidValue = Pair(revenue, value.currencyCode)
        // The source is lowercased, and every field becomes an empty string when the response
        // info, adapter info or extras entry is missing.
        val source = adInfo?.loadedAdapterResponseInfo?.adSourceName.orEmpty().lowercase()
        val adUnitId = adInfo?.loadedAdapterResponseInfo?.adSourceInstanceName.orEmpty()
        val group = adInfo?.responseExtras?.getString("mediation_group_name").orEmpty()
        val ab_test_name = adInfo?.responseExtras?.getString("mediation_ab_test_name").orEmpty()
        val ab_test_id = adInfo?.responseExtras?.getString("mediation_ab_test_variant").orEmpty()

        playActionListener.onAdImpression(
            PlayShowInfo(
                noticeConfig,
                source,
                adUnitId,
                revenue,
                value.currencyCode,
                extras = mapOf("segment_group" to group, "ab_test_name" to ab_test_name, "ab_test_id" to ab_test_id),
            )
        )
    }

    /**
     * Static bridges from SDK callbacks to the slot. The paid handlers read response info from the
     * slot's own ad field at the moment the event fires.
     */
    companion object {

        private fun onAppOpenPaid(
            slot: AdSlot,
            playActionListener: PlayActionListener,
            value: AdValue,
        ) {
            slot.reportImpression(
                playActionListener = playActionListener,
                value = value,
                adInfo = slot.appOpenAd?.responseInfo
            )
        }

        private fun onInterstitialPaid(
            slot: AdSlot,
            playActionListener: PlayActionListener,
            value: AdValue,
        ) {
            slot.reportImpression(
                playActionListener = playActionListener,
                value = value,
                adInfo = slot.interstitialAd?.responseInfo
            )
        }

        private fun onRewardedPaid(
            slot: AdSlot,
            playActionListener: PlayActionListener,
            value: AdValue,
        ) {
            slot.reportImpression(
                playActionListener = playActionListener,
                value = value,
                adInfo = slot.rewardedAd?.responseInfo
            )
        }

        private fun onRewardEarned(
            playActionListener: PlayActionListener,
            item: RewardItem,
        ) {
            playActionListener.onRewarded()
        }

        /**
         * Click info reuses the last paid revenue, so a click before any paid event reports 0.0
         * and an empty currency.
         */
        fun reportClick(slot: AdSlot, playActionListener: PlayActionListener, adInfo: ResponseInfo?) {
            val source = adInfo?.loadedAdapterResponseInfo?.adSourceName.orEmpty().lowercase()
            val adUnitId = adInfo?.loadedAdapterResponseInfo?.adSourceInstanceName.orEmpty()

            playActionListener.onAdClicked(
                PlayShowInfo(
                    slot.noticeConfig,
                    source,
                    adUnitId,
                    slot.lastPaidValue?.first ?: 0.0,
                    slot.lastPaidValue?.second.orEmpty()
                )
            )
        }
    }
}
