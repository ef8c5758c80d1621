/*
 * Hosts the app's main tabbed screen. initView fills the parallel fragment, title and icon lists,
 * binds them to a TabLayout and a ViewPager2 with swiping turned off, picks a starting tab, and
 * listens on event-bus flows that switch tabs or toggle the task tab's red dot. registerObserver
 * turns the shared data state into a loading dialog, a retry dialog, or on success runs autoJump
 * and builds the bottom play-history bar. appUpdate runs before the first tab is picked, so a
 * version code inside the configured update range sets isForceUpdate, which starts the screen on
 * tab 0 and blocks autoJump. Ads are checked with CommonAdManager before showing, and the slot is
 * reloaded after each show or miss.
 */
package com.zenvovia.play.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.ad.CommonAdManager
import com.zenvovia.play.ad.SlideAndBackAdManger
import com.zenvovia.play.ad.base.SimpleAdListener
import com.zenvovia.play.adapter.TabPagerAdapter
import com.zenvovia.play.base.BaseVMActivity
import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.ActivityMainBinding
import com.zenvovia.play.fragment.Tab1Fragment
import com.zenvovia.play.fragment.Tab2Fragment
import com.zenvovia.play.fragment.Tab4Fragment
import com.zenvovia.play.fragment.TabFragmentTask
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.NewUserGuideManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.notify.NotifyManager
import com.zenvovia.play.notify.NotifyPermission
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.debug.DebugAction
import com.zenvovia.play.utils.eventbus.BuBuEvent
import com.zenvovia.play.utils.eventbus.EventBus
import com.zenvovia.play.viewmodel.MainViewModel
import com.zenvovia.play.views.BottomState
import com.zenvovia.play.views.PlayHistoryBottomView
import com.zenvovia.play.views.dialog.AppUpdateDialog
import com.zenvovia.play.views.dialog.MyLoadingDialog
import com.zenvovia.play.views.dialog.RetryDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import kotlin.random.Random
import kotlin.system.exitProcess
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zenvovia.play.manager.TASK_ADTIMES_DAILY

/**
 * Main screen activity; viewModel is also assigned again in initView through ViewModelProvider.
 */
class MainActivity : BaseVMActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Created on the first Loading state and reused for every later Loading state.
     */
    var loadingDialog: MyLoadingDialog? = null
    var retryDialog: RetryDialog? = null
    /**
     * Built on first use, either when tab 0 is selected or in onResume, with "home" passed as its
     * scene.
     */
    val notifyPermission by lazy { NotifyPermission(this, "home") }
    /**
     * Replaced on every appUpdate call; the listener registered on the previous manager is removed
     * first.
     */
    private var updateManager: UpdateManager? = null
    private var updateListener: InstallStateUpdatedListener? = null
    /**
     * Makes the download_start event go out once per activity instance, even though DOWNLOADING is
     * reported many times.
     */
    private var isStartUpdate = false
    private var bottomHistory: PlayHistoryBottomView? = null
    /**
     * Set by appUpdate and read by the starting-tab choice and by autoJump.
     */
    private var isForceUpdate = false
    /**
     * Both positions are updated on each tab selection, previous first, so
     * navigateToPreviousFragment can go back one step.
     */
    private var currentFragmentPosition: Int = 0
    private var previousFragmentPosition: Int = 0

    /**
     * fragments, titles and icons are index-aligned: position N in the pager takes its page, label
     * and icon from index N of each list.
     */
    var fragments: List<Fragment> = listOf()
    var titles: List<String> = listOf()
    var icons: List<Int> = listOf()

    companion object {
        const val TAG = "MainActivity"
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    /**
     * getFragmentData must run before the adapter and mediator read the lists, and appUpdate must
     * run before the starting tab is chosen.
     */
    override fun initView() {
        getFragmentData()
        CoinHelper.initJson()
        appUpdate()
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        MyApp.mainCreate = true

        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        // With swiping off, pages change only through tab selection, so every change goes through
        // the listener below.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 2
        // 设置适配器
        viewPager.adapter = TabPagerAdapter(this, fragments)

        // The mediator makes one tab per adapter item and asks for its view; each gets the custom
        // layout filled from the same index.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            // 自定义 Tab 布局
            val customTab = layoutInflater.inflate(R.layout.tab_item, null)
            val tabIcon = customTab.findViewById<ImageView>(R.id.tab_icon)
            val tabText = customTab.findViewById<TextView>(R.id.tab_text)

            // 设置图标和标题
            tabIcon.setImageResource(icons[position])
            tabText.text = titles[position]

            tab.customView = customTab
        }.attach()

        // 监听TabLayout的选项卡选择事件，以更新ViewPager
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The old position is saved before being overwritten so it can be restored later.
            override fun onTabSelected(tab: TabLayout.Tab) {
                previousFragmentPosition= currentFragmentPosition
                currentFragmentPosition=tab.position
                // 切换ViewPager选项卡内容
                viewPager.setCurrentItem(tab.position, false)
                setTabSelected(tabLayout, tab.position)

                checkShowNewUserGuide(tab.position)
                BmReport.report_home(tab.position)
                // Positions are list indexes: with four tabs, 2 is the task tab and 3 the profile
                // tab; with three, 2 is the profile tab. Both fall into the "mine" branch.
                when (tab.position) {
                    0 -> {
                        binding.bottomHistory.isVisible = true
                        bottomHistory?.setBottomFrom("home")
                        BackHomeManager.setLastPage("home")
                        notifyPermission.checkAndRequest({})
                    }

                    1 -> {
                        // On the feed tab the bar shows only if the history view says it belongs
                        // on the feed; before the view exists the container is simply shown.
                        bottomHistory?.let {
                            if (it.isFeedShow) {
                                binding.bottomHistory.isVisible = true
                                it.setBottomFrom("feed")
                            } else {
                                binding.bottomHistory.isVisible = false
                            }
                        } ?: let {
                            binding.bottomHistory.isVisible = true
                        }
                        BackHomeManager.setLastPage("feed")
                    }

                    2, 3 -> {
                        binding.bottomHistory.isVisible = false
                        BackHomeManager.setLastPage("mine")
                    }
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        // A forced update starts on tab 0, otherwise on tab 1.
        val tabAt = tabLayout.getTabAt(if (isForceUpdate) 0 else 1)
        tabAt?.select()


        BmReport.report_firebase_request(FirebaseManager.state)
        // EventBus for SwitchFragment
        lifecycleScope.launch {
            EventBus.getFlow(BuBuEvent.SwitchFragment::class.java.simpleName)
                .collect { event ->
                    lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
                        if (event is BuBuEvent.SwitchFragment) {

                            previousFragmentPosition= currentFragmentPosition
                            currentFragmentPosition=event.pos

                            // Selecting the tab fires onTabSelected, which records the positions
                            // again, so this bookkeeping and that of the listener agree.
                            tabLayout.getTabAt(event.pos)?.select()
                        }
                    }
                }
        }

        lifecycleScope.launch {
            EventBus.getFlow(BuBuEvent.TaskTabRedPoint::class.java.simpleName)
                .collect { event ->
                    lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
                        if (event is BuBuEvent.TaskTabRedPoint) {
                            event.toString()
                            // When no TabFragmentTask is in the list, indexOfFirst gives -1 and
                            // getTabAt returns null, so the branch is skipped.
                            val tabAt = tabLayout.getTabAt(fragments.indexOfFirst { it is TabFragmentTask })
                            if (tabAt!= null) {
                                // The dot shows when either a task reward or a sign-in reward can
                                // be claimed.
                                if (event.taskCanTake||event.signCanTake) {
                                    tabAt.view.findViewById<View>(R.id.red_point).isVisible = true
                                } else {
                                    tabAt.view.findViewById<View>(R.id.red_point).isVisible = false
                                }

                            }
                        }
                    }
                }
        }

    }

    fun getFragmentData() {
        // The non-organic build gets four tabs, including the task tab; the organic build gets
        // three.
        if (!MyApp.mInstance.isOrganic) {
            fragments = listOf(
                Tab1Fragment(),
                Tab2Fragment(),
                TabFragmentTask(), Tab4Fragment(),
            )

            titles = listOf(
                MyApp.mInstance.getString(R.string.home),
                MyApp.mInstance.getString(R.string.discover),
                MyApp.mInstance.getString(R.string.tab_task_money),
                MyApp.mInstance.getString(R.string.profile)
            )

            icons = listOf(
                R.drawable.tab_icon_home,
                R.drawable.tab_icon_feed,
                R.drawable.tab_icon_collect,
                R.drawable.tab_icon_mine
            )
        } else {
            fragments = listOf(
                Tab1Fragment(),
                Tab2Fragment(),
                Tab4Fragment(),
            )

            titles = listOf(
                MyApp.mInstance.getString(R.string.home),
                MyApp.mInstance.getString(R.string.discover),
                MyApp.mInstance.getString(R.string.profile)
            )

            icons = listOf(
                R.drawable.tab_icon_home,
                R.drawable.tab_icon_feed,
                R.drawable.tab_icon_mine
            )


        }


    }

    /**
     * Returns false when previous and current are equal or the tab index does not exist. Otherwise
     * it selects the given index, or the previous one if none is given, and starts the ad. For
     * example, with current 2 and previous 1, selecting 1 leaves previous 2 and current 1 through
     * onTabSelected.
     */
    fun navigateToPreviousFragment(integer: Int?=null,adPosition:String):Boolean {

         //并且上一页与当前页不是一个页面
        if(previousFragmentPosition==currentFragmentPosition){
            return false
        }

        val tabLayout = binding.tabLayout
        // The explicit index overrides the target, but the equality check above still uses the
        // stored positions.
        val tabAt = tabLayout.getTabAt(integer?:previousFragmentPosition)
        tabAt?.let {
            it.select()
            lifecycleScope.launch {
                showAd(adPosition)
            }

            return true
        }
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateManager?.handleUpdateResult(requestCode, resultCode)
        // After the update flow returns with request code 666, the user can only retry the update
        // check or end the process.
        if (requestCode == 666) {
            val updateDialog = AppUpdateDialog()
            updateDialog.setClickListener({
                appUpdate()
            }, {
                exitProcess(0)
            })
            updateDialog.show(supportFragmentManager, "update")
        }
    }


    fun appUpdate() {

        // Unregisters the listener from the old manager before replacing it, so a repeat call from
        // the update dialog does not leave it attached.
        updateListener?.let { updateManager?.unregisterUpdateListener(it) }
        updateListener = null
        updateManager = UpdateManager(this)

        // 获取当前版本号
        val currentVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode


        // 版本范围判断
        val updateBean = FirebaseManager.appUpdate
        // A closed config returns at once. With no config the range becomes 0..0, so only version
        // code 0 would pass.
        updateBean?.let {
            if (!it.is_open) {
                return
            }
        }

        val leftVersion = updateBean?.code_min ?: 0
        val rightVersion = updateBean?.code_max ?: 0
        // Example: with code_min 10 and code_max 20, version 15 goes on to the update, while
        // version 21 returns here.
        if (currentVersionCode !in leftVersion..rightVersion) {
            return
        }
        // Set before the check so that the tab choice in initView already sees it; the callback
        // later replaces it with the check's result.
        isForceUpdate = true

        updateManager?.checkForUpdate(this, AppUpdateType.IMMEDIATE) { isForceUpdate = it }
        // 初始化监听器，处理下载和安装状态
        updateListener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                if (!isStartUpdate) {
                    isStartUpdate = true
                    BaseReport.sendEvent("app_update", "action" to "download_start")
                }
            }

            // Once the download finishes, the manager is told to complete the install.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                BaseReport.sendEvent("app_update", "action" to "download_finish")
                updateManager?.completeUpdate()
            }
        }
        // Non-null because it is assigned in the statement just above.
        updateManager?.registerUpdateListener(updateListener!!)

    }

    fun checkShowNewUserGuide(position: Int) {
        // The guide shows only when checkNewUser returns false, the remote flag is on and the tab
        // is not the feed tab at position 1.
        if (!NewUserGuideManager.checkNewUser()) {
            if (FirebaseManager.newUserDialogShow && position != 1) {
                NewUserGuideManager.showNewUserGuide(supportFragmentManager, object : NewUserGuideManager.OnNewUserGuideListener {
                    override fun onDismiss() {
                    }
                })
            }
        }
    }


    /**
     * Marks only the chosen tab's custom view, icon and text as selected, so selector drawables
     * and colours follow the current tab.
     */
    fun setTabSelected(tabLayout: TabLayout, selectedPosition: Int) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val tabIcon = tab?.customView?.findViewById<ImageView>(R.id.tab_icon)
            val tabText = tab?.customView?.findViewById<TextView>(R.id.tab_text)
            tab?.customView?.isSelected = i == selectedPosition
            tabIcon?.isSelected = i == selectedPosition
            tabText?.isSelected = i == selectedPosition
        }
    }

    override fun loadData() {
        viewModel.loadData()
    }

    override fun registerObserver() {
        lifecycleScope.launch {
            // Collects for the lifetime of lifecycleScope; each emitted state is handled in order.
            viewModel.globalViewModel.dataState.collect { state ->
                when (state) {
                    is UIState.Loading -> {
                        if (loadingDialog == null) {
                            loadingDialog = MyLoadingDialog.newInstance()
                        }
                        // Skips showing the dialog while the activity is finishing.
                        if (!isFinishing) {
                            loadingDialog?.show(supportFragmentManager, "loading")
                        }
                    }

                    is UIState.Success -> {
                        // autoJump runs before the first-open flag is cleared below, so the
                        // opening drama can be picked only on the first successful load.
                        autoJump()

                        loadingDialog?.hide()
                        retryDialog?.hide()
                        initBottomHistory()
                        //第一次启动置为false
                        SPUtils.isFirstOpenApp = false

                    }

                    is UIState.Error -> {
                        loadingDialog?.hide()
                        if (retryDialog == null) {
                            retryDialog = RetryDialog.newInstance()
                        }
                        // The click listener is set again on each error; retrying simply reloads
                        // through the view model.
                        retryDialog?.setClickListener({
                            viewModel.loadData()
                        })
                        retryDialog?.show(supportFragmentManager, "retry")
                    }
                    else -> {}
                }
            }
        }
    }

    // 初始化底部历史记录
    fun initBottomHistory() {
        // The bar view is created once and reused by later Success states.
        if (bottomHistory == null) {
            bottomHistory = PlayHistoryBottomView(this)
            // A new bar starts undismissed: the app-wide state may still hold a DISMISS an earlier Main screen got.
            MyApp.mInstance.globalViewModel.bottomState.value = BottomState.DEFAULT
        }
        lifecycleScope.launch {
            // Tapping a history entry resumes that drama at its saved episode and play time, then
            // posts DISMISS so the bar reacts.
            bottomHistory?.addBottomDram(this@MainActivity, binding.bottomHistory) {
                it?.let {
                    ActivityPlayer.start(this@MainActivity, it.code, "continue_drama", it.currentEP, it.currentPlayTime)
                    MyApp.mInstance.globalViewModel.bottomState.postValue(BottomState.DISMISS)

                }
            }
        }


        //监听底部历史条隐藏刷新ui
        val bottomState = MyApp.mInstance.globalViewModel.bottomState
        // FEED_DISMISS also hides the container; every state, including that one, is passed on to
        // the bar view.
        bottomState.observe(this) { bottomState ->
            if (bottomState == BottomState.FEED_DISMISS) {
                binding.bottomHistory.isVisible = false
            }
            bottomHistory?.refreshWithState(bottomState)
        }
    }


    /**
     * Order of precedence: a forced update or an empty drama cache stops any jump; otherwise deep
     * link first, then the first-open drama, then a notification target.
     */
    fun autoJump() {
        if (isForceUpdate) {
            //不自动跳转
            return
        }

        if (MyApp.mInstance.globalViewModel.cacheDramas.isEmpty()) {
            return
        }

        if (DeepLinkManager.deepLinkDramaId.isNotEmpty()) {
            // The target must be in the cached dramas; if it is not, the failure is reported and
            // the deep link data is cleared.
            val fusionDrama = MyApp.mInstance.globalViewModel.cacheDramas.find { it.fetchCode() == DeepLinkManager.deepLinkDramaId }
            if (fusionDrama != null) {
                ActivityPlayer.start(this, DeepLinkManager.deepLinkDramaId, "deeplink")
            } else {
                DeepLinkManager.sendJumpDeepLink(false)
                DeepLinkManager.clear()
            }
        } else if (SPUtils.isFirstOpenApp && FirebaseManager.shortPlayConfig.open_drama_switch) {
            //开机剧自动跳转
            val openDramaData = RecomDataHelper.getOpenDramaData()
            if (openDramaData.isEmpty()) return
            // nextInt(size) gives a value from 0 to size - 1; for a size of 3 that is 0, 1 or 2.
            val first = Random.nextInt(openDramaData.size)
            //做越界判断，防止报错
            if (first >= 0 && first < openDramaData.size) {
                ActivityPlayer.start(this, openDramaData[first].fetchCode(), "open_drama")
            } else {
                //取最后一个
                ActivityPlayer.start(this, openDramaData[openDramaData.size-1].fetchCode(), "open_drama")
            }
        } else if (NotifyManager.native_key_id.isNotEmpty()) {
            //从推送跳转进来,需要先判断缓存中有没有该剧
            var dramaId: FusionDrama? = null
            // find is used here to capture the matching drama into dramaId.
            MyApp.mInstance.globalViewModel.cacheDramas.find {
                if (it.fetchCode() == NotifyManager.native_key_id) {
                    dramaId = it
                    return@find true
                }
                false
            }

            if (dramaId != null) {
                ActivityPlayer.start(
                    this, NotifyManager.native_key_id, "notify",
                    NotifyManager.native_key_ep
                )
            }
            // Notification data is cleared whether or not the drama was found, so it is not
            // handled twice.
            NotifyManager.clear()
        }
    }


    override fun onResume() {
        super.onResume()
        // A pending back ad name is shown in the ad container and then reset, so it shows once per
        // request.
        if (MyApp.mInstance.globalViewModel.needShowPlayBackAd.isNotEmpty()) {
            if (SlideAndBackAdManger.canShow()) {
                SlideAndBackAdManger.showBackAD(this, MyApp.mInstance.globalViewModel.needShowPlayBackAd, binding.adContent) {
                }
                MyApp.mInstance.globalViewModel.needShowPlayBackAd = ""
            } else {
                SlideAndBackAdManger.showBackAD(this, MyApp.mInstance.globalViewModel.needShowPlayBackAd, binding.adContent) {
                }
                MyApp.mInstance.globalViewModel.needShowPlayBackAd = ""
            }
        }

        //返回检查是否授予权限
        notifyPermission.resumeCheck {}

        // Sends an Error state into the shared flow, which registerObserver turns into the retry
        // dialog.
        if (SPUtils.isLimitseeDrama) {
            lifecycleScope.launch {
                viewModel.globalViewModel.dataState.emit(UIState.Error(-1, "Failed to load dramas"))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the install listener from the update manager when the activity is destroyed.
        updateListener?.let { updateManager?.unregisterUpdateListener(it) }

    }


    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the flag that initView set to true.
        MyApp.mainCreate = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Data delivered with a new intent to the running activity is handled through the same
        // jump rules.
        autoJump()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // In debug builds volume key presses are consumed and passed to debug actions instead of
        // changing the volume.
        if (MyApp.isDebug) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_VOLUME_UP -> { // 音量+
                        DebugAction.onVolumeUp(this)
                        return true
                    }

                    KeyEvent.KEYCODE_VOLUME_DOWN -> { // 音量-
                        DebugAction.onVolumeDown(this)
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun showAd(adPosition:String) {
        // The ability to show is read before the scene report. A shown ad reloads its slot on
        // success; a missing ad is reported as no_ad_cached and loaded for next time.
        val canShow = CommonAdManager.canShow(adPosition)
        CommonAdManager.reportAdScene(adPosition, adPosition)
        if (canShow) {
            CommonAdManager.showAd(
                this,
                adPosition,
                "reward_half",
                binding.adContent,
                "",
                object : SimpleAdListener() {

                    override fun onAdClose() {
                        super.onAdClose()
                    }

                    override fun onShowSuccess() {
                        super.onShowSuccess()
                        // Runs in a new main-thread scope rather than lifecycleScope; only the
                        // "ad_reward" slot counts toward the daily ad task.
                        MainScope().launch {
                            if(adPosition== "ad_reward"){
                                TaskEarnManager.incrementTaskPro(TASK_ADTIMES_DAILY)
                            }
                            CommonAdManager.loadAd(
                                this@MainActivity,
                                adPosition,
                                adPosition
                            )
                        }
                    }
                })
        } else {
            BmReport.reportAdNoShow(adPosition, "no_ad_cached")
            CommonAdManager.loadAd(this, adPosition, adPosition)
        }
    }

}
