/*
 * Loads and shows an AdMob rewarded ad in the same pattern as the interstitial class: one request
 * at a time, with the loaded ad kept in rewardedAdBean and appended to cacheAdList. showAd
 * attaches the paid and full-screen callbacks to the current ad, then shows it with a reward
 * callback that forwards onReward. Unlike the interstitial, the cache is emptied when the ad is
 * displayed, when display fails or when there is no ad. The paid event only records revenue,
 * signals show success and reports the impression.
 */
package com.zenvovia.play.ad.admob

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.base.AdType
import com.zenvovia.play.ad.base.MineAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardAdmob : MyAdMobAdapter<RewardedAd?>(AdType.RewardAd) {

    /**
     * Replaced by each successful load; set to null only when the ad it held at show time is
     * dismissed.
     */
    var rewardedAdBean: RewardedAd? = null

    override fun loadAd(
        context: Context,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        adId: String,
        listener: MineAdListener?,
    ) {
        // A concurrent call returns with no listener callback.
        if (isLoading) {
            TAG
            return
        }
        isLoading = true
        TAG
        super.loadAd(context, group, position, imComPosition, adId, listener)
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            MyApp.mInstance,
            adId,
            adRequest,
            object : RewardedAdLoadCallback() {
                // Failure keeps any earlier rewardedAdBean, and unlike the interstitial there is
                // no AdRishControl call.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoading = false
                    listener?.onLoadFail()
                    val errJsonObj = adError.toString()
                    reportAdResponseErr(errJsonObj)
                    TAG
                    adError.toString()
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    isLoading = false
                    rewardedAdBean = rewardedAd
                    adCreateTime = System.currentTimeMillis()
                    listener?.onLoadSuccess()
                    rewardedAdBean?.let {
                        // Appended after onLoadSuccess has already run.
                        cacheAdList.add(it)
                    }
                    reportAdResponseSuc()
                    TAG
                }
            },
        )
    }

    override fun showAd(
        activity: Activity,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        dramaid: String,
        adId: String,
        listener: MineAdListener?,
    ) {
        super.showAd(activity, group, position, imComPosition, dramaid, adId, listener)
        // Same arithmetic as the interstitial: 10000 micros becomes 0.01 revenue and 10.0 eCPM.
        // The cache is left alone here.
        rewardedAdBean?.setOnPaidEventListener(OnPaidEventListener { adValue ->
            admobRevenue = adValue.valueMicros / 1000000.0
            admobEcpm = admobRevenue * 1000
            listener?.onShowSuccess()
            reportAdImpression()
        })
        val shownAd = rewardedAdBean
        rewardedAdBean?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Only the shown ad is dropped; one loaded while it was open is kept.
                if (rewardedAdBean === shownAd) rewardedAdBean = null
                listener?.onAdClose()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                // The cache empties while rewardedAdBean stays set, so canShowCacheAd turns false
                // though a later showAd would still try this ad.
                cacheAdList.clear()
                listener?.onShowFail(adError.code.toString())
            }

            override fun onAdShowedFullScreenContent() {
                // Emptied as soon as the ad is on screen, before any paid event.
                cacheAdList.clear()
            }

            override fun onAdImpression() {}

            override fun onAdClicked() {
                listener?.onAdClick()
                reportAdClick()
            }
        }
        try {
            if (rewardedAdBean != null) {
                TAG
                // The lambda runs when the user earns the reward, separately from onAdClose on
                // dismissal.
                rewardedAdBean?.show(activity) {
                    TAG
                    listener?.onReward()
                }
            } else {
                // With no ad, the cache is cleared, no_ad_cached is reported, and the listener
                // receives the different code AD IS NULL.
                cacheAdList.clear()
                reportAdNoShow("no_ad_cached")
                listener?.onShowFail("AD IS NULL")
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Falls back to unknow whenever there is no ad, response info or source name.
     */
    override fun getAdSource(): String {
        return if (rewardedAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceName != null) {
            rewardedAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "unknow"
        } else {
            "unknow"
        }
    }

    /**
     * Same fallback as getAdSource, but for the source instance name.
     */
    override fun getNetWorkPlacementId(): String {
        return if (rewardedAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName != null) {
            rewardedAdBean?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName
                ?: "unknow"
        } else {
            "unknow"
        }
    }
}
