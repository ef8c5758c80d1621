/*
 * Wraps PSSDK's callback-based short-drama calls as suspend functions that return ShortPlay or
 * category lists. init configures the SDK once with credentials, the eligible-audience flag and
 * the LangUtil content language. requestDefaultList checks service status first, saves the outcome
 * under "play_status" in SPUtils, resets the content language, fetches a feed page and reports the
 * timing and result through BmReport. The other request functions call their PSSDK endpoint
 * directly and turn any failure into an empty list. The object holds no state of its own; init and
 * requestDefaultList both call PSSDK.setContentLanguages, and the latest call's list is the one
 * set.
 */
package com.zenvovia.play.manager

import android.content.Context
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.LangUtil
import com.zenvovia.play.utils.SPUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

object  PangleDramaManager {

    const val TAG = "PangleDramaManager"

    // 初始化穿山甲短剧服务
    fun init(context: Context) {

        // The builder is only built inside the PSSDK.init call below, so the audience and language
        // setters run before init receives the config.
        val configBuilder: PSSDK.Config.Builder = PSSDK.Config.Builder()
            // 必填配置,媒体id,从平台获取
            .appId("YOUR_PANGLE_APP_ID")
            .vodAppId("YOUR_VOD_APP_ID") // 点播id
            // 必填配置,安全KEY,从平台获取
            .securityKey("YOUR_PANGLE_SECURITY_KEY")
            // 点播license文件名字 assets目录下
            .licenseAssertPath("license/vod_r.lic")
            // 开发环境为true,上线时为false
            .debug(false)

        //用于设置当前设备用户群组是否具有法律约束力的识别（即是否本应受到《儿童在线隐私保护法》的保护）
        PSSDK.setEligibleAudience(true)
        //设置剧集内容语言
        PSSDK.setContentLanguages(listOf(LangUtil.language4Pangle))
        // init returns without waiting for onInitFinished, and the success flag and errorInfo are
        // dropped, so callers get no signal that initialization failed.
        PSSDK.init(
            context,
            configBuilder.build(),
            object : PSSDK.PSSDKInitListener {
                override fun onInitFinished(
                    success: Boolean,
                    errorInfo: PSSDK.ErrorInfo?
                ) {
                    // 初始化结果不做处理
                }
            }
        )
    }

    //穿山甲请求短剧列表
    suspend fun requestDefaultList(language: String = LangUtil.language4Pangle) =
        suspendCancellableCoroutine<List<ShortPlay>?> { cont ->
            try {
                // Taken before the status check, so the duration sent to BmReport covers both the
                // check and the feed request.
                val pangleStartTime = System.currentTimeMillis()
                //需要主动调用 checkPlayStatus 接口，回调 ServiceAvailableResult.SUPPORT 时才执行短剧相关逻辑
                PSSDK.checkPlayStatus(object : PSSDK.ServiceCheckResultListener {
                    override fun onCheckResult(result: PSSDK.ServiceAvailableResult?) {
                        // Only SUPPORT goes on to fetch; every other result stores false and
                        // resumes null, so callers can tell an unavailable service (null) from a
                        // failed fetch (empty list).
                        if (result == PSSDK.ServiceAvailableResult.SUPPORT) {
                            //穿山甲短剧是否能播放
                            SPUtils.putBoolean("play_status", true)

                            // Overwrites the language set in init with this call's argument, which
                            // defaults to the same LangUtil value.
                            PSSDK.setContentLanguages(listOf(language))
                            PSSDK.requestFeedList(
                                1,
                                3000,
                                object : PSSDK.FeedListResultListener {
                                    override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                                        errorInfo.toString()
                                        // The isActive guard skips both the resume and the
                                        // BmReport call once the caller is cancelled, so cancelled
                                        // requests are never reported.
                                        if (cont.isActive) {
                                            cont.resume(emptyList())
                                            BmReport.report_drama_request(false, "pangle",pangleStartTime, errorInfo.msg)
                                        }
                                    }

                                    override fun onSuccess(result: PSSDK.FeedListLoadResult<ShortPlay>) {
                                        if (cont.isActive) {
                                            // A null dataList becomes an empty list, so a
                                            // successful fetch never yields null.
                                            val shortPlays = result.dataList ?: emptyList()
                                            cont.resume( shortPlays)
                                            BmReport.report_drama_request(true, "pangle",pangleStartTime)
                                        }
                                    }
                                }
                            )
                        } else {
                            SPUtils.putBoolean("play_status", false)
                            val reason = result!!.name

                            if (cont.isActive) {
                                cont.resume(null)
                                BmReport.report_drama_request(false, "pangle",pangleStartTime, reason)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                // An exception thrown synchronously by checkPlayStatus resumes null with no
                // BmReport entry, matching the unavailable-service result.
                if (cont.isActive) {
                    cont.resume(null)
                }
                e.message
            }
        }

    // 根据分类id获取短剧列表
    suspend fun requestFeedListByCategoryIds(
        tags: List<Long>?,
        exclude: List<Long>?
    ): List<ShortPlay> {
        // suspendCoroutine is not cancellable: a cancelled caller still waits until PSSDK invokes
        // one of the listener methods.
        return suspendCoroutine { cont ->
            PSSDK.requestFeedListByCategoryIds(
                tags,
                exclude,
                1,
                2000,
                object : PSSDK.FeedListResultListener {
                    override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                        // The error details are dropped, so a failed request looks the same to
                        // callers as one that found nothing.
                        cont.resume(emptyList())
                    }

                    override fun onSuccess(result: PSSDK.FeedListLoadResult<ShortPlay>) {
                        val shortPlays = result.dataList ?: emptyList()
                        cont.resume(shortPlays)
                    }
                })
        }
    }

    // 穿山甲热门短剧接口，对应 requestFeedList
    suspend fun requestPopularDrama(): List<ShortPlay> {
        // Same pattern as requestFeedListByCategoryIds, with a plain requestFeedList(1, 2000) call
        // and no status check or reporting.
        return suspendCoroutine { cont ->
            PSSDK.requestFeedList(
                1,
                2000,
                object : PSSDK.FeedListResultListener {
                    override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                        cont.resume(emptyList())
                    }

                    override fun onSuccess(result: PSSDK.FeedListLoadResult<ShortPlay>) {
                        val shortPlays = result.dataList ?: emptyList()
                        cont.resume(shortPlays)
                    }
                })
        }
    }

    // 穿山甲最新上架短剧接口，对应 requestFeedList
    suspend fun requestNewDrama(): List<ShortPlay> {
        // Makes the identical requestFeedList(1, 2000) call that requestPopularDrama makes; no
        // argument here differs between the two.
        return suspendCoroutine { cont ->
            PSSDK.requestFeedList(
                1,
                2000,
                object : PSSDK.FeedListResultListener {
                    override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                        cont.resume(emptyList())
                    }

                    override fun onSuccess(result: PSSDK.FeedListLoadResult<ShortPlay>) {
                        val shortPlays = result.dataList ?: emptyList()
                        cont.resume(shortPlays)
                    }
                })
        }
    }

    // 按标签获取短剧列表
    suspend fun requestDramaByTag(tagId: Long): List<ShortPlay> {
        // tagId is passed straight to PSSDK; as elsewhere, a failure and an empty tag both yield
        // an empty list.
        return suspendCoroutine { cont ->
            PSSDK.requestDramaByTag(
                tagId,
                1,
                2000,
                object : PSSDK.FeedListResultListener {
                    override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                        cont.resume(emptyList())
                    }

                    override fun onSuccess(result: PSSDK.FeedListLoadResult<ShortPlay>) {
                        val shortPlays = result.dataList ?: emptyList()
                        cont.resume(shortPlays)
                    }
                })
        }
    }

    // 获取分类列表
    suspend fun requestCategoryList(language: String): List<ShortPlay.ShortPlayCategory> {
        // Takes the language as an argument rather than calling setContentLanguages, so it leaves
        // the SDK's content-language setting unchanged.
        return suspendCoroutine { cont ->
            PSSDK.requestCategoryList(
                language,
                object : PSSDK.CategoryListResultListener {
                    override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                        cont.resume(emptyList())
                    }

                    override fun onSuccess(result: PSSDK.FeedListLoadResult<ShortPlay.ShortPlayCategory>) {
                        val shortPlayCategories = result.dataList ?: emptyList()
                        cont.resume(shortPlayCategories)
                    }
                })
        }
    }
}
