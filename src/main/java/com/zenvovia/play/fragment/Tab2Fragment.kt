/*
 * Shows the vertical feed as a ViewPager2 of video fragments. For non-organic installs it also
 * layers a coin-earning circle, a lottery wheel and ads on top. On every page change one state
 * listener moves to the newly visible BaseVideoPlayer, so the income circle starts, resumes and
 * pauses in step with that video. Guides and reward dialogs pause the current video, and their
 * dismissals, or the ad shown after a reward, lead back to resumePlay. Recommendations are
 * requested after the global data state succeeds and may be filtered before reaching the adapter.
 */
package com.zenvovia.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.adapter.FeedPagerAdapter
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.Circle_reward
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.FragmentTab2Binding
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.DialogHelper
import com.zenvovia.play.helper.FeedSeeHelper
import com.zenvovia.play.helper.InComeGuideHelper
import com.zenvovia.play.manager.CircleAnimationManager
import com.zenvovia.play.manager.CircleIncomeManager
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.LotteryManager
import com.zenvovia.play.manager.NewUserGuideManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.network.BMServerStore
import com.zenvovia.play.notify.NotifyPermission
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.report.FeedReport
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.SharedPreferenceUtil
import com.zenvovia.play.utils.VideoPlayState
import com.zenvovia.play.viewmodel.ForyouViewModel
import com.zenvovia.play.viewmodel.GlobalViewModel
import com.zenvovia.play.viewmodel.MainViewModel
import com.zenvovia.play.views.BottomState
import com.zenvovia.play.views.CoinAnimationHelper
import com.zenvovia.play.views.dialog.EarnCoinNotice
import com.zenvovia.play.views.dialog.LotteryWheelDialog
import com.zenvovia.play.views.dialog.LotteryWheelProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Tab2Fragment : BaseVMFragment<FragmentTab2Binding, ForyouViewModel>() {
    /**
     * Read once per fragment. When true, the coin, lottery and income circle views are hidden and
     * every reward branch below is skipped.
     */
    private val isOrganic: Boolean by lazy {
        MyApp.mInstance.isOrganic
    }
    companion object {
        const val TAG = "Tab2Fragment"
        fun newInstance(): Tab2Fragment {
            val fragment = Tab2Fragment()
            fragment.arguments = Bundle().apply {
            }
            return fragment
        }
    }

    lateinit var adapter: FeedPagerAdapter

    /**
     * The page whose video currently drives the income circle. It holds videoStateListener and is
     * cleared in onDestroyView.
     */
    private var currentVideoFragment: BaseVideoPlayer<*, *>? = null
    /**
     * Counts page selections for showSlideAd; it only grows.
     */
    private var feedSlideCount: Int = 0
    /**
     * For non-organic installs, PLAYING starts the income circle on the first play and resumes it
     * afterwards, and PAUSED pauses it.
     */
    private val videoStateListener = object : BaseVideoPlayer.VideoStateListener {
        override fun onVideoStateChanged(
            state: VideoPlayState,
            duration: Int,
            position: Int,
            bufferedPosition: Int
        ) {
            when (state) {
                VideoPlayState.PLAYING -> {
                    // 启动金币生产任务
                    if (!isOrganic) {
                        // The very first play waits, once per install, for the store request to
                        // succeed before starting the circle; if it has not yet succeeded, the
                        // start is deferred to the store callback. The preference flag is cleared
                        // when the circle starts, so later launches start it immediately.
                        if (isFirstIn) {
                            isFirstIn = false
                            lifecycleScope.launch {
                                val sp = SharedPreferenceUtil(MyApp.mInstance)
                                val isFirstToWaitBackStore =
                                    sp.getBoolean("is_first_towait_storeback", true)
                                if (isFirstToWaitBackStore) {
                                    if (BMServerStore.isRequestStoreSuc()) {
                                        sp.putBoolean("is_first_towait_storeback", false)
                                        binding.incomeCircle.start()
                                    } else {
                                        BMServerStore.setRequestStoreCallBack {
                                            sp.putBoolean("is_first_towait_storeback", false)
                                            binding.incomeCircle.start()
                                        }
                                    }
                                } else {
                                    binding.incomeCircle.start()
                                }
                            }

                        } else {
                            binding.incomeCircle.resume()
                        }
                        // Runs on every PLAYING event; checkShowNewUserGuide decides for itself
                        // whether the guide is due.
                        lifecycleScope.launch(Dispatchers.Main) {
                            checkShowNewUserGuide()
                        }
                    }
                }

                VideoPlayState.PAUSED -> {
                    if (!isOrganic) {
                        binding.incomeCircle.pause()
                    }
                }

                else -> {}
            }
        }

        override fun onVideoError(error: String, errorCode: Int) {

        }
    }

    /**
     * Read once when the fragment is constructed. A null config or null reward_circle_times gives
     * a target of 3 circles below.
     */
    private val circleConfig: Circle_reward? = TaskEarnManager.getCircleConfig()

    val globalViewModel: GlobalViewModel by lazy {
        MyApp.mInstance.globalViewModel
    }

    private var isCheckPermission = false
    private var notifyPermission: NotifyPermission? = null
    override fun inflateBinding(inflater: LayoutInflater): FragmentTab2Binding =
        FragmentTab2Binding.inflate(inflater)

    override fun getViewModelClass(): Class<ForyouViewModel> = ForyouViewModel::class.java
    val mainViewModel: MainViewModel by activityViewModels()
    override fun initView() {
        activity?.let {
            CommonAdManager.loadAd(it, "lottery", "lottery")
        }
        binding.coinView.visibility = if (isOrganic) View.GONE else View.VISIBLE
        binding.luckDrawView.visibility = if (isOrganic) View.GONE else View.VISIBLE
        binding.incomeCircle.visibility = if (isOrganic) View.GONE else View.VISIBLE
        if (!isOrganic) {
            binding.luckDrawView.setOnClickListener {
                showLuckDrawDialog()
            }
            binding.incomeCircle.setOnClickListener {
                // A click acts only when the completed circle count equals the target; with a
                // target of 3 and a count of 2, the click is ignored. On a match, a reward is
                // generated, the counter is updated and the amount is animated into the coin view.
                val doAnima =
                    CircleAnimationManager.getCurrent() == (circleConfig?.reward_circle_times
                        ?: 3)
                if (doAnima) {
                    activity?.let { act ->
                        //生成奖励
                        lifecycleScope.launch {
                            val money = TaskEarnManager.generateMoney().toDouble();
                            CircleAnimationManager.updateCurrentDouble()
                            CircleIncomeManager.showIncomeMoney(
                                act,
                                binding.root,
                                binding.coinView.getCoinIcon(),
                                binding.incomeCircle,
                                money
                            ) {
                            }
                        }
                    }
                }
            }
            // The first-guide hook pauses the video for the income guide and resumes it when the
            // guide finishes.
            activity?.let { act ->
                binding.incomeCircle.onFirstGuide = { initMoney ->
                    pausePlay()
                    InComeGuideHelper().apply {
                        showInComeGuide(
                            act,
                            binding.root,
                            binding.incomeCircle,
                            binding.coinView,
                            initMoney
                        ) { resumePlay() }
                    }

                }
                // Ignored while the feed is hidden. At the target count, the reward dialog opens
                // through a simulated click only when auto_alert_show is true; below the target,
                // the next circle starts.
                binding.incomeCircle.onCircleEnd = { initMoney ->
                    if (isvisibleShow) {
                        binding.incomeCircle.refreshDoubleProText()
                        if (CircleAnimationManager.getCurrent() == (circleConfig?.reward_circle_times
                                ?: 3)
                        ) {
                            if (circleConfig?.auto_alert_show == true) {
                                binding.incomeCircle.performClick()
                            }
                        } else {
                            binding.incomeCircle.next()
                        }
                    }
                }
            }
        }
        activity?.let { act ->
            notifyPermission = NotifyPermission(act, "feed")
            adapter = FeedPagerAdapter(this)
            binding.vp2.adapter = adapter
            // Keeps one page on each side alive, so neighbouring video fragments exist and can be
            // found by tag.
            binding.vp2.setOffscreenPageLimit(1)
            binding.vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // lastPosition starts at -1, so the first selection of page 0 passes.
                    // Reselecting the same page is ignored, including its report and ad count.
                    if (lastPosition == position)
                        return
                    lastPosition = position
                    lifecycleScope.launch {
                        if (!isOrganic) {
                            binding.incomeCircle.pause()
                        }
                        // The listener is removed from the old page before the lookup. If no
                        // fragment is tagged "f" plus the position, or it is not a
                        // BaseVideoPlayer, currentVideoFragment keeps the old page, which no
                        // longer has a listener.
                        currentVideoFragment?.removeVideoStateListener(videoStateListener)
                        val tag = "f" + position
                        val fragment = childFragmentManager.findFragmentByTag(tag)
                        if (fragment is BaseVideoPlayer<*, *>) {
                            currentVideoFragment = fragment
                            fragment.addVideoStateListener(videoStateListener)
                        }
                    }
                    // True only for page 0.
                    isInFirstPage = position <= 0
                    val feedData = adapter.getPositionData(position)
                    if (feedData != null) {
                        // When the adapter has data at that position, the feed report data is
                        // reset to the new item and its code is recorded as seen.
                        FeedReport.resetData(feedData)
                        feedData.fetchCode()?.let {
                            FeedSeeHelper.addSee(it)
                        }
                    }
                    //上滑到第二页
                    if (position > 0) {
                        //上滑后删除底部导航
                        MyApp.mInstance.globalViewModel.bottomState.postValue(BottomState.FEED_DISMISS)
                        //feed滑动上报
                        FeedReport.report_feed("slide")
                    }
                    // Runs on every new page, including the first, which counts as slide 0.
                    showSlideAd()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * -1 means no page has been selected yet.
     */
    var lastPosition = -1
    /**
     * Returns early when NewUserGuideManager.checkNewUser() is true or the remote flag turns the
     * dialog off. Otherwise it shows the guide and pauses the video, resuming it on dismiss.
     */
    private fun checkShowNewUserGuide() {
        if (NewUserGuideManager.checkNewUser()) {
            return
        }
        //是否需要弹框
        if (!FirebaseManager.newUserDialogShow) {
            return
        }
        NewUserGuideManager.showNewUserGuide(
            childFragmentManager,
            object : NewUserGuideManager.OnNewUserGuideListener {
                override fun onDismiss() {
                    resumePlay()
                }
            })
        pausePlay()
    }

    /**
     * With no draws left today, only a toast is shown and nothing is paused. Otherwise playback
     * pauses and one of two dialogs opens. The wheel passes the amount to getLuckDrawReward on
     * both dismiss and OK. When a draw is not yet allowed, the progress view is refreshed and a
     * progress dialog opens whose two callbacks both resume.
     */
    private fun showLuckDrawDialog() {
        lifecycleScope.launch {
            activity?.let { act ->
                // 检查今日剩余抽奖次数
                val todayCount = LotteryManager.getRemainingDrawTimes()
                if (todayCount == 0) {
                    Toast.makeText(
                        context,
                        getString(R.string.tomorrow_continue),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }
                pausePlay()
                // 显示转盘
                if (LotteryManager.canDrawLottery()) {
                    LotteryWheelDialog(act, onDismiss = {
                        getLuckDrawReward(it)
                    }, onOk = { currentPrize, amount ->
                        getLuckDrawReward(amount)
                    }).apply {
                        show()
                    }
                } else {//展示ui
                    val todayCount = LotteryManager.getTodayWatchCount()
                    val requiredCount = LotteryManager.getCurrentConditionRequiredCount()
                    binding.luckDrawView.setProgressData(todayCount, requiredCount)

                    LotteryWheelProgressDialog(
                        act,
                        LotteryManager.getTodayWatchCount(),
                        LotteryManager.getCurrentConditionRequiredCount(),
                        { resumePlay() }, {

                            resumePlay()
                        }).apply {
                        show()
                    }
                }
            }
        }
    }


    /**
     * A zero amount resumes playback without recording a draw. Any other amount is recorded
     * through performDraw before the reward dialog, and both dialog buttons lead to the same coin
     * animation.
     */
    private fun getLuckDrawReward(luckDraw: Double) {
        if (luckDraw == 0.0) {
            resumePlay()
            return
        }
        lifecycleScope.launch {
            LotteryManager.performDraw()

            activity?.let {
                DialogHelper.showRewardDialog(
                    it,
                    CoinHelper.formatMoney(luckDraw),
                    { getLuckRewardAnima(luckDraw) },
                    { getLuckRewardAnima(luckDraw) }
                )
            }
        }
    }

    /**
     * Chain: refresh lottery progress, show the earned-coin notice, animate coins into the coin
     * view, then add the amount to the balance. Only after that is a rewarded ad shown when
     * reward_ad_switch is on; otherwise playback resumes.
     */
    private fun getLuckRewardAnima(luckDraw: Double) {
        activity?.let { act ->
            lifecycleScope.launch {
                binding.luckDrawView.setProgressData(
                    LotteryManager.getTodayWatchCount(),
                    LotteryManager.getCurrentConditionRequiredCount()
                )
                EarnCoinNotice(act) {
                    lifecycleScope.launch {
                        CoinAnimationHelper().apply {
                            showAnimation(
                                act,
                                binding.rootGroup,
                                binding.coinView
                            ) {
                                lifecycleScope.launch {
                                    TaskEarnManager.incrementMoney(luckDraw)
                                    if (reward_ad_switch) {
                                        showAD(position = "lottery")
                                    } else {
                                        resumePlay()
                                    }

                                }
                            }
                        }
                    }
                }.showCoin(luckDraw)
            }
        }
    }

    /**
     * The scene is reported whether or not an ad is cached. Closing the ad or a failed show
     * resumes playback, while a successful show only preloads the next ad, so the video stays
     * paused until close. With nothing cached, the miss is reported, a load starts and playback
     * resumes immediately.
     */
    fun showAD(position: String): Unit {
        activity?.let { act ->
            val canShow = CommonAdManager.canShow(position)
            CommonAdManager.reportAdScene(position, position)
            if (canShow) {
                CommonAdManager.showAd(
                    act,
                    position,
                    position,
                    binding.adContent,
                    "",
                    object : SimpleAdListener() {
                        override fun onAdClose() {
                            super.onAdClose()
                            resumePlay()
                        }

                        override fun onShowFail(msg: String) {
                            super.onShowFail(msg)
                            resumePlay()
                        }

                        override fun onReward() {
                            super.onReward()
                        }

                        override fun onShowSuccess() {
                            super.onShowSuccess()
                            //广告展示成功后预加载下一条广告
                            MainScope().launch {
                                CommonAdManager.loadAd(act, position, position)
                            }
                        }
                    })
            } else {
                BmReport.reportAdNoShow(position, "no_ad_cached")
                CommonAdManager.loadAd(act, position, position)
                resumePlay()
            }
        }
    }

    /**
     * The income circle is paused here; the current video's next PLAYING event resumes it. When
     * SPUtils.isLimitseeDrama() is true, onPause is called directly on every child fragment and
     * the lottery and permission work is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (!isOrganic) {
            binding.incomeCircle.pause()
        }
        if (SPUtils.isLimitseeDrama()) {
            childFragmentManager.fragments.forEach {
                it.onPause()
            }
        } else {
            lifecycleScope.launch {
                if (!isOrganic) {
                    binding.luckDrawView.setProgressData(
                        LotteryManager.getTodayWatchCount(),
                        LotteryManager.getCurrentConditionRequiredCount()
                    )
                }
                // The notification permission check runs at most once per fragment instance, and
                // only when no deep-link drama id is pending. While one is pending, the flag stays
                // false and the check is retried on a later resume.
                if (isCheckPermission) {
                    return@launch
                }
                if (DeepLinkManager.deepLinkDramaId.isEmpty()) {
                    isCheckPermission = true
                    notifyPermission?.resumeCheckWithRequest({})
                }
            }
        }
    }

    override fun registerObserver() {
        // Every Success emission of the global data state requests recommendations again, so
        // repeated successes refetch.
        lifecycleScope.launch {
            globalViewModel.dataState.collect {
                if (it is UIState.Success<*>) {
                    viewModel.getRecommend()
                }
            }

        }
        viewModel.recommends.observe(this) {
            var data = it
            // When play_status is set and the whale flag is off, only items with type 1 are kept.
            // In every other case the full list goes to the adapter.
            if (SPUtils.getBoolean("play_status") && !FirebaseManager.isWhaleOpen) {
                val listTmp = ArrayList<FusionDrama>()
                it.forEach { fdr ->
                    if (fdr.type == 1) {
                        listTmp.add(fdr)
                    }
                }
                data = listTmp
            }
            adapter.setData(data)
        }
    }

    override fun onVisibleShow() {
        super.onVisibleShow()
        FeedReport.report_feed("join")
        isvisibleShow = true
    }

    override fun onVisibleHide() {
        super.onVisibleHide()
        pausePlay()
        isvisibleShow = false
    }

    /**
     * Set by onVisibleShow and cleared by onVisibleHide; onCircleEnd does nothing while it is
     * false.
     */
    var isvisibleShow = false

    /**
     * Both helpers act only when a current video exists and is still added, so calls made after
     * its page is gone do nothing.
     */
    private fun pausePlay() {
        currentVideoFragment?.let { fragment ->
            if (fragment.isAdded) {
                fragment.pauseVideo()
            }
        }
    }

    fun resumePlay() {
        currentVideoFragment?.let { fragment ->
            if (fragment.isAdded) {
                fragment.playVideo()
            }
        }
    }

    /**
     * Set false by the first PLAYING event; later PLAYING events resume the circle instead of
     * starting it.
     */
    var isFirstIn = true

    var isInFirstPage = true
    /**
     * The ad interval and reward switch are read once, when the fragment is created.
     */
    var feed_half_intercal = FirebaseManager.getAdConfig().feed_half_intercal
    private var reward_ad_switch = FirebaseManager.getAdConfig().reward_ad_switch
    fun showSlideAd() {
        // count is the value before the increment. With an interval of 3, the half-screen ad shows
        // when count is 3, 6, 9 and so on; count 0 is excluded because feedSlideCount is then only
        // 1.
        val count = feedSlideCount++
        if (feedSlideCount >= 2 && count % feed_half_intercal == 0) {
            showAD(position = "feed_half")
        }
    }

    /**
     * Detaching the listener and dropping the reference stops the old page from reporting into, or
     * being held by, a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        currentVideoFragment?.removeVideoStateListener(videoStateListener)
        currentVideoFragment = null
    }


}


const val FEED_SEE_LIST = ""
