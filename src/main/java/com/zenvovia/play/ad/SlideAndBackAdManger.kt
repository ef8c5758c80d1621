/*
 * Decides when to show interstitial-style ads as a viewer switches dramas (slide) or leaves a
 * drama (back), using remote config for on/off switches, a protection count and an interval.
 * showSlideAD counts switches in changeTime and in the persisted firstProtecttime, and hands off
 * to showSlidAd once a threshold is reached; showBackAD resets that counter. Both route through
 * showAd, which falls back to whichever of the two ad positions is cached. Listeners preload the
 * next ad on close, flag ad visibility in BackHomeManager and bump the daily ad-view task on a
 * successful show.
 */
package com.zenvovia.play.ad

import android.app.Activity
import android.view.ViewGroup

import com.zenvovia.play.ad.base.MineAdListener
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.utils.SPUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zenvovia.play.manager.TASK_ADTIMES_DAILY

object SlideAndBackAdManger {

    @JvmField
    val TAG = "SlideAndBackAdManger"

    /**
     * Read once, when the object is first touched, so later config refreshes do not change it; the
     * switches, by contrast, are re-read on every call.
     */
    @JvmField
    val protectJS = FirebaseManager.getAdConfig().slide_no_ad
    @JvmField
    val interval = FirebaseManager.getAdConfig().slide_interval

    /**
     * Stored in preferences, so the protection window runs once across app restarts rather than
     * once per session.
     */
    var firstProtecttime:Int
        get() = SPUtils.getInt("see_drama_first_protect",1)
        set(value) =  SPUtils.putInt("see_drama_first_protect",value)

    /**
     * Counts non-jump slide switches since the last shown ad; a successful slide show sets it to 1
     * and showBackAD sets it to 0.
     */
    @JvmField var changeTime:Int = 0
    fun setChangeTime(time: Int) { changeTime = time }

    /**
     * With protectJS = 2: the first call sees 1, skips and stores 2; the second sees 2, preloads
     * and stores 3; the third call falls through to the real checks.
     */
    fun showSlideAD(activity: Activity, dramaId: String, viewgorup: ViewGroup, isJump: Boolean) {
        // No slide ad during the first protected switches
        if (firstProtecttime <= protectJS) {
            if (firstProtecttime == protectJS) {
                preLoadSlide()
            }
            firstProtecttime += 1
            changeTime += 1
            return
        }
        if (!isSlideSwitch()) return

        val inv = interval
        val comPosi = if (isJump) "jump_drama" else "unlock_drama"

        // Jumps show immediately and leave changeTime alone; only unlock switches count toward the
        // interval.
        if (isJump) {
            showSlidAd(activity, viewgorup, dramaId, comPosi)
        } else {
            // With inv = 3 after a shown ad (changeTime 1): the next switch moves it to 2, the one
            // after preloads and moves it to 3, and the one after that shows. If the show fails,
            // changeTime is not reset, so the following switch tries again.
            if (changeTime >= inv) {
                showSlidAd(activity, viewgorup, dramaId, comPosi)
            } else {
                if (changeTime == inv - 1) {
                    preLoadSlide()
                }
                changeTime += 1
            }
        }
    }

    fun showSlidAd(activity: Activity, adContent: ViewGroup, dramaId: String, imComPosition: String) {
        CommonAdManager.reportAdScene(POSITION_TAB_HD,imComPosition)
        // The listener stays attached even when showAd falls back to the back position, so a
        // fallback success still resets changeTime.
        showAd(activity, POSITION_TAB_HD, adContent, imComPosition, dramaId, object : SimpleAdListener() {
            override fun onShowSuccess() {
                super.onShowSuccess()
                changeTime = 1
                BackHomeManager.setAdShow(true)

                // Runs on a new main-thread scope so the task counter can be updated from this
                // callback.
                MainScope().launch {
                    TaskEarnManager.incrementTaskPro(TASK_ADTIMES_DAILY)
                }
            }

            override fun onAdClose() {
                super.onAdClose()
                preLoadSlide()

                BackHomeManager.setAdShow(false)
            }

            override fun onShowFail(err: String) {
                super.onShowFail(err)

                CommonAdManager.reportAdNoShow(POSITION_TAB_HD,err,imComPosition)
            }

            override fun onLoadSuccess() {
                super.onLoadSuccess()
                AdRishControl.onLoadAdSuccess()
            }
        })
    }

    fun showBackAD(activity: Activity, dramaId: String, adContent: ViewGroup, onclose: () -> Unit) {
        // Runs before the switch check, so leaving a drama restarts the slide interval even when
        // back ads are off.
        changeTime = 0
        if (!isBackSwitch()) return
        CommonAdManager.reportAdScene(POSITION_TAB_BACK,"drama_back")
        showAd(activity, POSITION_TAB_BACK, adContent, "drama_back", dramaId, object : SimpleAdListener() {
            override fun onAdClose() {
                super.onAdClose()
                // The caller's close action runs before the next back ad is preloaded.
                onclose()
                preloadBack()
                BackHomeManager.setAdShow(false)
            }

            override fun onShowFail(err: String) {
                super.onShowFail(err)
                CommonAdManager.reportAdNoShow(POSITION_TAB_BACK,err,"drama_back")
            }

            override fun onLoadSuccess() {
                super.onLoadSuccess()
                AdRishControl.onLoadAdSuccess()
            }

            override fun onShowSuccess() {
                super.onShowSuccess()
                BackHomeManager.setAdShow(true)

                MainScope().launch {
                    TaskEarnManager.incrementTaskPro(TASK_ADTIMES_DAILY)
                }
            }

        })
    }

    fun preLoadSlide() {
        // The preload below is this if's body, so it only runs while slide ads are switched on.
        if (isSlideSwitch())

        CommonAdManager.preloadAd(POSITION_TAB_HD,POSITION_TAB_HD,object : SimpleAdListener() {
            override fun onLoadSuccess() {
                super.onLoadSuccess()
                AdRishControl.onLoadAdSuccess()
            }
        })
    }

    fun preloadBack() {
        // The preload below is this if's body, so it only runs while back ads are switched on.
        if (isBackSwitch())

        CommonAdManager.preloadAd(POSITION_TAB_BACK,POSITION_TAB_BACK,object : SimpleAdListener() {
            override fun onLoadSuccess() {
                super.onLoadSuccess()
                AdRishControl.onLoadAdSuccess()
            }
        })
    }

    /**
     * True if either position has an ad ready, matching the fallback order in showAd.
     */
    fun canShow(): Boolean {
        return CommonAdManager.canShow(POSITION_TAB_BACK) || CommonAdManager.canShow(POSITION_TAB_HD)
    }

    fun showAd(
            activity: Activity,
            position: String = "",
            viewgroup: ViewGroup,imComPosition: String = "",
            dramaId: String = "",
            listener: MineAdListener? = null
    ) {
        // The fallback order is the requested position, then back, then slide; the ad is reported
        // under imComPosition whichever position actually shows.
        MainScope().launch(Dispatchers.Main) {
            // Fall back to any other cached slide/back ad when the requested one is not ready
            if (CommonAdManager.canShow(position)) {
                CommonAdManager.showAd(activity, position, imComPosition, viewgroup, dramaId, listener)
                BackHomeManager.setLastPage( imComPosition)
            } else if (CommonAdManager.canShow(POSITION_TAB_BACK)) {
                CommonAdManager.showAd(activity, POSITION_TAB_BACK, imComPosition, viewgroup, dramaId, listener)
                BackHomeManager.setLastPage(imComPosition)
            } else if (CommonAdManager.canShow(POSITION_TAB_HD)) {
                CommonAdManager.showAd(activity, POSITION_TAB_HD, imComPosition, viewgroup, dramaId, listener)
                BackHomeManager.setLastPage(imComPosition)
            } else {
                // Only the requested position is preloaded here; any other position string gets
                // the report but no preload.
                CommonAdManager.reportAdNoShow(position,"no_ad_cached",imComPosition)
                if (position == POSITION_TAB_HD) {
                    preLoadSlide()
                }
                if (position == POSITION_TAB_BACK) {
                    preloadBack()
                }
            }
        }
    }

    fun isSlideSwitch(): Boolean {
        val config = FirebaseManager.getAdConfig()
        return config.slide_ad_switch
    }

    fun isBackSwitch(): Boolean {
        val config = FirebaseManager.getAdConfig()
        return config.back_ad_switch
    }
}
