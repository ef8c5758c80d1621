/*
 * Decides whether to post a drama notification, which item to show, and records each outcome with
 * BmReport. Every entry point first checks notification permission, a remote switch and the
 * SPUtils user limits; showNotify and showFcmNotify also require the app to be in the background.
 * The local and FCM paths read recommendation rows on the IO dispatcher, sort them by sort, and
 * pick one with a rotating index stored in SPUtils. They then post and report on the Main
 * dispatcher. The stay notification shows the newest watch-history record instead, or falls back
 * to the deep-linked drama.
 */
package com.zenvovia.play.notify

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zenvovia.play.MyApp
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.beans.firebaseconfig.Pushconfig
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.room.RecommendDataBase
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.TimeUtil
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

object NotifyManager {
    private val TAG = "NotifyManager"
    /**
     * Only showFcmNotify reads and writes this. It is set before the permission and config checks,
     * so a call those checks block still starts the 5-minute window.
     */
    private var lastNotifyTime = 0L  // 上次 FCM 推送通知时间
    /**
     * Both the local and FCM paths set this when they post, so an FCM notification also delays the
     * next local one by local_interval.
     */
    var lastLocalNotifyTime = 0L
    var native_key_id: String = ""
    var native_key_from: String = ""
    var native_key_ep: Int = 1
    var native_key_style: String = "default"

    val dramaNotify = DramaNotify()

    /**
     * The reference is taken once, when the object is first accessed.
     */
    val pushConfig: Pushconfig = FirebaseManager.pushConfig

    /**
     * Restores native_key_id, native_key_from and native_key_ep to their defaults;
     * native_key_style is left unchanged.
     */
    fun clear() {
        native_key_id = ""
        native_key_from = ""
        native_key_ep = 1
    }

    /**
     * Every read and write goes through SPUtils under "notify_local_dataindex", so the rotation
     * position survives restarts; it defaults to 0.
     */
    var notifyIndex: Int
        set(value) {
            SPUtils.putInt("notify_local_dataindex", value)
        }
        get() {
            return SPUtils.getInt("notify_local_dataindex", 0)
        }

    fun showNotify(context: Context, from: String="default") {
        // The empty branch lets the method continue; a disabled notification permission returns.
        if (NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()) { //若通知栏权限被禁，不执行通知
        } else {
            return
        }
        if (!pushConfig.push_config) return
        if (SPUtils.isLimitUser() || SPUtils.isLimitseeDrama()) {
            return
        }
        // Notifications are only posted while the app is in the background.
        if (!MyApp.isBackGround()) {
            return
        }
        startNotify(context, from)
    }

    /**
     * The only check here is the local interval, so a caller that skips showNotify also skips its
     * permission and config checks.
     */
    fun startNotify(context: Context, notifyFrom:String) {
        MainScope().launch(Dispatchers.IO) {
            // local_interval is in minutes. With 30, the window is 1,800,000 ms, so a call 10
            // minutes after the last post returns without doing anything.
            if (System.currentTimeMillis() - lastLocalNotifyTime < pushConfig.local_interval * 60*1000) {
                return@launch
            }
            // "recom" rows are preferred; the "firebase_notify" rows are read only when there are
            // no "recom" rows.
            val recomData = RecommendDataBase.instance.recomDao().getRecommendByType("recom")
                .sortedBy { it.sort }

            if (recomData.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    // Taking the stored index modulo the current size keeps it in range even if
                    // the list shrank. With 3 rows and index 4, row 1 is shown and 2 is stored.
                    recomData.getOrNull(notifyIndex % recomData.size)?.let {
                        dramaNotify.notifyVideo(context, it, notifyFrom)
                        BmReport.report_notify("show", it.id, notifyFrom)
                        notifyIndex = (notifyIndex + 1) % recomData.size
                        lastLocalNotifyTime = System.currentTimeMillis()
                    }
                }
            } else {
                val fireBaseDatas = RecommendDataBase.instance.recomDao().getRecommendByType("firebase_notify")
                withContext(Dispatchers.Main) {
                    fireBaseDatas.sortedBy { it.sort }.let { fireBaseList ->
                        if (fireBaseList.isNotEmpty()) {
                            fireBaseList.getOrNull(notifyIndex % fireBaseList.size)
                                ?.let {
                                    dramaNotify.notifyVideo(context, it, notifyFrom)
                                    BmReport.report_notify("show", it.id, notifyFrom)
                                    notifyIndex = (notifyIndex + 1) % fireBaseList.size
                                    lastLocalNotifyTime = System.currentTimeMillis()
                                }
                        } else {
                            // Nothing is posted and lastLocalNotifyTime stays unchanged, so the
                            // next call can try again at once.
                            BmReport.report_notify("no_show", "", notifyFrom, "default", "no_drama")
                        }
                    }
                }
            }
        }
    }

    /**
     * This path uses a fixed 5-minute throttle and does not check local_interval. It always posts
     * with the application context and the source "fcm".
     */
    fun showFcmNotify() {
        if (System.currentTimeMillis() - lastNotifyTime <= 5 * 60 * 1000) {
            return
        }
        lastNotifyTime = System.currentTimeMillis()
        if (NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()) { //若通知栏权限被禁，不执行通知
        } else {
            return
        }
        if (!pushConfig.push_config) return
        if (SPUtils.isLimitUser() || SPUtils.isLimitseeDrama()) {
            return
        }
        if (!MyApp.isBackGround()) {
            return
        }

        MainScope().launch(Dispatchers.IO) {

            val recomData = RecommendDataBase.instance.recomDao().getRecommendByType("recom").sortedBy { it.sort }
            if (recomData.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    // Sorting again gives the same order as the list sorted on the IO side.
                    val bean = recomData.sortedBy { it.sort }.getOrNull(notifyIndex % recomData.size)
                    bean?.let {
                        dramaNotify.notifyVideo(MyApp.mInstance, it, "fcm")
                        BmReport.report_notify("show", it.id, "fcm")
                        notifyIndex = (notifyIndex + 1) % recomData.size
                        lastLocalNotifyTime = System.currentTimeMillis()
                    }
                }
            }else {
                val fireBaseDatas = RecommendDataBase.instance.recomDao().getRecommendByType("firebase_notify")
                withContext(Dispatchers.Main) {
                    fireBaseDatas.sortedBy { it.sort }.let { fireBaseList ->
                        if (fireBaseList.isNotEmpty()) {
                            fireBaseList.getOrNull(notifyIndex % fireBaseList.size)
                                ?.let {
                                    dramaNotify.notifyVideo(MyApp.mInstance, it, "fcm")
                                    BmReport.report_notify("show", it.id, "fcm")
                                    notifyIndex = (notifyIndex + 1) % fireBaseList.size
                                    lastLocalNotifyTime = System.currentTimeMillis()
                                }
                        } else {
                            BmReport.report_notify("no_show", "", "fcm", "default", "no_drama")
                        }
                    }
                }
            }
        }
    }

    /**
     * This path is switched by the remote "resident_notice" flag rather than push_config, and it
     * does not require the app to be in the background.
     */
    fun showStayNotify(from: String) {
        if (NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()) { //若通知栏权限被禁，不执行通知
        } else {
            return
        }
        val resident = Firebase.remoteConfig.getBoolean("resident_notice")
        if (!resident) {
            return
        }
        if (SPUtils.isLimitUser() || SPUtils.isLimitseeDrama()) {
            return
        }
        // Hours 6 to 22 inclusive pass, so 22:59 is allowed but 23:00 and 05:59 are not.
        val daytime = TimeUtil.getCalendar(System.currentTimeMillis()).get(Calendar.HOUR_OF_DAY)

        if (daytime in 6..22) {
            MainScope().launch {

                withContext(Dispatchers.IO) {
                    // Newest updateDate first, so the first element is the most recently watched
                    // record.
                    val data = MyDatabase.instance.historyDao().getAll().sortedByDescending { it.updateDate }
                    if (data.isEmpty()) {
                        // With no watch history, the deep-link id stored in SPUtils is the only
                        // fallback.
                        if (SPUtils.deepLinkVideoId.isNotEmpty()) {
                            // The drama list comes from the in-memory view model. If it has not
                            // loaded yet it is empty and the failure is reported as
                            // "no_drama_list".
                            val videoList = MyApp.mInstance.globalViewModel.dramas
                            val deepLinkDrama: FusionDrama? = videoList.find { drama ->
                                drama.fetchCode() == SPUtils.deepLinkVideoId
                            }
                            deepLinkDrama?.let { drama ->
                                withContext(Dispatchers.Main) {
                                    // With no watch history, a record is built from the
                                    // deep-linked drama. It opens at episode 1.
                                    val videoData = DbModelHistory(
                                        code = drama.fetchCode(),
                                        type = drama.type,
                                        cover = drama.cover(),
                                        titleStr = drama.title(),
                                        totalEP = drama.totalEp(),
                                        currentEP = 1,
                                        currentPlayTime = 0,
                                        playedCollections = "",
                                    )
                                    // The extra true flag is passed only for records built from a
                                    // deep link.
                                    dramaNotify.notifyStay(MyApp.mInstance, videoData, from, true)
                                    // A null code is reported as an empty string.
                                    BmReport.report_notify("show", drama.fetchCode() ?: "", from, "stay")
                                }

                            } ?: if (videoList.isEmpty()) {
                                // The reason codes tell an unloaded drama list apart from an id
                                // missing from a loaded list.
                                BmReport.report_notify("no_show", SPUtils.deepLinkVideoId, from, "stay", "no_drama_list")
                            } else {
                                BmReport.report_notify("no_show", SPUtils.deepLinkVideoId, from, "stay", "drama_not_find")
                            }
                        } else  {
                            // With no history and no deep-link id, a failure is reported only when
                            // the deep-link flag is set; otherwise the method ends silently.
                            if (SPUtils.getBoolean("user_sx_point_isdeeplink", false)) {
                                BmReport.report_notify("no_show", "", from, "stay", "no_drama_id")
                            }
                        }
                    } else {
                        // Only the single most recent record is shown; older history is ignored.
                        data.first().let { history ->
                            withContext(Dispatchers.Main) {
                                dramaNotify.notifyStay(MyApp.mInstance, history, from)
                                BmReport.report_notify("show", history.code ?: "", from, "stay")
                            }
                        }
                    }

                }
            }
        }
    }
}
