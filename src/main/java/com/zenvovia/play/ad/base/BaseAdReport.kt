/*
 * Records analytics for one ad through its life, from request to response, impression, click and
 * show failure, as the base for network-specific ad adapters. Subclasses supply the revenue, eCPM,
 * mediation, source and network placement values, while loadAd and showAd store the shared state
 * (ad id, position, scene, drama id and timestamps) that every later report reads at send time. An
 * impression fans out in order: AppsFlyer threshold events, the custom impression event, AppsFlyer
 * ad revenue, then the eCPM upload. loadAd must run before the response reports for load_time to
 * measure this load.
 */
package com.zenvovia.play.ad.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.AdRishControl
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.beans.AfPointBean
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.network.UploadUserEcpm
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.DebugLog
import com.zenvovia.play.utils.SPUtils
import com.google.gson.Gson
import java.util.HashMap
import java.util.Locale

abstract class BaseAdReport : AdBaseAdapter() {

    val TAG = "mad"
    /**
     * adId, position, drama_id and inComePosition start empty and are filled only by loadAd and
     * showAd, so any report sent before those calls carries empty strings.
     */
    var adId = ""
    var position = ""
    var drama_id=""
    var inComePosition = ""
    abstract var adType: AdType
    /**
     * adLoadStartTime is stamped by loadAd and read by both response reports; adShowStartTime is
     * stamped by showAd and adCreateTime by loadAd.
     */
    var adLoadStartTime = 0L
    var adShowStartTime = 0L
    var adCreateTime = 0L

    abstract fun canShowCacheAd(): Boolean
    abstract fun getPlacementId(): String
    abstract fun getAdMediation(): String
    abstract fun getAdSource(): String
    abstract fun getNetWorkPlacementId(): String
    abstract fun getAdRevenue(): Double
    /**
     * Converts USD revenue to a whole number of millionths, e.g. 0.0025 becomes 2500; any fraction
     * below one millionth is dropped by toLong.
     */
    fun getAdRevenue16(): Long {
        return (getAdRevenue() * 1_000_000).toLong()
    }

    abstract fun getAdEcpm(): Double

    override fun loadAd(
        context: Context,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        adId: String,
        listener: MineAdListener?
    ) {
        // Fields are set before reportAdRequest so the request event carries this ad id and scene;
        // a subclass that overrides loadAd without calling super gets neither.
        this.adId = adId
        this.position = position
        this.inComePosition = imComPosition
        adCreateTime = System.currentTimeMillis()
        adLoadStartTime = System.currentTimeMillis()


        reportAdRequest()

    }

    override fun showAd(
        context: Activity,
        group: ViewGroup?,
        position: String,
        imComPosition: String,
        dramaid:String,
        adId: String,
        listener: MineAdListener?
    ) {
        // showAd sends no event; it only refreshes the context fields, and it is the only place
        // drama_id is set.
        this.adId = adId
        this.position = position
        this.drama_id=dramaid
        this.inComePosition = imComPosition
        adShowStartTime = System.currentTimeMillis()

    }


    /**
     * 1.ad_request 广告请求
     */
    fun reportAdRequest() {
        BaseReport.sendEvent(
            "ad_request",
            "ad_mediation" to getAdMediation(),  //广告聚合平台
            "is_ad_restriction" to AdRishControl.is_ad_restriction,    //投放策略
            "ad_sense" to inComePosition, //广告收益场景
            "ad_format" to adType.type,
            "ad_code_id" to adId
        )

    }

    /**
     * 2.ad_response 加载成功
     */
    fun reportAdResponseSuc() {
        var resTime = 0f
        try {
            // Long division first truncates to tenths of a second, e.g. 2345 ms gives 23, then
            // 2.3f.
            resTime = (System.currentTimeMillis() - adLoadStartTime) / 100 / 10f
        } catch (e: Exception) {
        }

        BaseReport.sendEvent(
            "ad_response",
            "ad_mediation" to getAdMediation(),
            "is_ad_restriction" to AdRishControl.is_ad_restriction,
            "ad_sense" to inComePosition,
            "ad_format" to adType.type,
            "result" to "suc",
            "load_time" to resTime,
            "ad_code_id" to adId
        )

    }

    /**
     * 3 ad_response 广告加载失败
     */
    fun reportAdResponseErr(err: String) {

        var resTime = 0f

        try {
            // Computed the same way as on success; the error text is added as err_msg.
            resTime = (System.currentTimeMillis() - adLoadStartTime) / 100 / 10f
        } catch (e: Exception) {
        }

        BaseReport.sendEvent(
            "ad_response",
            "ad_mediation" to getAdMediation(),
            "is_ad_restriction" to AdRishControl.is_ad_restriction,
            "ad_sense" to inComePosition,
            "ad_format" to adType.type,
            "result" to "fail",
            "load_time" to resTime,
            "err_msg" to err,
            "ad_code_id" to adId
        )

    }



    /**
     * 3 ad_impression 广告收益 cpm
     */
    fun reportAdImpression() {

        // Threshold progress is updated before the impression event, so the stored count already
        // includes this impression.
        sendAfPoint()

        // The flag is read before it is cleared, so only the first impression ever reports true
        // and every later one reports false.
        var isFirst = SPUtils.getBoolean("is_user_first_showad", true)
        if (isFirst) {
            SPUtils.putBoolean("is_user_first_showad", false)
        }

        var senseTime = 0f
        try {
            // 时间
            senseTime = (System.currentTimeMillis() - CommonAdManager.adSceneStartTime) / 100 / 10f
        } catch (e: Exception) {
        }

        // Revenue details go in a nested map under "offal" inside the public parameters, while the
        // other values sit at the top level under "sneer#" keys.
        val beckon = BaseReport.getPublic()
        val b = mutableMapOf<String, Any>()

        b["english"] = getAdRevenue16()    //收益（×1000000）
        b["ss"] = "USD"   //金额单位
        b["ethereal"] = getAdSource()   //广告供应平台
        b["syracuse"] = getAdMediation()     //广告聚合平台
        b["nomad"] = adId      //广告位id
        b["ode"] = position  //广告具体功能位置Position
        b["primary"] = inComePosition//广告收益场景
        b["beckon"] = adType.type     //广告格式
        b["trillium"] = getNetWorkPlacementId()   //各渠道的 adid或 admobid

        beckon["offal"] = b
        // The drama id is added only when showAd supplied a non-empty one.
        if (drama_id.isNotEmpty()){
            beckon["sneer#drama_id"] = drama_id
        }
        beckon["sneer#ad_mediation"] = getAdMediation()
        beckon["sneer#ecpm"] = getAdEcpm()
        beckon["sneer#sense_time"] = senseTime  //广告收益场景持续时长
        beckon["sneer#is_first"] = isFirst//用户是否第一次看见
        beckon["sneer#is_ad_restriction"] = AdRishControl.is_ad_restriction//投放策略

        BaseReport.send(beckon)

        // af 上报 广告收益
        reportAf()

        // 上报广告收益
        UploadUserEcpm.upload(getAdEcpm())
    }

    /**
     * af打点上报
     */
    fun sendAfPoint() {

        // With window_hour 24 the window is 86,400,000 ms after install; impressions outside it
        // leave the stored progress untouched.
        val install_time = SPUtils.getLong("app_install_time")
        // 判断时间参数
        val h = FirebaseManager.afConfig.window_hour

        if (System.currentTimeMillis() - install_time < 3600000 * h) {

            // af 打点上报
            var msg: String = SPUtils.getString("setAfPointBean", "") ?: ""
            var setAfPointBean: AfPointBean? = null
            try {
                if (msg.isNotEmpty()) {
                    setAfPointBean = Gson().fromJson(msg, AfPointBean::class.java)
                }

            } catch (e: Exception) {
            }

            if (setAfPointBean == null) {
                setAfPointBean = AfPointBean(0.0, 0, "")
            }

            setAfPointBean.num = (setAfPointBean.num?:0) + 1
            setAfPointBean.allRevenue = (setAfPointBean.allRevenue?:0.0) + getAdRevenue()

            var sendMsg = setAfPointBean.pointMsg?:""

            getAdRevenue()

            // Each event key fires at most once: sent keys are kept comma-separated with a leading
            // comma (e.g. "" then ",a" then ",a,b"), and a key fires only when both the impression
            // count reaches pv and the summed revenue reaches value.
            for (af in FirebaseManager.afConfig.evts) {
                if (!sendMsg.split(",").contains(af.key)) {
                    if (setAfPointBean.num!! >= af.value.pv && setAfPointBean.allRevenue!! >= af.value.value) {
                        sendMsg += ",${af.key}"
                        // af 上报
                        sendAfMsg(af.key)
                    }
                }
            }

            setAfPointBean.pointMsg = sendMsg


            // Saved after the loop so newly fired keys and the new totals persist together.
            SPUtils.putString("setAfPointBean", Gson().toJson(setAfPointBean))
        }
    }

    /**
     * Logs an AppsFlyer event named by the threshold key, with the device id as content id, and
     * mirrors it as ad_event_trigger.
     */
    fun sendAfMsg(msg: String) {
        var eventValues = HashMap<String, Any>()
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, CommonCons.DEVICE_ID)

        AppsFlyerLib.getInstance().logEvent(MyApp.mInstance, msg, eventValues)

        BaseReport.sendEvent(
            "ad_event_trigger",
            "action" to msg,
        )
    }


    /**
     * 4.广告没展示出来（ad_no_show） 当调用广告展示时，没有展示出来

    fail_reason：失败的原因
     */
    fun reportAdShowFail(err: String = "") {
        // err defaults to empty, so fail_reason may be blank.
        BaseReport.sendEvent(
            "ad_no_show",
            "ad_mediation" to getAdMediation(),
            "is_ad_restriction" to AdRishControl.is_ad_restriction,
            "ad_sense" to inComePosition,
            "ad_format" to adType.type,
            "fail_reason" to err,
            "ad_code_id" to adId
        )

    }

    fun reportAdNoShow(err: String) {

        reportAdShowFail(err)
    }

    /**
     * 5.用户点击广告（ad_click）
     */
    fun reportAdClick() {
        // Unlike the other events, a click also reports the ad network and the network placement
        // id.
        BaseReport.sendEvent(
            "ad_click",
            "ad_mediation" to getAdMediation(),
            "is_ad_restriction" to AdRishControl.is_ad_restriction,
            "ad_sense" to inComePosition,
            "ad_format" to adType.type,
            "ad_code_id" to adId,
            "ad_network" to getAdSource(),
            "ad_pos_id" to getNetWorkPlacementId()
        )

    }

    // af广告收益上报告
    fun reportAf() {
        // Any exception is caught and only logged, so the eCPM upload after it in
        // reportAdImpression still runs.
        try {
            val adRevenueData =
                AFAdRevenueData(getAdSource(), MediationNetwork.GOOGLE_ADMOB, "USD", getAdRevenue())
            // (country is the ISO 3166_1 Alpha-2 country code)

            var country = Locale.getDefault().country
            val additionalParam = HashMap<String, Any>()
            additionalParam["country"] = country
            additionalParam["ad_unit"] = getNetWorkPlacementId()
            additionalParam["ad_type"] = adType.type
            additionalParam["placement"] = position

            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, additionalParam)
        } catch (e: Exception) {
            DebugLog.e("af上报错误")
        }
    }


    /**
     * The scene and format come from the parameters rather than the fields, so this can be sent
     * before any loadAd.
     */
    fun reportAdScene(imComPosition:String,adType1: AdType) {


        CommonAdManager.adSceneStartTime

        BaseReport.sendEvent(
            "ad_scene",
            "ad_sense" to imComPosition,
            "ad_format" to adType1.type
        )
    }





}
