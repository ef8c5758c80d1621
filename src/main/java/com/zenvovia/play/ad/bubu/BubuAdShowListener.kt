/*
 * Receives ad playback callbacks from the ad SDK for one scene and passes them on to an optional
 * MineAdListener. On each impression it also records revenue to several reporting channels.
 * reportAdImpression first updates the cumulative AppsFlyer milestone state in SharedPreferences
 * through sendAfPoint, then sends the analytics payload through BaseReport, logs ad revenue to
 * AppsFlyer through reportAf, and uploads the eCPM. After that a purchase event is reported and
 * the caller is told the show succeeded. A close with a message is reported as a failure; a close
 * without one is reported as a normal close.
 */
package com.zenvovia.play.ad.bubu

import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.AdRishControl
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.base.MineAdListener
import com.zenvovia.play.beans.AfPointBean
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayShowInfo
import com.zenvovia.play.manager.AppFlyerManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.network.UploadUserEcpm
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.DebugLog
import com.zenvovia.play.utils.SPUtils
import com.google.gson.Gson
import java.util.Locale

/**
 * adScene labels every report sent for this show; when dramaId is left empty, the drama id field
 * is omitted from the impression payload.
 */
class BubuAdShowListener constructor(
    val adScene: String,
    val dramaId: String = "",
    val adListener: MineAdListener?,
) : PlayActionListener {
    override fun onRewarded() {
        super.onRewarded()
        adListener?.onReward()
    }

    override fun onAdClicked(adShowInfo: PlayShowInfo) {
        super.onAdClicked(adShowInfo)
        adListener?.onAdClick()
    }

    override fun onAdImpression(adShowInfo: PlayShowInfo) {
        reportAdImpression(adShowInfo)
        AppFlyerManager.reportPurchaseEvent(adShowInfo.revenue,adShowInfo.currencyCode)
        adListener?.onShowSuccess()
        val adPlatform = adShowInfo.noticeConfig.playPlatform
        val variantInfo = adShowInfo.extras?.get("segment_group")
        val ab_test_name = adShowInfo.extras?.get("ab_test_name")
        val ab_test_id = adShowInfo.extras?.get("ab_test_id")
    }

    override fun onAdClosed(message: String?) {
        // A null message marks a normal close; any non-null message, even an empty one, is treated
        // as a show failure and passed on as is.
        if (message == null) {
            adListener?.onAdClose()
        } else {
            adListener?.onShowFail(message)
        }
    }



    fun reportAdImpression(adShowInfo: PlayShowInfo) {
        // The SDK revenue is per impression, so multiplying by 1000 gives the eCPM; e.g. 0.002
        // becomes 2.0, which is sent as sneer#ecpm and uploaded.
        val revenue = adShowInfo.revenue * 1000
        sendAfPoint(adShowInfo.revenue)
        // The flag defaults to true, so the first impression ever reported sends is_first as true
        // and flips the flag; every later impression reads false.
        val is_user_first_showad = SPUtils.getBoolean("is_user_first_showad", true)
        if (is_user_first_showad) {
            SPUtils.putBoolean("is_user_first_showad", false)
        }
        // Elapsed milliseconds since the scene started are integer-divided by 100 and then divided
        // by 10F, giving seconds truncated to one decimal; e.g. 12,345 ms becomes 123 and then
        // 12.3. If the computation throws, the value stays 0.
        var sense_time = 0f
        try {
            sense_time =
                (((System.currentTimeMillis() - CommonAdManager.adSceneStartTime) / 100) / 10F)
        } catch (e: Exception) {
        }

        val hashMap = BaseReport.getPublic()
        // Revenue is sent here in micros (times 1,000,000) with the currency fixed to USD, and the
        // scene goes into both "ode" and "primary".
        hashMap.put(
            "offal", mutableMapOf(
                "english" to (adShowInfo.revenue * 1000000),
                "ss" to "USD",
                "ethereal" to adShowInfo.adNetworkName,
                "syracuse" to adShowInfo.noticeConfig.playPlatform.formatName,
                "nomad" to adShowInfo.noticeConfig.adMediationId,
                "ode" to adScene,
                "primary" to adScene,
                "beckon" to adShowInfo.noticeConfig.playAdType.formatName,
                "trillium" to adShowInfo.adNetworkUnitId,
            )
        )
        if (dramaId.isNotEmpty()){
            hashMap.put("sneer#drama_id", dramaId)
        }
        hashMap.put("sneer#ad_mediation", adShowInfo.noticeConfig.playPlatform.formatName)
        hashMap.put("sneer#ecpm", revenue)
        hashMap.put("sneer#sense_time", sense_time)
        hashMap.put("sneer#is_first", is_user_first_showad)
        hashMap.put("sneer#is_ad_restriction", AdRishControl.is_ad_restriction)
        // This is added only when the show info carries a Pangle ad network name.
        adShowInfo.pangleAdnName?.let {
            hashMap.put("sneer#ad_p_adn", it)
        }
        BaseReport.send(hashMap)
        reportAf(adShowInfo)
        UploadUserEcpm.upload(revenue.toDouble())
    }

    /*
    * af上报
    * */
    fun reportAf(adShowInfo: PlayShowInfo) {
        // Any exception while building or sending the AppsFlyer revenue is only logged, so the
        // rest of the impression reporting still runs. The mediation network is passed as
        // GOOGLE_ADMOB for every impression.
        try {
            //获取 AppsFlyerLib 的实例
            val adRevenue = AppsFlyerLib.getInstance()
            //定义 AFAdRevenueData，参数：媒介名，媒介渠道，货币单位，收益美金
            val adRevenueData = AFAdRevenueData(
                adShowInfo.adNetworkName,
                MediationNetwork.GOOGLE_ADMOB,
                "USD",
                adShowInfo.revenue
            )

            //配置国家
            val country = Locale.getDefault().country
            //自定义事件参数，若无可不传
            val afAdRevenueParams = HashMap<String, Any>()
            afAdRevenueParams["country"] = country
            afAdRevenueParams["ad_unit"] = adShowInfo.noticeConfig.adMediationId
            afAdRevenueParams["ad_type"] = adShowInfo.noticeConfig.playAdType.formatName
            afAdRevenueParams["placement"] = adScene
            //发送自定义
            adRevenue.logAdRevenue(adRevenueData, afAdRevenueParams)
        } catch (e: Exception) {
            DebugLog.e("af上报错误")
        }

    }

    /**
     * Works only within window_hour hours of the stored install time; e.g. window_hour 24 gives a
     * window of 86,400,000 ms. Inside the window it adds one to the impression count, adds the
     * revenue to the running total, and fires each configured event once, when both of its
     * thresholds are met.
     */
    fun sendAfPoint(revenue: Double) {
        val app_install_time = SPUtils.getLong("app_install_time")
        val window_hour = FirebaseManager.afConfig.window_hour
        if (System.currentTimeMillis() - app_install_time < window_hour * 60 * 60 * 1000) {
            // A missing, empty or unparsable stored string starts over from a fresh bean with zero
            // count, zero revenue and no fired events.
            val str = SPUtils.getString("setAfPointBean", "")
            var afPointBean: AfPointBean? = null
            if (str != null) {
                try {
                    afPointBean = if (str.isNotEmpty()) {
                        Gson().fromJson(str, AfPointBean::class.java)
                    } else {
                        null
                    }
                } catch (e: Exception) {

                }

            }
            if (afPointBean == null) {
                afPointBean = AfPointBean(0.0, 0, "")
            }
            var num = afPointBean.num ?: 0
            num = ++num
            var allRevenue = afPointBean.allRevenue ?: 0.0
            allRevenue += revenue
            var pointMsg = afPointBean.pointMsg ?: ""
            // Each entry key is an event name, pv is the minimum impression count and value is the
            // minimum cumulative revenue. pointMsg stores the fired names comma-joined with a
            // leading comma, e.g. ",ev1,ev2", and the split check stops an event from firing
            // twice. Example: with pv 3 and value 0.01, the third impression at a total of 0.012
            // fires the event.
            FirebaseManager.afConfig.evts.forEach {
                if (!pointMsg.split(",").contains(it.key) && num >= it.value.pv && allRevenue >= it.value.value) {//次数和金额都满足
                    pointMsg = pointMsg + "," + it.key
                    sendAfMsg(it.key)
                }
            }
            afPointBean.num = num
            afPointBean.allRevenue = allRevenue
            afPointBean.pointMsg = pointMsg
            // State is written back after every impression inside the window, so the count, total
            // and fired list carry across app restarts.
            SPUtils.putString("setAfPointBean", Gson().toJson(afPointBean))

        }
    }


    /**
     * Logs the named AppsFlyer event with the device id as af_content_id, then sends the same name
     * to BaseReport as ad_event_trigger.
     */
    fun sendAfMsg(afName: String) {
        val eventValue = HashMap<String, Any>()
        eventValue.put("af_content_id", CommonCons.DEVICE_ID)
        AppsFlyerLib.getInstance().logEvent(MyApp.mInstance, afName, eventValue)
        BaseReport.sendEvent("ad_event_trigger", "action" to afName)
    }
}
