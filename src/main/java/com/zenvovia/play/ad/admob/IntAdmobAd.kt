/*
 * Loads and shows one AdMob interstitial at a time for the TabAd slot. loadAd refuses to start
 * while a request is pending. On success it keeps the ad in tabAdBean, appends it to the inherited
 * cacheAdList and stamps adCreateTime. showAd then attaches the paid and full-screen callbacks to
 * that same ad before calling show. Revenue, eCPM and the show-success signal come from the paid
 * event, which also empties the cache, while dismissal clears tabAdBean and the source getters
 * read whichever ad tabAdBean holds.
 */
package com.zenvovia.play.ad.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.AdRishControl
import com.zenvovia.play.ad.base.AdType
import com.zenvovia.play.ad.base.MineAdListener
import com.zenvovia.play.utils.DebugLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class IntAdmobAd : MyAdMobAdapter<InterstitialAd?>(AdType.TabAd) {

    /**
     * Most recently loaded ad and the one showAd displays; each successful load replaces it.
     */
    var tabAdBean: InterstitialAd? = null

    override fun loadAd(
        context: Context,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        adId: String,
        listener: MineAdListener?,
    ) {
        // A second call while a request is outstanding returns without any listener callback, so
        // only the first caller hears the result.
        if (isLoading) {
            DebugLog.d(TAG, "admob--AdmobTabAd 已经加载了还没返回结果--1---$position---$adId")
            return
        }
        // Cleared only inside the two load callbacks below.
        isLoading = true
        DebugLog.d(TAG, "admob--AdmobTabAd 开始请求--1---$position---$adId")
        super.loadAd(context, group, position, imComPosition, adId, listener)
        val adRequest = AdRequest.Builder().build()
        // The request uses the MyApp.mInstance application object, not the context argument.
        InterstitialAd.load(
            MyApp.mInstance,
            adId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    isLoading = false
                    tabAdBean = interstitialAd
                    adCreateTime = System.currentTimeMillis()
                    // The new ad is not yet in cacheAdList when onLoadSuccess runs.
                    listener?.onLoadSuccess()
                    tabAdBean?.let {
                        // Loads append without removing earlier entries, so the list can hold
                        // several ads until a paid event clears it.
                        cacheAdList.add(it)
                    }
                    DebugLog.d(TAG, "admob--AdmobTabAd 加载成功--1---$position---$adId")
                    reportAdResponseSuc()
                }

                // On failure tabAdBean keeps whatever ad it already held.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                    listener?.onLoadFail()

                    // The whole LoadAdError string is what gets reported.
                    val errJsonObj = loadAdError.toString()
                    reportAdResponseErr(errJsonObj)
                    // Only failures whose message contains JavascriptEngine are also passed to
                    // AdRishControl.onLoadAdFail.
                    if (loadAdError.message.contains("JavascriptEngine")) {
                        AdRishControl.onLoadAdFail()
                    }
                }
            },
        )
    }

    override fun showAd(
        activity: Activity,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        dramaId: String,
        adId: String,
        listener: MineAdListener?,
    ) {
        super.showAd(activity, group, position, imComPosition, dramaId, adId, listener)
        // Callbacks are attached before show so events from this showing reach them; with no ad,
        // none are attached.
        tabAdBean?.setOnPaidEventListener(OnPaidEventListener { adValue ->
            admobRevenue = adValue.valueMicros / 1000000.0
            admobEcpm = admobRevenue * 1000
            // Show success is tied to the paid event here, since onAdShowedFullScreenContent does
            // nothing.
            listener?.onShowSuccess()
            // Emptying the cache here makes canShowCacheAd false; tabAdBean is dropped on dismiss.
            cacheAdList.clear()
            reportAdImpression()
        })
        val shownAd = tabAdBean
        tabAdBean?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Only the shown ad is dropped; one loaded while it was open is kept.
                if (tabAdBean === shownAd) tabAdBean = null
                listener?.onAdClose()
            }

            // A failed show leaves tabAdBean and cacheAdList as they were, so the same ad is tried
            // on the next showAd.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                listener?.onShowFail(adError.code.toString())
                DebugLog.d(TAG, "admob--AdmobTabAd 展示失败--1---$position---$adId")
            }

            override fun onAdShowedFullScreenContent() {}

            override fun onAdImpression() {}

            override fun onAdClicked() {
                listener?.onAdClick()
                reportAdClick()
            }
        }
        try {
            // With no ad, the listener gets no_ad_cached and no show is attempted.
            if (tabAdBean != null) {
                DebugLog.d(TAG, "admob--AdmobTabAd 开始展示--1---$position---$adId")
                tabAdBean?.show(activity)
            } else {
                listener?.onShowFail("no_ad_cached")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the mediation source name of the ad in tabAdBean, or unknow when there is no ad,
     * response info or name, as after dismissal with nothing newer loaded.
     */
    override fun getAdSource(): String {
        return if (tabAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceName != null) {
            tabAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknow"
        } else {
            "unknow"
        }
    }

    /**
     * Same lookup as getAdSource, but for the source instance name.
     */
    override fun getNetWorkPlacementId(): String {
        return if (tabAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName != null) {
            tabAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName ?: "unknow"
        } else {
            "unknow"
        }
    }
}
