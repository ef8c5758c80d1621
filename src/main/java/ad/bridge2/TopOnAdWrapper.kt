/*
 * Wraps one mediated reward-video, interstitial or splash ad behind the CachedAd contract. load()
 * records the start time, builds the SDK object for the configured type and attaches a listener
 * that marks the wrapper loaded and notifies the AdLoadListener, while native and banner types
 * fail at once. show() stores the action listener that the listeners and companion reporters call
 * later, and it plays the ad only if the SDK reports it ready.
 */
package ad.bridge2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.notice.AdLoadListener
import app.notice.CachedAd
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlaySdk
import com.zenvovia.play.mainview.PlayShowInfo
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.ATShowConfig
import com.brilano.sdk.core.common.vn.wmn
import com.brilano.sdk.core.common.wn.wwm
import com.brilano.sdk.core.common.wvw_2
import com.brilano.sdk.core.wm.mv
import com.brilano.sdk.interstitial.api.ATInterstitial
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd
import com.brilano.sdk.splashad.api.ATSplashAd

class TopOnAdWrapper(noticeConfig: NoticeConfig) : CachedAd(noticeConfig) {

    /**
     * Only the field for noticeConfig.playAdType is assigned, by load(), and the others stay null.
     */
    var interstitialAd: ATInterstitial? = null
    var rewardVideoAd: ATRewardVideoAd? = null
    var splashAd: ATSplashAd? = null
    /**
     * Set by show(), so callbacks that arrive before then do nothing through the null-safe calls.
     */
    var actionListener: PlayActionListener? = null
    /**
     * Read when the ATSplashAd is built in load(), so a change only affects loads made afterwards.
     */
    var splashTimeoutMs = 12000

    /**
     * Returns 0.0 until a load succeeds, a mock value when PlaySdk mock eCPM is on, and otherwise
     * the queried value. A null query result throws at !! and, like any other exception, ends as
     * 0.0.
     */
    override fun getEcpm(): Double  {
        if(!loaded){
            return  0.0
        }
        if (PlaySdk.isMockEcpm()){
            return randomRate.value.toDouble()
        }
         return try {
            queryEcpm()!!
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Resolves placement info for noticeConfig.adMediationId, then uses its text form to fetch
     * load information whose value is returned. The result may be null, and exceptions propagate
     * to getEcpm().
     */
    fun queryEcpm(): Double? {
        val context = wwm.wv().vn()
        val adMediationId = noticeConfig.adMediationId
        val placeInfo = mv.ww(context).ww(adMediationId)
        val mediationLoadInfo = wvw_2.ww().ww(adMediationId, placeInfo.mvw().toString())
            .wv(
                context,
                false,
                false,
                wmn()
            )
        return mediationLoadInfo.mv()
    }

    fun load(context: Context, adLoadListener: AdLoadListener) {
        loadStartedAt = System.currentTimeMillis()
        // Reported before the type branch, so native and banner configs are reported too before
        // they fail.
        AdEventReporter.reportImpression(this)
        when (noticeConfig.playAdType) {
            PlayAdType.REWARD -> {
                rewardVideoAd = ATRewardVideoAd(context, noticeConfig.adMediationId)
                rewardVideoAd?.setAdListener(RewardVideoListener(this, adLoadListener))
                rewardVideoAd?.load()
            }

            PlayAdType.INTERSTITIAL -> {
                interstitialAd = ATInterstitial(context, noticeConfig.adMediationId)
                interstitialAd?.setAdListener(InterstitialAdListener2(this, adLoadListener))
                interstitialAd?.load()
            }

            PlayAdType.NATIVE -> {
                // Fails synchronously with code "-1", so the caller's failure callback runs inside
                // load().
                adLoadListener.onAdFailed(noticeConfig, "-1", "not_support_type")
            }

            PlayAdType.BANNER -> {
                adLoadListener.onAdFailed(noticeConfig, "-1", "not_support_type")
            }
            PlayAdType.SPLASH -> {
                splashAd = ATSplashAd(context,noticeConfig.adMediationId,SplashAdListener(this, adLoadListener),splashTimeoutMs)
                splashAd?.loadAd()
            }
        }
    }

    override fun show(activity: Activity, playActionListener: PlayActionListener, group : ViewGroup?) {
        actionListener = playActionListener
        when (noticeConfig.playAdType) {
            PlayAdType.REWARD -> {
                if (rewardVideoAd?.isAdReady == true) {
                    rewardVideoAd?.show(activity)
                }else{
                    actionListener?.onAdClosed("is_ready_false_topon")
                }
            }

            PlayAdType.INTERSTITIAL -> {
                if (interstitialAd?.isAdReady == true) {
                    interstitialAd?.show(activity, ATShowConfig.Builder().build())
                }else{
                    actionListener?.onAdClosed("is_ready_false_topon")
                }
            }

            PlayAdType.NATIVE -> {
               playActionListener.onAdClosed()
            }

            PlayAdType.BANNER -> {
                playActionListener.onAdClosed()
            }

            PlayAdType.SPLASH -> {
                // A splash needs a container. With a ready ad but a null group the reason becomes
                // "topon_spalsh_need_container", and with a group but no ready ad it stays
                // "is_ready_false_topon".
                if(splashAd?.isAdReady == true && group != null) {
                    splashAd?.show(activity,group)
                }else{
                   var  toponSplashNotReady = "is_ready_false_topon"
                    if (group == null) {
                        toponSplashNotReady = "topon_spalsh_need_container"
                    }
                    actionListener?.onAdClosed(toponSplashNotReady)
                }
            }
        }
    }

    override fun destroy() {

    }

    companion object {
        fun reportImpression(ad: TopOnAdWrapper, info: ATAdInfo?) {
            // The ready flag lets this run once per wrapper, so a repeated show callback reports
            // no second impression.
            if (ad.ready) return
            ad.ready = true
            // Missing SDK info falls back to empty strings and 0.0 revenue, and the network name
            // is lowercased.
            val state = info?.networkName?:""
            ad.actionListener?.onAdImpression(
                PlayShowInfo(
                    ad.noticeConfig,
                    state.lowercase(),
                    info?.networkPlacementId ?:"",
                    info?.publisherRevenue ?:0.0,
                    info?.currency ?:"",extras = mapOf(
                        "segment_group" to info?.segmentId?.toString().orEmpty(),
                        "ab_test_id" to info?.abTestId?.toString().orEmpty()
                    )
                )
            )
        }

        fun reportClick(ad: TopOnAdWrapper, info: ATAdInfo?) {
            // Unlike impressions, clicks are not deduplicated and carry no segment or A/B test
            // extras.
            val state = info?.networkName?:""
            ad.actionListener?.onAdClicked(PlayShowInfo(ad.noticeConfig,state.lowercase(),info?.networkPlacementId ?:"",info?.publisherRevenue ?:0.0,info?.currency ?:""))
        }
    }
}
