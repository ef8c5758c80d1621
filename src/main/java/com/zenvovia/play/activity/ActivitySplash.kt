/*
 * Runs the launch screen. It plays two PAG animations, passes the launch intent to SplashViewModel
 * and, once consent is settled, picks the "cold_splash" or "hot_splash" placement and loads or
 * shows an ad into adContent. The view model's progress drives the progress bar and text, and its
 * navigateToMain signal decides when MainActivity opens and this screen finishes. The shared
 * adListener sends ad results back to the view model, and isShowAd records whether an ad appeared,
 * which gates navigation and the no-show report.
 */
package com.zenvovia.play.activity

import android.annotation.SuppressLint
import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.AdRishControl
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.base.BaseVMActivity
import com.zenvovia.play.databinding.ActivityOpenBinding
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.GoogleMobileAdsConsentManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.ext.roundDown
import com.zenvovia.play.viewmodel.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import com.zenvovia.play.manager.TASK_ADTIMES_DAILY

@SuppressLint("CustomSplashScreen")
class ActivitySplash: BaseVMActivity<ActivityOpenBinding, SplashViewModel>() {
    private val TAG = "ActivitySplash"
    /**
     * Placement name used for scene and no-show reports; initAd overwrites it with the branch it
     * takes.
     */
    var adPosition = "cold_splash"
    /**
     * Reason sent with the no-show report when the screen finishes without an ad. It starts as the
     * overtime reason and is replaced on show failure, load failure or "no_ad_cached".
     */
    var ad_no_show_err = "splash_overtime"
    /**
     * Set only in onShowSuccess and cleared in onDestroy.
     */
    private var isShowAd = false
    override fun getViewModelClass(): Class<SplashViewModel> =
        SplashViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater): ActivityOpenBinding {
        return ActivityOpenBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while the animations and ads run.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        lifecycleScope.launch {
            // Animation errors are swallowed, so a bad asset does not stop the consent and ad
            // steps that follow.
            try {
                binding.openBg.setRepeatCount(0)
                binding.openLogo.setRepeatCount(1)
                binding.openBg.setComposition(PAGFile.Load(assets, "animp/open_bg.pag"))
                binding.openLogo.setComposition(PAGFile.Load(assets, "animp/anim_logo.pag"))
                binding.openBg.play()
                binding.openLogo.play()
            } catch (_: Exception) {
            }
            viewModel.onSplashIntent(intent)
            BmReport.report_user_sx_point()
            // If MyApp.isMainCreate() is true, consent gathering is skipped and ads start at once.
            // Otherwise "enter_app" is sent, and initAd waits for the consent callback.
            if (MyApp.isMainCreate()) {
                viewModel.isGatherConsent = true
                initAd()
            } else {
                BaseReport.sendEvent("enter_app")
                GoogleMobileAdsConsentManager.gatherConsent(this@ActivitySplash) { error ->
                    viewModel.isGatherConsent = true
                    // If progress already reached 100 while consent was pending, startToMain is
                    // requested here alongside initAd.
                    if ((viewModel.progress.value ?: 0) >= 100) {
                        viewModel.startToMain()
                    }
                    initAd()
                }
            }

        }
        // Called outside the coroutine, so it starts during onCreate without waiting for the
        // animations or consent.
        viewModel.toLoginAndSyncMoney(this@ActivitySplash)
    }

    override fun initView() {
        // Progress values are percentages and are also shown as "n%".
        binding.progressBar.max = 100
    }

    override fun loadData() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent arriving at this screen goes to the view model in the same way as the
        // launch intent.
        viewModel.onSplashIntent(intent)
    }

    override fun registerObserver() {
        viewModel.progress.observe(this) { progress ->
            binding.progressText.text = "$progress%"
            binding.progressBar.progress = progress
        }
        // With consent gathered, a true value reports a no-show if no ad appeared, then leaves.
        // Without consent, any value leaves, but only once an ad has been shown.
        viewModel.navigateToMain.observe(this) { isEnd ->
            if (viewModel.isGatherConsent) {
                if (isEnd) {
                    if (!isShowAd) {
                        CommonAdManager.reportAdNoShow(adPosition,ad_no_show_err,viewModel.ad_imcomposition)
                    }
                    // needStartMain only decides whether MainActivity is launched; the screen
                    // finishes either way.
                    if(viewModel.needStartMain){
                        MainActivity.start(this@ActivitySplash)
                    }
                    finish()
                }
            }else{
                if(isShowAd){
                    if(viewModel.needStartMain){
                        MainActivity.start(this@ActivitySplash)
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Set when initAd starts, and showAd measures the load time from it.
     */
    var startLoadAdTime = 0L
    /**
     * loading_max_time is in seconds, so 5 gives 5000 ms. It is read once, when the activity is
     * constructed.
     */
    val requestAdTimeOut = FirebaseManager.adConfig.loading_max_time * 1000L
    fun  initAd() {
        // Callback passed to loadData1. It shows a cold ad if none was shown yet and one can show,
        // otherwise it requests main.
        viewModel.loadData1 {
            lifecycleScope.launch {
                if (!isShowAd && CommonAdManager.canShow("cold_splash")) {
                    CommonAdManager.showAd(
                        this@ActivitySplash,
                        "cold_splash",
                        viewModel.ad_imcomposition,
                        binding.adContent,
                        viewModel.ad_scene_dramaid,
                        adListener
                    )
                } else {
                    viewModel.startToMain()
                }
            }
        }

        // True when MyApp.isMainCreate() is false; it selects the cold placement for the load
        // branch.
        val isColdLaunch = MyApp.isMainCreate()== false
        startLoadAdTime = System.currentTimeMillis()
        // The branches are checked in order. A ready cold ad waits 2 s, then falls through to the
        // show at the end. A ready hot ad waits 2 s and is shown here. Otherwise a cold or hot ad
        // is loaded, and onLoadSuccess shows it.
        lifecycleScope.launch(Dispatchers.Main) {
            if (CommonAdManager.canShow("cold_splash")) {
                adPosition = "cold_splash"
                delay(2000)
            } else if (CommonAdManager.canShow("hot_splash")) {
                adPosition = "hot_splash"
                delay(2000)
                CommonAdManager.showAd(
                    this@ActivitySplash,
                    "hot_splash",
                    viewModel.ad_imcomposition,
                    binding.adContent,
                    viewModel.ad_scene_dramaid,
                    adListener
                )
                CommonAdManager.reportAdScene(
                    adPosition,
                    viewModel.ad_imcomposition
                )
                // Returning skips the cold show at the end of the block.
                return@launch
            } else if (isColdLaunch) {
                adPosition = "cold_splash"
                CommonAdManager.loadAd(
                    this@ActivitySplash,
                    "cold_splash",
                    viewModel.ad_imcomposition,
                    adListener
                )
                // The scene is reported 1 s after the load request starts.
                delay(1000)
                CommonAdManager.reportAdScene(
                    adPosition,
                    viewModel.ad_imcomposition
                )
                return@launch
            } else {
                adPosition = "hot_splash"
                CommonAdManager.loadAd(
                    this@ActivitySplash,
                    "hot_splash",
                    viewModel.ad_imcomposition,
                    adListener
                )
                CommonAdManager.reportAdScene(
                    adPosition,
                    viewModel.ad_imcomposition
                )
                return@launch
            }
            // Reached only from the first branch, after its 2 s wait.
            CommonAdManager.showAd(
                this@ActivitySplash,
                "cold_splash",
                viewModel.ad_imcomposition,
                binding.adContent,
                viewModel.ad_scene_dramaid,
                adListener
            )
            CommonAdManager.reportAdScene(
                adPosition,
                viewModel.ad_imcomposition
            )

        }
    }
    /**
     * This one listener is shared by every load and show call on this screen.
     */
    val adListener = object : SimpleAdListener() {
        override fun onLoadSuccess() {
            super.onLoadSuccess()
            AdRishControl.onLoadAdSuccess()
            lifecycleScope.launch (Dispatchers.Main){
                // showAd reads activity state and the view model, so it runs on the main
                // dispatcher.
                showAd()
            }
        }

        override fun onShowSuccess() {
            super.onShowSuccess()
            // Marks this launch as having shown an ad, for the navigation observer and the no-show
            // check.
            isShowAd = true
            BackHomeManager.setAdShow(true)
            // MainScope is not tied to this activity, so the increment is not cancelled when the
            // splash finishes.
            MainScope().launch {
                TaskEarnManager.incrementTaskPro(TASK_ADTIMES_DAILY)
            }
        }

        override fun onShowFail(err: String) {
            super.onShowFail(err)
            // The failure reason is stored after navigation is requested, and the observer then
            // reads it for the no-show report.
            viewModel.startToMain()
            ad_no_show_err = err
        }

        override fun onLoadFail() {
            super.onLoadFail()
            // Stops the progress job before requesting navigation.
            viewModel.cancelProgressJob()
            viewModel.startToMain()
            ad_no_show_err = "request_error"
        }
        override fun onAdClose() {
            super.onAdClose()
            viewModel.startToMain()
            BackHomeManager.setAdShow(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isShowAd = false
        // Elapsed time in ms since viewModel.startTime, divided by 1000 before roundDown(2); for
        // example, 3456 ms becomes 3.456f.
        val cur_time_add = System.currentTimeMillis() - viewModel.startTime
        val roundedValue = (cur_time_add / 1000.0f).roundDown(2)
        BmReport.reportSplashStart("close", viewModel.splashType, roundedValue)
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
    }

    private fun showAd(){
        // Shows only if the load finished within requestAdTimeOut and the activity is still alive.
        // With a 5000 ms limit, a load that succeeds at 6000 ms is ignored. The cold placement is
        // tried before the hot one.
        if (System.currentTimeMillis() - startLoadAdTime < requestAdTimeOut && !isFinishing && !isDestroyed) {
            // 倒计时
            viewModel.cancelProgressJob()
            //开始去展示广告
            if (CommonAdManager.canShow("cold_splash")) {
                CommonAdManager.showAd(this@ActivitySplash, "cold_splash", viewModel.ad_imcomposition, binding.adContent,viewModel.ad_scene_dramaid,adListener)
            } else if (CommonAdManager.canShow("hot_splash")) {
                CommonAdManager.showAd(this@ActivitySplash, "hot_splash", viewModel.ad_imcomposition, binding.adContent,viewModel.ad_scene_dramaid,adListener)
            }else{
                ad_no_show_err = "no_ad_cached"
            }
        }
    }

}
