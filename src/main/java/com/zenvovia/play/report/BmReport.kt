/*
 * Builds analytics events for app start, Firebase and drama requests, page switches,
 * notifications, ads and user attributes, and hands each to BaseReport as an event name plus
 * key-value pairs or a map. Most methods are stateless wrappers that choose which keys to include
 * from their arguments. The notification, notification-permission and FCM reports first pass
 * through isReportRate, which samples them with the counter and index set held on this object, so
 * those three methods share one ten-step cycle. report_user_sx_point is the only method that
 * defers work: it posts to the main looper and keeps the last sent attribute values in SPUtils so
 * unchanged ones are skipped.
 */
package com.zenvovia.play.report

import android.os.Handler
import android.os.Looper
import com.zenvovia.play.MyApp
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.ext.roundDown

object BmReport {
    /**
     * Position 0..9 in the sampling cycle; it is read and advanced only by isReportRate, so each
     * sampled report call moves it one step, whichever method makes the call.
     */
    var currentNotifyCount = 0
    const val TAG = "BmReport"
    /**
     * Cycle positions that report. The set is filled only while it is empty, so the chosen
     * positions stay fixed even if notify_rate changes later. Because it is a set, duplicate
     * random draws are absorbed, and the while loop keeps drawing until it holds targetNum
     * distinct values.
     */
    val triggeredIndices = mutableSetOf<Int>()

    /**
     * 按 notify_rate 抽样：每 10 个通知中随机选出 rate/10 个上报
     */
    fun isReportRate(): Boolean {
        val rate = FirebaseManager.getPushConfig().notify_rate

        return when (rate) {
            0 -> false

            100 -> true

            else -> {
                // Integer arithmetic: rate 30 gives 3 positions out of 10, so 3 of every 10
                // sampled calls report. Rate 35 also gives 3. Any rate from 1 to 9 gives 0, which
                // leaves the set empty, so no call reports.
                val targetNum = 10 * rate / 100
                if (triggeredIndices.isEmpty()) {
                    while (triggeredIndices.size < targetNum) {
                        triggeredIndices.add((0..9).random())
                    }
                }
                // The counter runs 0..9 and wraps back to 0, advancing on every call.
                if (triggeredIndices.contains(currentNotifyCount)) {
                    if (currentNotifyCount >= 9) {
                        currentNotifyCount = 0
                    } else {
                        currentNotifyCount++
                    }
                    true
                } else {
                    if (currentNotifyCount >= 9) {
                        currentNotifyCount = 0
                    } else {
                        currentNotifyCount++
                    }
                    false
                }

            }
        }

    }

    /**
     * 启动
    [字段]
    action: string  //开屏动作
    splash_type:string //开屏的类型
    load_time:double  //开屏时长，默认 0
     */
    fun reportSplashStart(action: String, splashType: String, load_time: Double = 0.0) {
        BaseReport.sendEvent(
            "start",
            "action" to action,
            "splash_type" to splashType,
            "load_time" to load_time
        )
    }

    /**
    启动——Firebase 请求
    [字段]
    action: string  //固定：request
    result: string  //请求结果：suc——成功；fail——失败
    load_time?: double //当result=suc时才有
    error_msg?: string //当result=fail时才有
     */
    fun report_firebase_request(result: String, load_time: Double = 0.0, errMsg: String = "") {
        // Only the exact strings suc and fail send anything. suc carries load_time and fail
        // carries error_msg, never both; any other result sends no event.
        if (result == "suc") {
            BaseReport.sendEvent(
                "firebase_request",
                "action" to "request",
                "result" to result,
                "load_time" to load_time
            )
        } else if (result == "fail") {
            BaseReport.sendEvent(
                "firebase_request",
                "action" to "request",
                "result" to result,
                "error_msg" to errMsg
            )
        }
    }

    /**
     * This overload sends only a state key, without the action, result, load_time or error_msg
     * fields of the other report_firebase_request.
     */
    fun report_firebase_request(state: String) {
        BaseReport.sendEvent(
            "firebase_request",
            "state" to state
        )
    }

    /** 请求短剧列表
    [字段]
    result:string //请求结果：suc——成功；fail——失败
    sources:string //短剧来源：home,cold // 取决于 MyApp.isMainCreate()
    drama_type string //短剧类型
    load_time?:double //当result=suc时才有，精度到小数点后两位
    error_msg?:string //当result=fail时才有
     */
    fun report_drama_request(
        isSuccess: Boolean,
        drama_type: String,
        startTime: Long,
        errMsg: String = ""
    ) {
        // The source is home when MyApp.isMainCreate() returns true and cold otherwise.
        val sources: String = if (MyApp.isMainCreate())
            "home"
        else
            "cold"
        // Elapsed milliseconds divided by 1000f give seconds as a Float (for example 1234 ms gives
        // 1.234), which is then passed to roundDown(2). The value is computed on both branches,
        // but only the success event includes it.
        val loadTime = ((System.currentTimeMillis() - startTime) / 1000f).roundDown(2)
        if (isSuccess) {
            BaseReport.sendEvent(
                "drama_request",
                "sources" to sources,
                "result" to "suc",
                "drama_type" to drama_type,
                "load_time" to loadTime
            )
        } else {
            BaseReport.sendEvent(
                "drama_request",
                "sources" to sources,
                "result" to "fail",
                "drama_type" to drama_type,
                "error_msg" to errMsg
            )
        }
    }

    /**
     * 请求默认短剧
    [字段]
    result:string //请求结果：suc——成功；fail——失败
    drama_id:string
    drama_eps:int
    load_time:double // 精度到小数点后两位
    error_msg:string
     */
    fun report_default_drama_request(
        isSucc: Boolean,
        startTime: Long,
        drama_id: String,
        drama_eps: Int,
        errMsg: String = ""
    ) {
        val loadTime = ((System.currentTimeMillis() - startTime) / 1000f).roundDown(2)
        if (isSucc) {
            BaseReport.sendEvent(
                "default_drama_request",
                "result" to "suc",
                "drama_id" to drama_id,
                "drama_eps" to drama_eps,
                "load_time" to loadTime
            )

        } else {
            // Unlike report_drama_request, the failure event here still carries load_time
            // alongside error_msg.
            BaseReport.sendEvent(
                "default_drama_request",
                "result" to "fail",
                "drama_id" to drama_id,
                "drama_eps" to drama_eps,
                "load_time" to loadTime, "error_msg" to errMsg
            )
        }
    }

    //首页页面切换	[字段]action: string  //动作:home,feeds,profile
    fun report_home(tag: Int) {
        // Tag 2 and any other unlisted value map to an empty action, and the next line then
        // returns without sending.
        val action = when (tag) {
            0 -> "home"
            1 -> "feeds"
            3 -> "profile"
            else -> {
                ""
            }
        }
        if (action.isEmpty()) return
        BaseReport.sendEvent("home", "action" to action)
    }

    //消息通知	[字段]action: string  //动作
    //drama_id: string //消息通知点击后跳转的短剧
    fun report_notify(
        action: String, drama_id: String, from: String,
        notify_style: String = "default",
        reason: String = ""
    ) {
        // Each call consumes one sampling step even when nothing is sent. reason is added only
        // when non-empty; the other four keys are always present.
        if (isReportRate()) {
            val map = mutableMapOf<Any, Any>()
            map["action"] = action
            map["drama_id"] = drama_id
            map["from"] = from
            map["notify_style"] = notify_style
            if (reason.isNotEmpty()) {
                map["reason"] = reason
            }
            BaseReport.sendEventWithMap("notify", map)
        }
    }

    /*
    通知权限提示	[字段]action: //动作
    source: //通知类型
     */
    fun report_notify_permission(action: String, source: String) {
        // This method shares the sampling cycle with report_notify and report_fcm, so calls here
        // change which later notify calls are reported.
        if (isReportRate()) {

            BaseReport.sendEvent(
                "notify_permission",
                "action" to action,
                "source" to source
            )
        }
    }

    fun report_fcm(action: String) {
        if (isReportRate()) {
            BaseReport.sendEvent(
                "fcm",
                "action" to action
            )
        }
    }

    /*
    离开
    [字段]
    last_page: string //上次页面值
    use_time:double //前台使用时长
     */
    fun report_app_leave(last_page: String, use_time: Double) {
        BaseReport.sendEvent(
            "app_leave",
            "last_page" to last_page,
            "use_time" to use_time
        )
    }

    /*
    我 页面

    [字段]
    action: string //动作
    drama_id?: string //当action=drama_click时才有
    */
    fun report_profile(action: String, drama_id: String = "") {
        val map = mutableMapOf<Any, Any>()
        map["action"] = action
        // drama_id is included only for drama_click; for any other action the argument is ignored.
        if (action == "drama_click") {
            map["drama_id"] = drama_id
        }
        BaseReport.sendEventWithMap("profile", map)
    }


    /*
    语言页

    [字段]
    action: string //动作
    language?: string //当action=confirm时才有
    */
    fun report_language(action: String, language: String = "") {
        val map = mutableMapOf<Any, Any>()
        map["action"] = action
        // language is included only for confirm; for any other action the argument is ignored.
        if (action == "confirm") {
            map["language"] = language
        }
        BaseReport.sendEventWithMap("language", map)
    }

    /*
    gdpr弹窗

    [字段]
    action: string //动作
    */
    fun report_gdpr(action: String) {
        BaseReport.sendEvent(
            "gdpr",
            "action" to action
        )
    }

    /*
    继续观看
    [字段]
    action: string //动作
    source: string //来源
    drama_id: string

     */

    fun report_continue(action: String, source: String, dramaid: String = "") {
        // drama_id is always sent, as an empty string when no id is given, whereas report_return
        // omits the key when the id is empty.
        BaseReport.sendEvent(
            "continue",
            "action" to action,
            "source" to source,
            "drama_id" to dramaid
        )
    }

    /*
    返回

    [字段]
    action: string //动作
    drama_id?: string //非空时才有

    */
    fun report_return(action: String, dramaid: String = "") {
        if (dramaid.isNotEmpty()) {
            BaseReport.sendEvent(
                "return",
                "action" to action,
                "drama_id" to dramaid
            )
        } else {
            BaseReport.sendEvent(
                "return",
                "action" to action
            )
        }
    }

    /**
     * 用户属性 abgroup deep_link ltv
     */
    fun report_user_sx_point(delay: Long = 0, ltv: Double = 0.0) {

        // The check runs on the main thread after delay milliseconds, so it reads SPUtils and the
        // manager values as they are at that moment, not at call time.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            val abgroup = SPUtils.getString("UserSxPoint", "")
            val isdeeplinkuser =
                SPUtils.getBoolean("user_sx_point_isdeeplink", false)

            // An event is sent when the stored group or deep-link flag differs from the current
            // one, or when ltv is non-zero. For example, if the stored and current group are both
            // A, the flag is unchanged and ltv is 0.0, nothing is sent.
            if (FirebaseManager.getAbGroup() != abgroup ||
                isdeeplinkuser != DeepLinkManager.isDeepLinkUser ||
                ltv != 0.0
            ) {

                // The current values are saved before sending, so the next call compares against
                // them and skips an unchanged pair unless ltv is non-zero.
                SPUtils.putString("UserSxPoint", FirebaseManager.getAbGroup())
                SPUtils.putBoolean(
                    "user_sx_point_isdeeplink",
                    DeepLinkManager.isDeepLinkUser
                )
                val groupId = FirebaseManager.getAbGroup()
                BaseReport.send_user_attribute(groupId, DeepLinkManager.isDeepLinkUser, ltv)

            }
        }, delay)

    }

    fun reportAdNoShow(ad_scene: String, err: String) {
        // The scene value is sent under the key ad_sense, and ad_format is always int.
        BaseReport.sendEvent(
            "ad_no_show",
            "ad_sense" to ad_scene,
            "ad_format" to "int",
            "fail_reason" to err
        )

    }

}
