/*
 * Loads and shows a TopOn interstitial for the tab placement. loadAd creates an ATInterstitial and
 * attaches a listener whose load callbacks report to the listener given to loadAd. Show, click,
 * close and video-error callbacks go to showListener, which is assigned when showAd runs. tabAd
 * keeps the last created ad; a successful load also queues it in cacheAdList, and the impression
 * clears that list. isLoading blocks overlapping loads until success or failure resets it.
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
import com.brilano.sdk.interstitial.api.ATInterstitial
import com.brilano.sdk.interstitial.api.ATInterstitialListener

class TopOnTabAd : TopOnAdAdapter<ATInterstitial>(AdType.TabAd) {
    var tabAd: ATInterstitial? = null
    var showListener: MineAdListener? = null
    override fun loadAd(context: Context, group: ViewGroup?, position: String, imComPosition: String, adId: String, listener: MineAdListener?) {
        // Returns without loading or calling back while an earlier load is still pending.
        if (isLoading()) {
            getTAG()
            return
        }
        setLoading(true)
        getTAG()
        super.loadAd(context, group, position, imComPosition, adId, listener)
        tabAd = ATInterstitial(MyApp.mInstance, adId)
        tabAd!!.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                setLoading(false)
                adCreateTime = System.currentTimeMillis()
                listener?.onLoadSuccess()
                reportAdResponseSuc()
                tabAd?.let {
                    cacheAdList.add(it)
                }
                getTAG()
            }

            override fun onInterstitialAdLoadFail(e: AdError?) {
                setLoading(false)
                listener?.onLoadFail()
                var errInfo = "topon onInterstitialAdLoadFail errInfo is null"
                if (e != null) {
                    // The error text is the code and the description joined by a comma; a null
                    // error keeps the fixed message above.
                    errInfo = e.code + "," + e.desc
                }
                reportAdResponseErr(errInfo)
                getTAG()
                e.toString()
            }

            override fun onInterstitialAdClicked(info: ATAdInfo?) {
                showListener?.onAdClick()
                reportAdClick()
            }

            override fun onInterstitialAdShow(info: ATAdInfo?) {
                topOnAdInfo = info
                reportAdImpression()
                showListener?.onShowSuccess()
                cacheAdList.clear()
            }

            override fun onInterstitialAdClose(info: ATAdInfo?) {
                showListener?.onAdClose()
            }

            override fun onInterstitialAdVideoStart(info: ATAdInfo?) {

            }

            override fun onInterstitialAdVideoEnd(info: ATAdInfo?) {

            }

            override fun onInterstitialAdVideoError(e: AdError?) {
                // Uses the callback name as the failure reason when the error or its code is null.
                val fail = e?.code ?: "onInterstitialAdVideoError"
                showListener?.onShowFail(fail)
            }
        })
        tabAd?.load()
    }

    override fun showAd(context: Activity, group: ViewGroup?, position: String, imComPosition: String, dramaid: String, adId: String, showListener: MineAdListener?) {
        this.showListener = showListener
        super.showAd(context, group, position, imComPosition, dramaid, adId, showListener)
        // Only tabAd itself is shown, never an entry from cacheAdList. A not-ready ad is
        // discarded, so later calls fail with "no_ad_cached" until loadAd runs again.
        if (tabAd != null) {
            if (tabAd?.isAdReady == true) {
                tabAd?.show(context)
                getTAG()
            } else {
                showListener?.onShowFail("ad not ready")
                cacheAdList.clear()
                tabAd = null
            }
        } else {
            showListener?.onShowFail("no_ad_cached")
        }
    }
}
