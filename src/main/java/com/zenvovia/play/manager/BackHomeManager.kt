/*
 * Holds process-wide foreground and background state shared with BackHomeActivityCallbacks: the
 * started-activity count, leave and start timestamps, the ad flag, the last page and the hot start
 * interval. registerListener, guarded by a flag so its body runs at most once, registers a
 * receiver that posts an "unlock" notification when the user unlocks the device, then installs the
 * lifecycle callbacks.
 */
package com.zenvovia.play.manager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zenvovia.play.MyApp
import com.zenvovia.play.notify.NotifyManager

object BackHomeManager {

    val TAG = this::class.java.simpleName

    //app是否已经注册监听
    var isRegisterReceiver = false

    //当前广告正在展示中(防止出现创建splash)
    @JvmField var isAdShow = false
    fun setAdShow(adShow: Boolean) { isAdShow = adShow }

    //离开APP的时间
    var leaveTime = 0L

    //热启动保护时间
    var hotProtectTime = FirebaseManager.adConfig.hot_protect_interval * 1000L
    /**
     * Sent as the page name in the leave report when the app goes to the background.
     */
    @JvmField var lastPage = ""//最后更新的page_name
    fun setLastPage(page: String) { lastPage = page }
    var appStartTime = 0L//启动计时
    var startAcNum = 0//当前APP激活activity数量

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerListener(app: MyApp) {
        // A second pass would register a second receiver and a second callbacks instance, and each
        // started activity would then be counted twice.
        if (isRegisterReceiver) {
            return
        }
        isRegisterReceiver = true
        val buBumeNotifyBroadcast = BuBumeNotifyBroadcast()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        app.registerReceiver(buBumeNotifyBroadcast, intentFilter)

        registerActivityLife(app)
    }

    //注册监听Activity
    fun registerActivityLife(app: MyApp) {
        app.registerActivityLifecycleCallbacks(BackHomeActivityCallbacks())
    }

    class BuBumeNotifyBroadcast : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or action becomes an empty string, which matches no action.
            val action = intent?.action ?: ""
            if (action == Intent.ACTION_USER_PRESENT) {//解锁
                context?.let {
                    NotifyManager.showNotify(context, "unlock")
                }
            }
        }
    }

}
