/*
 * Reads the Play install referrer once per install, marks the user as a buyer when the referrer
 * contains any keyRefersbubume entry, and reports the referrer details through
 * BaseReport.reportInstall. All state lives in SPUtils. localGoogleReferr is written only after a
 * report completes without throwing, so each init call retries until then. isSendNullInstall is
 * set before the empty fallback report is sent, so that report is tried at most once per install.
 */
package com.zenvovia.play.manager

import android.app.Application
import android.os.RemoteException
import android.webkit.WebSettings
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.SPUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object InstallManager {


    /**
     * matchsh matches these as substrings, ignoring case; for example a referrer of
     * "utm_source=Facebook" contains "facebook" and makes isBuyUser true.
     */
    @JvmField
    val keyRefersbubume = mutableListOf(
        "gclid",
        "facebook",
        "youtubeads",
        "not set",
        "fb4a",
        "not%20set",
        "adjust",
        "bytedance"
    )

    // 是否买量用户
    var isBuyUser: Boolean
        get() = SPUtils.getBoolean("is_buyer", false)
        set(value) {
            SPUtils.putBoolean("is_buyer", value)
        }

    // 保存本地google activation code
    var localGoogleReferr: String
        get() = SPUtils.getString("google_referrer", "") ?: ""
        set(value) {
            // Stays empty until an install report completes; a non-empty value makes both init and
            // the referrer callback skip all further work.
            SPUtils.putString("google_referrer", value)
        }

    // 是否发送了null install
    var isSendNullInstall: Boolean
        get() = SPUtils.getBoolean("is_send_null_install", false)
        set(value) {
            SPUtils.putBoolean("is_send_null_install", value)
        }

    fun init(app: Application) {
        // SupervisorJob keeps one failed report coroutine from cancelling the others, and
        // Main.immediate runs the launch body at once when already on the main thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch {
            if (localGoogleReferr.isEmpty()) {
                referrerMsg(
                    application = app,
                    scope = scope
                )
            }
        }
    }

    // 获取 Referrer
    fun CoroutineScope.referrerMsg(
         application: Application,
        scope: CoroutineScope
    ) {
        // The user agent is read before connecting, so both report branches send the same value.
        val systemUA = WebSettings.getDefaultUserAgent(application.applicationContext)
        val referrerClient = InstallReferrerClient.newBuilder(application).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // 判断本地是否存在激活数据
                if (localGoogleReferr.isNullOrBlank()) {
                    // Any code other than OK falls to the else branch, which sends an empty report
                    // instead.
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                // 用于计算是否买量
                                val keyref = keyRefersbubume.find {
                                    // Does one remote referrer read per keyword until the first
                                    // match; a RemoteException here is caught by the outer
                                    // Throwable handler, which skips the report.
                                    matchsh(referrerClient, it)
                                } ?: ""
                                if (keyref.isNotBlank()) {
                                    isBuyUser = true
                                }
                                val activationCode = referrerClient.installReferrer.installReferrer
                                var referrerLength = activationCode.length
                                // 验证激活长度
                                if (referrerLength > 0) {
                                    // The details object is captured here, before endConnection
                                    // runs at the end of the callback, so the coroutine can read
                                    // its timestamps later.
                                    val details = referrerClient.installReferrer
                                    scope.launch {
                                        try {
                                            BaseReport.reportInstall(
                                                user_agent = systemUA,
                                                referrer_url = details.installReferrer
                                                    ?: "",
                                                install_version = details.installVersion
                                                    ?: "",
                                                shoulder = details.referrerClickTimestampSeconds,
                                                annale = details.installBeginTimestampSeconds,
                                                dye = details.referrerClickTimestampServerSeconds,
                                                attune = details.installBeginTimestampServerSeconds
                                            ).collect {
                                                }
                                            // Reached only after collect finishes without
                                            // throwing, so a failed report leaves
                                            // localGoogleReferr empty and the next init retries.
                                            try {
                                                //  保存本地google referrer
                                                localGoogleReferr = activationCode
                                            } catch (e: Exception) {
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                // 获取激活码出错
                            }
                        }
                        else -> {
                            // API 不支持或服务不可用
                            if (!isSendNullInstall) {
                                // Set before the report is launched, so even a failed report is
                                // not repeated on later launches.
                                isSendNullInstall = true
                                scope.launch {
                                    try {
                                        BaseReport.reportInstall(
                                            user_agent = systemUA,
                                            referrer_url = "",
                                            install_version = "",
                                            shoulder = 0,
                                            annale = 0,
                                            dye = 0,
                                            attune = 0
                                        ).collect {
                                            }
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        }
                    }
                }
                // Runs right after the reports are launched, not after they finish; the report
                // coroutines use only values read above.
                referrerClient.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {

            }
        })
    }


    // 关键字匹配
    @Throws(RemoteException::class)
    fun matchsh(referrerClient: InstallReferrerClient, refsh: String): Boolean {
        var referrers = referrerClient.installReferrer.installReferrer
        try {
            // If the lowercase copy cannot be made, the raw string is kept; the contains call
            // below ignores case either way.
            referrers = referrerClient.installReferrer.installReferrer.lowercase(Locale.getDefault())
        } catch (e: Exception) {

        }

        return referrers.contains(refsh, ignoreCase = true)
    }
}
