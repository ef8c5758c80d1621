/*
 * Loads and shows a TopOn splash ad. loadAd builds an ATSplashAd with a 10000 timeout and one
 * listener for both phases: load results go to the listener passed to loadAd, while impression,
 * click and dismiss go to showListener, which showAd assigns. A loaded ad is kept in splashAd and
 * also queued in cacheAdList, and the impression empties that queue. The isLoading flag blocks a
 * second load until a load outcome callback clears it.
 */
package com.zenvovia.play.ad.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.base.AdType
import com.zenvovia.play.ad.base.MineAdListener
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.splashad.api.ATSplashAd
import com.brilano.sdk.splashad.api.ATSplashAdExtraInfo
import com.brilano.sdk.splashad.api.ATSplashAdListener

class TopOnSplashAd : TopOnAdAdapter<ATSplashAd>(AdType.SplashAd) {
    var splashAd: ATSplashAd? = null
    var showListener: MineAdListener? = null
    override fun loadAd(context: Context, group: ViewGroup?, position: String, imComPosition: String, adId: String, listener: MineAdListener?) {
        // While a load is in flight this call does nothing, so its listener never gets a callback.
        if (isLoading()) {
            getTAG()
            return
        }
        setLoading(true)
        getTAG()
        super.loadAd(context, group, position, imComPosition, adId, listener)
        splashAd = ATSplashAd(MyApp.mInstance, adId, object : ATSplashAdListener {
            override fun onAdLoaded(isTimeOut: Boolean) {
                setLoading(false)
                getTAG()
                adCreateTime = System.currentTimeMillis()
                // splashAd is assigned from the constructor before loadAd is called below, so it
                // is set when this callback runs.
                cacheAdList.add(splashAd!!)
                listener?.onLoadSuccess()
                reportAdResponseSuc()
            }

            override fun onAdLoadTimeout() {
                getTAG()
                setLoading(false)
                // On timeout the ad may still have arrived. It then counts as a load success but
                // is not added to cacheAdList, and if it has not arrived the load listener gets
                // onShowFail.
                if (splashAd != null && splashAd!!.isAdReady) {
                    adCreateTime = System.currentTimeMillis()
                    listener?.onLoadSuccess()
                    reportAdResponseSuc()
                } else {
                    listener?.onShowFail("splash_overtime")
                }
            }

            override fun onNoAdError(e: AdError?) {
                getTAG()
                setLoading(false)
                listener?.onLoadFail()
                var errInfo = "topon onNoAdError errInfo is null"
                if (e != null) {
                    errInfo = e.code + "," + e.desc
                }
                reportAdResponseErr(errInfo)
            }

            override fun onAdShow(info: ATAdInfo?) {
                getTAG()
                topOnAdInfo = info
                showListener?.onShowSuccess()
                reportAdImpression()
                cacheAdList.clear()
            }

            override fun onAdClick(info: ATAdInfo?) {
                showListener?.onAdClick()
                reportAdClick()
            }

            override fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
                showListener?.onAdClose()
            }
        }, 10000)
        splashAd!!.loadAd()
    }

    override fun showAd(context: Activity, group: ViewGroup?, position: String, imComPosition: String, dramaid: String, adId: String, showListener: MineAdListener?) {
        this.showListener = showListener
        super.showAd(context, group, position, imComPosition, dramaid, adId, showListener)
        if (splashAd == null) {
            if (!canShowCacheAd()) {
                showListener?.onShowFail("no_ad_cached")
                return
            }
            // With no current splashAd, this falls back to the most recent cached ad. The
            // emptiness check above keeps last from throwing on an empty list.
            splashAd = cacheAdList.last
        }

        // An ad that is not ready is dropped together with the cache, so later calls fail with
        // "no_ad_cached" until a new load succeeds.
        if (splashAd == null || !splashAd!!.isAdReady) {
            showListener?.onShowFail("no_ad_cached")
            cacheAdList.clear()
            splashAd = null
        } else {
            getTAG()
            splashAd?.show(context, group)
        }
    }
}
