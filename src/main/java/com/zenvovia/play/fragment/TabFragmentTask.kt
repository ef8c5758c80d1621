/*
 * Shows the task tab: a balance label, a daily sign-in list and a task list built from the remote
 * task config, with each task's progress pushed into the list view by flows collected in
 * lifecycleScope. Claiming a reward runs one chain: a coin notice, then a coin animation toward
 * the coin icon, then TaskEarnManager.incrementMoney and a success report, then either
 * navigateToPreviousFragment or an in-page rewarded ad, chosen by admob_common_switch. The daily
 * ad reward first shows a reward dialog and counts TASK_AD_DAILY before entering that chain.
 * initView preloads the ad positions that showDailyAd and showSignAd later show; when none is
 * cached they report it and start a new load.
 */
package com.zenvovia.play.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityBalance
import com.zenvovia.play.activity.navigateToPreviousFragment
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.databinding.FragmentTabTaskBinding
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.notify.NotifyPermission
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.report.EarnReport
import com.zenvovia.play.viewmodel.TabTaskViewModel
import com.zenvovia.play.views.CoinAnimationHelper
import com.zenvovia.play.views.dialog.EarnCoinNotice
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.zenvovia.play.manager.TASK_ADTIMES_DAILY
import com.zenvovia.play.manager.TASK_AD_DAILY
import com.zenvovia.play.manager.TASK_NOTIFY_PERMISSION
import com.zenvovia.play.manager.TASK_SIGN_IN
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_1
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_2
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_3
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_4
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_5
import com.zenvovia.play.manager.TASK_WATCH_VIDEO_6

/**
 * 任务页签
 */
class TabFragmentTask : BaseVMFragment<FragmentTabTaskBinding, TabTaskViewModel>() {
    companion object {
        /**
         * Arguments are set to null explicitly; nothing in this fragment reads arguments.
         */
        fun newInstance(): TabFragmentTask {
            val fragment = TabFragmentTask()
            fragment.arguments = null
            return fragment
        }
    }

    @JvmField
    val TAG = "TabFragmentTask"
    /**
     * Read once when the fragment is constructed, so a later change in FirebaseManager.adConfig is
     * not seen by this instance; it decides what follows every credited reward.
     */
    @JvmField
    val admob_common_switch = FirebaseManager.adConfig.admob_common_switch
    @JvmField
    val reward_ad_switch = FirebaseManager.adConfig.reward_ad_switch
    /**
     * Created in initView only when an activity is attached; while it is null the
     * notify-permission callback does nothing.
     */
    @JvmField
    var notifyPermission: NotifyPermission? = null
    override fun inflateBinding(inflater: LayoutInflater): FragmentTabTaskBinding {
        return FragmentTabTaskBinding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<TabTaskViewModel> {
        return TabTaskViewModel::class.java
    }

    /**
     * Re-checks notification permission each time the tab becomes visible, so returning from
     * system settings updates the notify task entry; then reports the page show and calls
     * toResetWithCurrentTime.
     */
    override fun onVisibleShow() {
        super.onVisibleShow()
        if (NotificationManagerCompat.from(MyApp.mInstance).areNotificationsEnabled()) {
            binding.taskEarnView.notifyNotify()
        }
        EarnReport.report_task_page_show();
        TaskEarnManager.toResetWithCurrentTime();
    }

    override fun initView() {
        activity?.let { notifyPermission = NotifyPermission(it, "task") }
        // If getTaskConfig returns null neither list is filled, and an empty list leaves its view
        // untouched.
        FirebaseManager.getTaskConfig()?.let {
            val dailyList = it.task_config.daily_reward
            if (dailyList.isNotEmpty()) {
                binding.taskDailyView.refreshData(dailyList)
            }
            val taskList = it.task_config.task_reward
            if (taskList.isNotEmpty()) {
                binding.taskEarnView.refreshData(taskList)
            }
        }



        // 收集Flow数据
        viewModel.moneyFlow.onEach {
            // A null balance is shown and reported as 0.0.
            binding.moneyCount.text = CoinHelper.formatMoney(it ?: 0.0)
            BmReport.report_user_sx_point(0L, it ?: 0.0)
        }.launchIn(lifecycleScope)
        // The daily ad entry goes through notifyDailyAd instead of the generic notify used for the
        // other ids; a null count becomes 0.
        viewModel.getTaskProById(TASK_AD_DAILY).onEach {
            val currentCount = it ?: 0
            binding.taskEarnView.notifyDailyAd(currentCount)
        }.launchIn(lifecycleScope)

        // Each task id needs its own collector; a new task id shows no progress until a block like
        // this is added. Null progress is treated as 0.
        viewModel.getTaskProById(TASK_WATCH_VIDEO_1).onEach {
            val followCount = it ?: 0
            binding.taskEarnView.notify(TASK_WATCH_VIDEO_1, followCount)
        }.launchIn(lifecycleScope)

        viewModel.getTaskProById(TASK_WATCH_VIDEO_2).onEach {
            val followCount = it ?: 0
            binding.taskEarnView.notify(TASK_WATCH_VIDEO_2, followCount)
        }.launchIn(lifecycleScope)

        viewModel.getTaskProById(TASK_WATCH_VIDEO_3).onEach {
            val followCount = it ?: 0
            binding.taskEarnView.notify(TASK_WATCH_VIDEO_3, followCount)
        }.launchIn(lifecycleScope)

        viewModel.getTaskProById(TASK_WATCH_VIDEO_4).onEach {
            val followCount = it ?: 0
            binding.taskEarnView.notify(TASK_WATCH_VIDEO_4, followCount)
        }.launchIn(lifecycleScope)


        viewModel.getTaskProById(TASK_WATCH_VIDEO_5).onEach {
            val followCount = it ?: 0
            binding.taskEarnView.notify(TASK_WATCH_VIDEO_5, followCount)
        }.launchIn(lifecycleScope)

        viewModel.getTaskProById(TASK_WATCH_VIDEO_6).onEach {
            val followCount = it ?: 0
            binding.taskEarnView.notify(TASK_WATCH_VIDEO_6, followCount)
        }.launchIn(lifecycleScope)


        // Progress for TASK_ADTIMES_DAILY is bumped in showDailyAd's onShowSuccess, so this entry
        // moves when an ad is shown, not when it rewards.
        viewModel.getTaskProById(TASK_ADTIMES_DAILY).onEach {
            val currentCount = it ?: 0
            binding.taskEarnView.notify(TASK_ADTIMES_DAILY, currentCount)
        }.launchIn(lifecycleScope)



        // Progress for the notify-permission task reaches the view through the same generic notify
        // path.
        viewModel.getTaskProById(TASK_NOTIFY_PERMISSION).onEach {
            val signCount = it ?: 0
            binding.taskEarnView.notify(TASK_NOTIFY_PERMISSION, signCount)
        }.launchIn(lifecycleScope)




        // refreshCanTake runs right after getSignReward returns, before the animation ends and
        // before incrementMoney runs, since those steps are launched coroutines.
        binding.taskEarnView.itemReward = { itemMoney, taskId ->
            getSignReward(itemMoney, taskId)
            binding.taskEarnView.refreshCanTake()
        }
        binding.taskEarnView.dailyAdReward = {
            showDailyRewardDialog()
        }
        // Every sign-in item reports under TASK_SIGN_IN, whichever day was claimed.
        binding.taskDailyView.itemReward = {
            getSignReward(it, TASK_SIGN_IN)
            binding.taskEarnView.refreshCanTake()
        }
        // The callback passed to taskResumeCheckWithRequest refreshes the notify entry once the
        // permission check finishes.
        binding.taskEarnView.onRequestNotifyPermission = {
            activity?.let { fragActivity ->
                notifyPermission?.taskResumeCheckWithRequest {
                    binding.taskEarnView.notifyNotify()
                }
            }
        }
        binding.moneyCount.setOnClickListener {
            startActivity(Intent(context, ActivityBalance::class.java))
        }

        activity?.let {
            // Loads run in order: ad_reward, then circle_reward only when double_reward_switch is
            // true and reward_ad_switch is set (a null circle config gives null, not true, so it
            // is skipped), then after a 1000 ms pause reward_half.
            lifecycleScope.launch {
                CommonAdManager.loadAd(it, "ad_reward", "ad_reward")
                if (TaskEarnManager.getCircleConfig()?.double_reward_switch == true && reward_ad_switch) {
                    CommonAdManager.loadAd(it, "circle_reward", "circle_reward")
                }
                delay(1000)
                CommonAdManager.loadAd(
                        it,
                        "reward_half",
                        "reward_half"
                )
            }
        }
    }

    fun showDailyRewardDialog() {
        activity?.let { fragActivity ->
            lifecycleScope.launch {
                // The amount is generated once, so the figure shown in the dialog is the same one
                // later credited.
                val money = TaskEarnManager.generateMoney();
                DialogHelper.showRewardDialog(
                    fragActivity,
                    CoinHelper.formatMoney(money),
                    {
                        // Only the confirm action credits; the second, empty lambda makes
                        // dismissing do nothing.
                        getDailyReward(fragActivity, money)
                    },
                    {})
            }
        }
    }

    fun getDailyReward(
        activity: FragmentActivity,
        money: Double,
    ) {
        lifecycleScope.launch {
            // TASK_AD_DAILY is counted as soon as this runs, while the money is only credited in
            // the animation's end callback.
            TaskEarnManager.incrementTaskPro(TASK_AD_DAILY)
            this@TabFragmentTask.activity?.let {
                EarnCoinNotice(it, {
                    lifecycleScope.launch {
                        val animationHelper = CoinAnimationHelper()
                        // The animation uses the activity passed in, while the notice uses the
                        // fragment's current activity and is skipped if it is null.
                        animationHelper.showAnimation(
                            activity,
                            binding.rootGroup,
                            binding.coinIcon
                        ) {
                            lifecycleScope.launch {
                                TaskEarnManager.incrementMoney(money)
                                EarnReport.report_reward_success(TASK_AD_DAILY)
                                // Example: with the switch true the user is sent back with
                                // adPosition "ad_reward"; with it false the ad is shown on this
                                // page via showDailyAd.
                                if (admob_common_switch) {
                                    navigateToPreviousFragment(adPosition = "ad_reward")
                                } else {
                                    showDailyAd()
                                }
                            }
                        }
                    }
                }).showCoin(money)
            }
        }
    }

    fun showDailyAd() {
        activity?.let {
            // Availability is checked before the scene is reported, and the scene is reported
            // whether or not an ad can show.
            val canShowAd =
                CommonAdManager.canShow(position = "ad_reward")
            CommonAdManager.reportAdScene(
                position = "ad_reward",
                imComPosition = "ad_reward"
            )

            if (canShowAd) {
                var isReward = false
                CommonAdManager.showAd(
                    activity = it,
                    position = "ad_reward",
                    imComPosition = "ad_reward",
                    adcontent = binding.adContent,
                    dramaId = "",
                    listener = object : SimpleAdListener() {
                        override fun onShowSuccess() {
                            super.onShowSuccess()
                            // Runs in a new MainScope, not tied to the fragment's lifecycle, so
                            // the count and reload still run after the view is gone; the reload
                            // needs an attached activity and is skipped otherwise.
                            MainScope().launch {
                                // Counted on show success rather than on reward, then ad_reward is
                                // reloaded at once so the next call finds a cached ad.
                                TaskEarnManager.incrementTaskPro(TASK_ADTIMES_DAILY)
                                activity?.let { fragActivity ->
                                    CommonAdManager.loadAd(
                                        fragActivity,
                                        "ad_reward",
                                        "ad_reward"
                                    )
                                }
                            }
                        }

                        override fun onReward() {
                            super.onReward()
                            isReward=true
                        }

                        override fun onAdClose() {
                            super.onAdClose()
                        }
                    }
                )
            } else {
                // With no cached ad the miss is reported with its reason, a load is started for
                // next time and a toast tells the user.
                BmReport.reportAdNoShow("ad_reward", "no_ad_cached")
                CommonAdManager.loadAd(
                    it,
                    "ad_reward",
                    "ad_reward",
                )
                Toast.makeText(context, getString(R.string.noad_notice), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Same flow as showDailyAd for reward_half, but it counts no task progress and shows no toast
     * when no ad is cached.
     */
    fun showSignAd() {
        activity?.let {
            val canShowAd = CommonAdManager.canShow("reward_half")
            CommonAdManager.reportAdScene("reward_half", "reward_half");
            if (canShowAd) {
                CommonAdManager.showAd(
                    activity = it,
                    position = "reward_half",
                    imComPosition = "reward_half",
                    adcontent = binding.adContent,
                    dramaId = "",
                    listener = object : SimpleAdListener() {
                        override fun onAdClose() {
                            super.onAdClose()
                        }

                        override fun onShowSuccess() {
                            super.onShowSuccess()
                            MainScope().launch {
                                activity?.let { fragActivity ->
                                    CommonAdManager.loadAd(
                                            fragActivity,
                                            "reward_half",
                                            "reward_half"
                                    )
                                }
                            }
                        }
                    }
                )
            } else {
                BmReport.reportAdNoShow("reward_half", "no_ad_cached")
                CommonAdManager.loadAd(
                        it,
                        "reward_half",
                        "reward_half"
                )
            }
        }
    }

    /**
     * Shared by task items and sign-in items; unlike getDailyReward it bumps no progress itself,
     * and taskId is used only for the success report.
     */
    fun getSignReward(
        money: Double,
        taskId: Int,
    ) {
        activity?.let {
            EarnCoinNotice(it, {
                lifecycleScope.launch {
                    val animationHelper = CoinAnimationHelper()
                    animationHelper.showAnimation(
                        it,
                        binding.rootGroup,
                        binding.coinIcon
                    ) {
                        lifecycleScope.launch {
                            TaskEarnManager.incrementMoney(money)
                            EarnReport.report_reward_success(taskId)
                            // With the switch true the user goes back with adPosition
                            // "reward_half"; otherwise showSignAd tries the ad on this page.
                            if (admob_common_switch) {
                                navigateToPreviousFragment(adPosition = "reward_half")
                            } else {
                                showSignAd()
                            }
                        }
                    }
                }
            }).showCoin(money)
        }
    }



}
