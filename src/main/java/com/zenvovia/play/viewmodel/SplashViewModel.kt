/*
 * Drives the splash screen's progress bar, its hand-off to the main screen and the sorting of how
 * the app was opened. loadData1 ticks a 17-second countdown into progress and calls back on
 * timeout, while startToMain ends the wait early by posting 100 and the navigate flag.
 * onSplashIntent fills splashType, ad_imcomposition, ad_scene_dramaid and needStartMain from the
 * launch intent. toLoginAndSyncMoney separately pulls server-held balance and withdrawal state
 * into local managers.
 */
package com.zenvovia.play.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.network.BMServerStore
import com.zenvovia.play.network.LoginRequest
import com.zenvovia.play.notify.NotifyManager
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : BaseViewModel() {
    companion object {
        const val TAG = "SplashViewModel"
    }

    private val _progress = MutableLiveData<Int>()
    private val _navigateToMain = MutableLiveData<Boolean>()
    val progress: LiveData<Int> get() = _progress
    val navigateToMain: LiveData<Boolean> get() = _navigateToMain
    /**
     * Milliseconds since startTime, rewritten on every tick; loadData1 does not reset it, so a
     * later call sees the old value in its first check.
     */
    var elapsedTime = 0L
    var totalTime = 17000L
    var startTime = System.currentTimeMillis()
    var isGatherConsent = false
    var splashType = ""
    var ad_imcomposition = "cold_splash"
    var ad_scene_dramaid = ""
    var needStartMain = true//是否需要自己再启动main页面
    private var nativeLinkUrl = ""
    /**
     * Parent of the ticking coroutine, so cancelProgressJob can stop the countdown without
     * cancelling viewModelScope.
     */
    private val progressJob = Job()

    fun loadData1(onTimeout: () -> Unit) {
        totalTime = 17000L
        viewModelScope.launch {
            try {
                // Runs as a child of progressJob rather than of the outer launch, so cancelling
                // progressJob stops the ticks.
                launch(progressJob) {
                    startTime = System.currentTimeMillis()
                    withContext(Dispatchers.IO) {
                        // Only true when elapsedTime is left over from an earlier run that reached
                        // totalTime; the callback then fires at once with no ticks.
                        if (elapsedTime >= totalTime) {
                            onTimeout()
                            return@withContext
                        }

                        delay(100)
                        while (true) {
                            elapsedTime = System.currentTimeMillis() - startTime
                            // Percent done, capped at 100; e.g. 8500 ms of 17000 gives 50.
                            // postValue is used because this runs on an IO thread, and onTimeout
                            // is called there too.
                            val progressPercentage = ((elapsedTime.toFloat() / totalTime) * 100).coerceAtMost(100f)
                            _progress.postValue(progressPercentage.toInt())
                            if (elapsedTime >= totalTime) {
                                onTimeout()
                                return@withContext
                            }

                            delay(100)
                        }
                    }
                }
            } catch (e: Exception) {
                e.message
                onTimeout()
            }
        }

        // Starts right away and does not wait for the countdown.
        MyApp.mInstance.globalViewModel.loadData()
    }

    fun cancelProgressJob() {
        progressJob.cancel()
    }

    /**
     * Posts only when navigateToMain isn't already true.
     */
    fun startToMain() {
        if (navigateToMain.value != true) {
            _progress.postValue(100)
            _navigateToMain.postValue(true)
        }
    }

    /**
     * Priority order: a URL containing "dramaplayer", then a notification id, then an already
     * created main screen (hot start), else cold start. Only the hot case clears needStartMain.
     */
    fun onSplashIntent(intent: Intent) {
        var url = intent.data?.toString()
        if (url != null && url.isNotEmpty() && url.contains("dramaplayer")) {
            nativeLinkUrl = url
            ad_scene_dramaid = DeepLinkManager.readDramaId(url)
            DeepLinkManager.onDefaultDeepLink(url, "wake_up")
        }
        // Copied on every intent; missing extras fall back to empty strings, episode 1 and style
        // "default".
        NotifyManager.native_key_id = intent.getStringExtra("notify_id") ?: ""
        NotifyManager.native_key_from = intent.getStringExtra("key_from") ?: ""
        NotifyManager.native_key_ep = intent.getIntExtra("notify_drama_ep", 1)
        NotifyManager.native_key_style = intent.getStringExtra("notify_style") ?: "default"
        if (nativeLinkUrl.isNotEmpty()) {
            splashType = "wake_up"
            ad_imcomposition = "deep_aoa"
        } else if (NotifyManager.native_key_id.isNotEmpty()) {
            splashType = "notify"
            ad_imcomposition = "notify_aoa"
            ad_scene_dramaid = NotifyManager.native_key_id
            BmReport.report_notify("click", ad_scene_dramaid, NotifyManager.native_key_from, NotifyManager.native_key_style)
        } else if (MyApp.isMainCreate()) {
            splashType = "hot"
            ad_imcomposition = "hot_splash"
            needStartMain = false
        } else {
            splashType = "cold"
            ad_imcomposition = "cold_splash"
        }
        BackHomeManager.setLastPage(ad_imcomposition)
        BmReport.reportSplashStart("show", splashType)
    }

    /**
     * Logs in with the advertising id on the IO dispatcher; with a null token nothing further
     * happens.
     */
    fun toLoginAndSyncMoney(context: Context) {
        this@SplashViewModel.viewModelScope.launch(Dispatchers.IO) {
            var gaid = Utils.getGaid(context)
            LoginRequest().login(gaid) { token ->
                if (token != null) {
                    LoginRequest().getUserInfo(token) {
                    }

                    BMServerStore.getStoreKey(token, listOf("coin_bm_money","withdraw_success")) {
                        it?.dadva?.lsourc?.forEach {
                            // The value is parsed as a Double and handed to TaskEarnManager in a
                            // fresh viewModelScope coroutine.
                            if (it.sstrai == "coin_bm_money") {
                                val earnMoney = it.slett.toDouble()
                                viewModelScope.launch {
                                    TaskEarnManager.serverSyncLocalMoney(earnMoney)
                                }
                            }
                            if (it.sstrai == "withdraw_success") {
                                BindAccountManager.putBoolean("withdraw_success",true)
                            }
                        }
                    }

                    // Called right after the two requests are issued, not from their callbacks.
                    BindAccountManager.getAccountList()
                    BindAccountManager.reward()
                }
            }
        }
    }
}
