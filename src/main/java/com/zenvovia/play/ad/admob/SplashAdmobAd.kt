/*
 * Loads and shows an AdMob app-open ad for the splash screen, reporting each stage to a
 * MineAdListener and to MyAdMobAdapter's report methods. loadAd keeps a loaded ad both in
 * splashAdBean and in cacheAdList. showAd uses splashAdBean or, failing that, the newest cached
 * ad, then attaches the paid and full-screen callbacks and shows it. splashAdBean and isLoading
 * are shared between the load callbacks, the show callbacks and the source getters.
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * 开屏广告  splash ad
 */
class SplashAdmobAd : MyAdMobAdapter<AppOpenAd>(AdType.SplashAd) {

    var splashAdBean: AppOpenAd?=null
    override fun loadAd(context: Context, startGame: ViewGroup?, position: String, imComPosition: String, adId: String, listener: MineAdListener?) {
        // Only one request runs at a time; a call made while one is pending returns at once and
        // its listener gets no callback.
        if(isLoading){
            DebugLog.d(TAG,"admob--AdMobSplashAd 已经加载了还没返回结果--1---$position---$adId")
            return
        }
        isLoading=true
        DebugLog.d(TAG,"admob--AdMobSplashAd 开始请求--1---$position---$adId")
        super.loadAd(context, startGame, position, imComPosition,adId, listener)
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            MyApp.mInstance, adId, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(p0: AppOpenAd) {
                    super.onAdLoaded(p0)
                    // isLoading is cleared on both success and failure so the next loadAd can
                    // proceed.
                    isLoading=false
                    DebugLog.d(TAG,"admob--AdMobSplashAd 请求成功--1---$position---$adId")
                    splashAdBean = p0
                    adCreateTime=System.currentTimeMillis()
                    // The ad also goes into cacheAdList, which showAd falls back to once
                    // splashAdBean has been cleared.
                    cacheAdList.add(p0)
                    listener?.onLoadSuccess()
                    reportAdResponseSuc()
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    isLoading=false
                    listener?.onLoadFail()
                    DebugLog.d(TAG,"admob--AdMobSplashAd 请求失败--1---$position---$adId")
                    reportAdResponseErr(p0.toString())
                    val e = p0.message
                    // Only failures whose message contains JavascriptEngine are passed on to
                    // AdRishControl.
                    if (e.contains("JavascriptEngine"))
                    {
                        AdRishControl.onLoadAdFail()
                    }
                }
            })
    }

    override fun showAd(activity: Activity, startGame: ViewGroup?, position: String, imComPosition: String,dramaId: String, adId: String, listener: MineAdListener?) {
        super.showAd(activity, startGame, position, imComPosition,dramaId,adId, listener)
        // With no current ad, the last cached entry is used if canShowCacheAd allows it; otherwise
        // the listener gets no_ad_cached and nothing is shown.
        if (splashAdBean==null) {
            if (!canShowCacheAd())
            {
                listener?.onShowFail("no_ad_cached")
                return
            }
            splashAdBean=cacheAdList.last()
        }
        splashAdBean?.setOnPaidEventListener {
            // valueMicros counts millionths of a currency unit and eCPM is revenue per thousand,
            // so 2500 micros gives 0.0025 revenue and 2.5 eCPM; show success is reported from this
            // paid event, which also empties the cache.
            admobRevenue = it.valueMicros / 1E6
            admobEcpm = admobRevenue * 1000.0
            listener?.onShowSuccess()
            cacheAdList.clear()
            DebugLog.d(TAG,"admob--AdMobSplashAd 展示成功--1---$position---$adId cache = ${cacheAdList.size}")
            reportAdImpression()
        }
        splashAdBean?.fullScreenContentCallback=object :FullScreenContentCallback(){
            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClick()
                reportAdClick()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                DebugLog.d(TAG,"admob--onAdDismissed 关闭广告--1---$position---$adId")
                DebugLog.d(TAG,"onAdDismissed listener = "+listener)
                // Clearing the reference makes the next showAd take a cached ad or fail.
                splashAdBean = null
                listener?.onAdClose()
            }

            override fun onAdFailedToShowFullScreenContent(p0: com.google.android.gms.ads.AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                listener?.onShowFail(p0.code.toString())
                DebugLog.d(TAG,"admob--AdMobSplashAd 展示失败--1---$position---$adId--${p0.message}")
            }

            override fun onAdImpression() {
                super.onAdImpression()

            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()

            }
        }
        // Any exception from show is caught and dropped without a listener callback.
        try {
            DebugLog.d(TAG,"admob--AdMobSplashAd 开始展示--1---$position---$adId")
            splashAdBean?.show(activity)
        }catch (_:Exception){

        }
    }

    override fun getAdSource(): String {
        // Returns unknow when no ad is held, as after dismissal, or when the response lacks
        // adapter info.
        return splashAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceName?:"unknow"
    }

    override fun getNetWorkPlacementId(): String {
        return splashAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName?:"unknow"
    }

}
