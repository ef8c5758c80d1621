/*
 * Loads and shows a TopOn rewarded video. There is no separate show listener field here: loadAd
 * wires every callback, including reward and close, to the listener passed to loadAd. showAd calls
 * show and then replaces the SDK listener with one bound to the listener passed to showAd. Later
 * play, click, close and reward callbacks therefore reach the show caller, while the new
 * listener's load callbacks do nothing. rewardedAd holds the current ad; a successful load also
 * queues it in cacheAdList, and play start clears that list.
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
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd
import com.brilano.sdk.rewardvideo.api.ATRewardVideoListener

class ToponRewardAd : TopOnAdAdapter<ATRewardVideoAd>(AdType.RewardAd) {
    var rewardedAd: ATRewardVideoAd? = null

    override fun loadAd(
        context: Context,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        adId: String,
        mAdListener: MineAdListener?
    ) {
        // While a load is pending, the call returns with no callback to mAdListener.
        if (isLoading()) {
            getTAG()
            return
        }
        setLoading(true)
        getTAG()
        super.loadAd(context, group, position, imComPosition, adId, mAdListener)
        // Each load creates a new ad object and listener, replacing any previous rewardedAd.
        rewardedAd = ATRewardVideoAd(MyApp.mInstance, adId)
        rewardedAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                setLoading(false)
                adCreateTime = System.currentTimeMillis()
                mAdListener?.onLoadSuccess()
                reportAdResponseSuc()
                rewardedAd?.let {
                    cacheAdList.add(it)
                }
                getTAG()
            }

            override fun onRewardedVideoAdFailed(e: AdError?) {
                setLoading(false)
                mAdListener?.onLoadFail()
                var errInfo = "topon onRewardedVideoAdFailed errInfo null"
                e?.let {
                    // Formats the error as "code,desc"; a null error keeps the fixed message
                    // above.
                    errInfo = "${e.code},${e.desc}"
                }
                reportAdResponseErr(errInfo)
                getTAG()
            }

            // Play start counts as the impression. It records the ad info used by the revenue and
            // source getters and empties the cache.
            override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
                getTAG()
                topOnAdInfo = info
                mAdListener?.onShowSuccess()
                reportAdImpression()
                cacheAdList.clear()
            }

            override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
            }

            override fun onRewardedVideoAdPlayFailed(e: AdError?, info: ATAdInfo?) {
                val fail = e?.code ?: "onRewardedVideoAdPlayFailed"
                mAdListener?.onShowFail(fail)
            }

            override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                getTAG()
                mAdListener?.onAdClose()
            }

            override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
                mAdListener?.onAdClick()
                reportAdClick()
            }

            // The listener's onReward is called only from this SDK callback, not at play end.
            override fun onReward(info: ATAdInfo?) {
                getTAG()
                mAdListener?.onReward()
            }
        })
        rewardedAd?.load()
    }

    override fun showAd(
        context: Activity,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        dramaid: String,
        adId: String,
        mAdListener: MineAdListener?
    ) {
        // The base showAd runs before any readiness check, so it is reached even when no ad ends
        // up shown.
        super.showAd(context, group, position, imComPosition, dramaid, adId, mAdListener)
        if (rewardedAd != null) {
            if (rewardedAd?.isAdReady == true) {
                getTAG()
                rewardedAd?.show(context)
                // This listener is set after show and captures the mAdListener passed to showAd.
                // Playback, click, close and reward callbacks then go to that listener instead of
                // the one given to loadAd.
                rewardedAd?.setAdListener(object : ATRewardVideoListener {
                    override fun onRewardedVideoAdLoaded() {

                    }

                    override fun onRewardedVideoAdFailed(e: AdError?) {
                    }

                    override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
                        getTAG()
                        topOnAdInfo = info
                        mAdListener?.onShowSuccess()
                        reportAdImpression()
                        cacheAdList.clear()
                    }

                    override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
                    }

                    override fun onRewardedVideoAdPlayFailed(e: AdError?, info: ATAdInfo?) {
                        val fail = e?.code ?: "onRewardedVideoAdPlayFailed"
                        mAdListener?.onShowFail(fail)
                    }

                    override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                        getTAG()
                        mAdListener?.onAdClose()
                    }

                    override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
                        mAdListener?.onAdClick()
                        reportAdClick()
                    }

                    override fun onReward(info: ATAdInfo?) {
                        getTAG()
                        mAdListener?.onReward()
                    }
                })
            } else {
                // Each no-show is reported with a reason before the listener is told. A not-ready
                // ad is dropped along with the cache, so the next call takes the null branch
                // below.
                reportAdNoShow("is_ready_false")
                mAdListener?.onShowFail("ad not ready")
                cacheAdList.clear()
                rewardedAd = null
            }
        } else {
            // With no ad object, the reported reason is "no_ad_cached", while the listener
            // receives "AD IS NULL".
            reportAdNoShow("no_ad_cached")
            mAdListener?.onShowFail("AD IS NULL")
        }
    }

}
