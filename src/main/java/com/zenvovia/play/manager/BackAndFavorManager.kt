/*
 * Decides when to show the return-recommendation screen and the one-time rating dialog, and counts
 * completed-series views. Thresholds are read from Firebase Remote Config when the object
 * initializes, and fall back to 3 and 2 when parsing fails. The counters and the shown flag live
 * in SPUtils keys and are read or written on each property access. addSeeComplete raises the count
 * that showFavorDialog checks against guidance, and also updates task progress and a withdrawal
 * total.
 */
package com.zenvovia.play.manager

import androidx.fragment.app.FragmentActivity
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.views.dialog.RateFavorDialog
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object BackAndFavorManager {

    private var remoteInterval = 3
    private var guidance = 2

    //-------------以下为firebase的for android配置参数--------------
    init {
        //触发返回换剧推荐页的间隔步数 ，函数canShowBackRecom
        try {
            val first_comment_guidance = Firebase.remoteConfig.getString("return_recommendation")
            // toInt throws on an empty or non-numeric string, which lands in the catch. These
            // values are read only once, at init, so later config changes are not seen.
            remoteInterval = first_comment_guidance.toInt() // 默认 3
        } catch (e: Exception) {
            e.printStackTrace()
            remoteInterval = 3
        }
        //初次弹出评分dialog的时机 ，函数showFavorDialog
        try {
            val first_comment_guidance = Firebase.remoteConfig.getString("comment_guidance")
            guidance = first_comment_guidance.toInt() //默认 2
        } catch (e: Exception) {
            e.printStackTrace()
            guidance = 2
        }
    }

    //-------------以下为看完全集的选择看完全集的次数统计--------------
    var seeCompleteCount: Int
        get() = SPUtils.getInt("see_complete_count", 0)
        set(value) {
            SPUtils.putInt("see_complete_count", value)
        }

    fun addSeeComplete() {
        seeCompleteCount += 1
        // The updates run in a new MainScope coroutine, so they can finish after this method
        // returns. The count above is already stored by then.
        val scope = MainScope()
        scope.launch {
            TaskEarnManager.incrementTaskPro(TASK_WATCH_VIDEO_1)
            TaskEarnManager.incrementTaskPro(TASK_WATCH_VIDEO_2)
            TaskEarnManager.incrementTaskPro(TASK_WATCH_VIDEO_3)
            TaskEarnManager.incrementTaskPro(TASK_WATCH_VIDEO_4)
            TaskEarnManager.incrementTaskPro(TASK_WATCH_VIDEO_5)
            TaskEarnManager.incrementTaskPro(TASK_WATCH_VIDEO_6)
            WithDrawlManager.addSeeDramaTotal()
        }
    }

    //-------------以下为[是否显示未看完全剧推荐]规则--------------
    /**
     *  规则：　
     *  第一次false;
     *  之后每返回remoteInterval次就显示一次（看函数内部实现）
     *  获取当前是第几次的缓存存在sp
     */
    private var backCount: Int
        get() = SPUtils.getInt("back_recommmend_count", 0)
        set(value) {
            SPUtils.putInt("back_recommmend_count", value)
        }

    /**
     * Example with remoteInterval 3: the first three calls return false, the fourth returns true,
     * then every third call after that. The count goes up on both paths. A zero or negative
     * interval always returns true and never counts.
     */
    fun canShowBackRecom(): Boolean {
        if (remoteInterval <= 0) return true
        if (backCount != 0 && backCount % remoteInterval == 0) {
            backCount += 1
            return true
        }
        backCount += 1
        return false
    }

    //-------------以下为remote评分dialog--------------
    /**
     *  规则：看完全集的选择看完一次就意味着进行一次缓存，存在sp
     *　第一次达到可弹出数量后显示
     */
    private var haveShowFavor: Boolean
        get() = SPUtils.getBoolean("have_show_favor_dialog", false)
        set(value) {
            SPUtils.putBoolean("have_show_favor_dialog", value)
        }

    fun showFavorDialog(
        activity: FragmentActivity,
        onShow: (() -> Unit),
        ondismiss: (() -> Unit)
    ) {
        // Shows the dialog at most once. The flag is set as soon as show is requested. With
        // guidance 2, the dialog appears on the first call made after two completions.
        if (!haveShowFavor && seeCompleteCount >= guidance) {
            val dialogF = RateFavorDialog(activity, onShow, ondismiss)
            dialogF.show(activity.supportFragmentManager, "RateFavorDialog")
            haveShowFavor = true
        }
    }
}
