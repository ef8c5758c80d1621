/*
 * Tracks how many activities are started to tell when the app moves between foreground and
 * background, keeping all counters and timestamps in BackHomeManager. On the first start after a
 * background period of an already-running app, if more than the hot protection interval has passed
 * and neither the splash nor an ad is on screen, it opens ActivitySplash in a new task. When the
 * started count drops to zero, it stamps the leave time, marks the app as backgrounded, and on an
 * IO coroutine reports the stay duration with the last page and posts the home notifications.
 */
package com.zenvovia.play.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.zenvovia.play.MyApp
import com.zenvovia.play.activity.ActivitySplash
import com.zenvovia.play.notify.NotifyManager
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.ext.roundDown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BackHomeActivityCallbacks: Application.ActivityLifecycleCallbacks {

    //创建Activity
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    //展示Activity
    override fun onActivityStarted(activity: Activity) {

        // The count is zero only when no activity is started, so this branch runs once per return
        // to the foreground, before the increment at the end of this method.
        if (BackHomeManager.startAcNum == 0) {//后台 --> 前台(开启后台不一定调用)

            if (MyApp.isMainCreate) {//APP在运行：热启动

                //进入广告的热启动保护(这里会是时间间隔以上进入app是否主动展示一个广告)
                if (System.currentTimeMillis() - BackHomeManager.leaveTime > BackHomeManager.hotProtectTime) {

                    val fullClsName = activity.componentName.className
                    // Skipping when the splash itself is starting, or an ad is showing, keeps the
                    // splash from opening over itself or over an ad.
                    if (!fullClsName.contains("ActivitySplash") && !BackHomeManager.isAdShow) {
                        val intent = Intent(MyApp.mInstance, ActivitySplash::class.java)
                        // The start comes from the application context rather than an activity, so
                        // a new-task flag is needed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        MyApp.mInstance.startActivity(intent)
                    }
                }

            } else {//APP未创建：冷启动

                BackHomeManager.run {

                    //记录启动时间
                    appStartTime = System.currentTimeMillis()
                }
            }
            MyApp.backGround = false

            //启动计时
            BackHomeManager.appStartTime = System.currentTimeMillis()
        }

        // Incremented after the zero test, so that test sees the count from before this activity
        // started.
        BackHomeManager.startAcNum++//判断创建前台还是后台
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    //关闭Activity
    override fun onActivityStopped(activity: Activity) {

        // Using <= 0 instead of == 0 still treats the app as backgrounded if the count ever goes
        // below zero.
        BackHomeManager.startAcNum--//判断创建前台还是后台
        if (BackHomeManager.startAcNum <= 0) {//栈为空：退到后台

            MyApp.backGround = true
            BackHomeManager.leaveTime = System.currentTimeMillis()

            /**
             * 上报离开APP事件，统计APP停留时间
             */
            BackHomeManager.run {

                val scope = MainScope()
                scope.launch (Dispatchers.IO){
                    //这里异步处理
                    appStartTime =
                        if (appStartTime == 0L) {//没有获取到冷启动，使用离开时间
                            // With no recorded start, the leave time is used instead, so the
                            // duration comes out near zero rather than the time since the epoch.
                            leaveTime
                        } else {
                            appStartTime
                        }
                    // Elapsed milliseconds become seconds as a float, e.g. 63,456 ms gives 63.456,
                    // which is then passed to roundDown with 2.
                    val durations = roundDown((System.currentTimeMillis() - appStartTime) / 1000f, 2)
                    BmReport.report_app_leave(lastPage, durations)

                    //开启notify
                    NotifyManager.showNotify(MyApp.mInstance, "home")

                    //延迟后展示常驻notify
                    delay(1000)
                    // The one-second delay suspends only this coroutine, so the stay notification
                    // follows the home notification without blocking the main thread.
                    NotifyManager.showStayNotify("home")
                }

            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
