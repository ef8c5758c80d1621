/*
 * Collects the deep link that launched the app from three sources: AppsFlyer's direct deep link
 * callback, AppsFlyer conversion data on first launch, and Facebook's deferred app link. It pulls
 * a numeric drama id out of that link. initDeep registers every listener, and each handler fills
 * the shared deepLinkUrl, deepLinkFrom and deepLinkDramaId fields before calling sendGetUrlResult,
 * which saves the id and reports a "launch" event. Entry points check for an empty
 * deepLinkDramaId, so the first source that yields an id keeps it until clear runs. Every event
 * sent through sendDeeplinkResult carries these shared fields.
 */
package com.zenvovia.play.manager

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkResult
import com.zenvovia.play.MyApp
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.ext.roundDown
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData

object DeepLinkManager {

    const val TAG = "DeepLinkManager"

    // 是否是从外部链接启动app的
    var isDeepLinkUser: Boolean
        get() = SPUtils.getBoolean("is_deep_link_user", false)
        set(value) {
            SPUtils.putBoolean("is_deep_link_user", value)
        }

    // app启动时外部链接的url
    var deepLinkUrl: String = ""

    // deepLinkUrl的获得时机
    var deepLinkFrom: String = ""

    // deepLinkUrl外部链接中的drama_id
    var deepLinkDramaId: String = ""

    /**
     * Reset by initDeep, the AppsFlyer deep link callback and onDefaultDeepLink, so the reported
     * duration runs from the latest reset. The conversion-data path does not reset it.
     */
    var deepLinkStartTime = System.currentTimeMillis()

    // 初始化
    fun initDeep(app: MyApp) {
        deepLinkStartTime = System.currentTimeMillis()
        // AF
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(0)
        // Ignored once an id is known, so a later callback cannot overwrite it.
        AppsFlyerLib.getInstance().subscribeForDeepLink { deepLinkResult ->
            if (deepLinkDramaId.isEmpty()) {
                deepLinkStartTime = System.currentTimeMillis()
                onAfDeepLink(deepLinkResult)
                deepLinkResult.toString()
            }
        }
        AppsFlyerLib.getInstance().init("APPSFLYER_DEV_KEY_PLACEHOLDER", object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                // Uses the same guard, but this path keeps the start time from initDeep.
                if (deepLinkDramaId.isEmpty()) {
                    onAfDelayDeepLink(conversionData)
                    conversionData.toString()
                }
            }

            override fun onConversionDataFail(p0: String?) {
            }

            override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {
            }

            override fun onAttributionFailure(p0: String?) {
            }

        }, app)
        // AppsFlyer holds its session until a customer user id is set, and
        // setCustomerIdAndLogSession below supplies the Android id.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true)
        AppsFlyerLib.getInstance().start(app, "APPSFLYER_DEV_KEY_PLACEHOLDER", object : AppsFlyerRequestListener {
            override fun onSuccess() {

            }

            override fun onError(p0: Int, p1: String) {

            }

        })
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(CommonCons.ANDROID_ID, app)

        // FB: FacebookInitProvider starts the SDK first on a device; where it did not run, start it here.
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(app)
        // Forwarded only when a non-null target URI arrives.
        AppLinkData.fetchDeferredAppLinkData(app) { appLinkData ->
            appLinkData?.targetUri?.let {deeplinkUri ->
                onFbDeepLink(deeplinkUri.toString())
                deeplinkUri.toString()
            }
        }
    }

    /**
     * A null or empty URL is dropped without reporting anything.
     */
    fun onFbDeepLink(deepLinkUrl: String?) {
        if (deepLinkUrl?.isNotEmpty() == true) {
            deepLinkFrom = "fb"
            // 进行处理
            onDefaultDeepLink(deepLinkUrl, "fb")
        }
    }

    fun onAfDeepLink(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                deepLinkResult.deepLink?.run {
                    // When there is no deep_link_value, the "link" parameter is searched first and
                    // then the whole deep link string.
                    if (deepLinkValue.isNullOrEmpty()) {
                        val androidUrl = getStringValue("link") ?: ""
                        deepLinkUrl = toString()
                        deepLinkFrom = "af_on_deeplink"
                        deepLinkDramaId = readDramaId(androidUrl)
                        if (deepLinkDramaId.isEmpty()) {
                            deepLinkDramaId = readDramaId(deepLinkUrl)
                        }
                    } else {
                        deepLinkDramaId = deepLinkValue ?: ""
                        deepLinkUrl = toString()
                        // The id comes from the link string first and falls back to the raw value.
                        // For example, a value of "123" with no dramaplayer pattern in the link
                        // gives "123".
                        deepLinkDramaId = readDramaId(deepLinkUrl).ifEmpty { deepLinkValue ?: "" }
                        deepLinkFrom = "af_on_deeplink"
                    }
                    isDeepLinkUser = true
                    sendGetUrlResult()
                }
            }

            // Failures are reported with whatever the shared fields already hold, and the fields
            // are left unchanged.
            DeepLinkResult.Status.NOT_FOUND -> {
                // 未找到deepLink
                sendDeeplinkResult("launch", "result" to "fail", "err_msg" to "deeplink_not_found")
            }

            else -> {
                // deepLink发生错误
                sendDeeplinkResult("launch", "result" to "fail", "err_msg" to "deep_link_error")
            }

        }
    }

    fun onAfDelayDeepLink(pConversionDataMap: Map<String, Any>?) {
        try {
            // Acts only when the stringified flag equals "true" and deep_link_value is present.
            // Any exception is swallowed.
            if (pConversionDataMap?.get("is_first_launch").toString() == "true") {
                if (pConversionDataMap?.containsKey("deep_link_value") == true) {
                    deepLinkFrom = "af_on_conversion_data"
                    val androidUrl = pConversionDataMap["deep_link_value"].toString()
                    isDeepLinkUser = true
                    deepLinkDramaId = readDramaId(androidUrl)
                    if (deepLinkDramaId.isEmpty()) {
                        // Falls back to searching the text of the whole conversion map.
                        deepLinkDramaId = readDramaId(pConversionDataMap.toString())
                    }
                    deepLinkUrl = "bubume://$androidUrl"

                    sendGetUrlResult()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only URLs containing "dramaplayer" fill the fields. Any non-empty URL is still reported, so
     * a link without that text gives url_id_err.
     */
    fun onDefaultDeepLink(url: String?, from: String) {
        if (deepLinkDramaId.isEmpty()) {
            deepLinkStartTime = System.currentTimeMillis()
            if (url?.isNotEmpty() == true) {
                if (url.contains("dramaplayer")) {
                    deepLinkUrl = url
                    deepLinkDramaId = readDramaId(url)
                    isDeepLinkUser = true
                }
                sendGetUrlResult()
            }
        }
    }

    fun sendGetUrlResult() {
        // "TRUE" means the main screen had not yet been created when the link resolved.
        val loading = if (MyApp.isMainCreate) "FALSE" else "TRUE"
        // Elapsed seconds, for example 1234 ms becomes 1.234f and then 1.23 after roundDown to two
        // places.
        val duration = roundDown((System.currentTimeMillis() - deepLinkStartTime) / 1000f, 2)
        if (deepLinkDramaId.isEmpty()) {
            sendDeeplinkResult(
                "launch",
                "is_loading_page" to loading,
                "duration" to duration,
                "result" to "fail",
                "err_msg" to "url_id_err"
            )
        } else {
            // Stored through SPUtils so the id survives beyond this in-memory object.
            SPUtils.setDeepLinkVideoId(deepLinkDramaId)
            sendDeeplinkResult("launch", "duration" to duration, "is_loading_page" to loading, "result" to "suc")
        }
    }

    fun sendJumpDeepLink(isSuc: Boolean, err: String = "") {
        if (isSuc) {
            sendDeeplinkResult("jump", "result" to "suc")
        } else {
            // The error text depends on whether the global drama list is empty.
            sendDeeplinkResult("jump", "result" to "fail", "err_msg" to if (MyApp.mInstance.globalViewModel.dramas.isEmpty())  "no_drama_list" else "no_drama")
        }
    }

    fun sendPlayDeepLink() {
        sendDeeplinkResult("play")
    }

    /**
     * Caller pairs come first, followed by the action and the three shared fields.
     */
    fun sendDeeplinkResult(action: String, vararg pairs: Pair<String, Any>) {
        BaseReport.sendEvent(
            "deeplink",
            *pairs,
            "action" to action,
            "deeplink_source" to deepLinkFrom,
            "deeplink_url" to deepLinkUrl,
            "drama_id" to deepLinkDramaId
        )
    }

    /**
     * Tries "dramaplayer=digits" and then "dramaplayer_digits", taking the first match only.
     * "a?dramaplayer=42&b" gives "42", "dramaplayer_7" gives "7", and no match gives "".
     */
    fun readDramaId(url: String): String {
        var videoId = ""
        val pattern = Regex("dramaplayer=(\\d+)")
        var matchResult = pattern.find(url)
        if (matchResult == null) {
            matchResult = Regex("dramaplayer_(\\d+)").find(url)
        }
        matchResult?.groups.toString()
        // 获取匹配的数字
        matchResult?.apply {
            videoId = groups[1]?.value ?: ""
        }
        return videoId
    }

    /**
     * isDeepLinkUser is kept. Once the id is empty, the handlers accept a new link again.
     */
    fun clear() {
        deepLinkUrl = ""
        deepLinkFrom = ""
        deepLinkDramaId = ""
    }
}
