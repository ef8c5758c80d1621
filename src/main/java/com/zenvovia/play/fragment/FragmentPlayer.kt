/*
 * Hosts a ViewPager2 of per-episode video player child fragments and picks one of two adapters,
 * depending on whether the shared view model holds a shortPlay. It relays player events outward:
 * registerVideoFragment attaches a state and progress listener pair to each child, and these call
 * forwardVideoStateChanged, forwardProgressChanged and forwardVideoError, which fan out to this
 * fragment's own listener lists. A reward stage per drama and episode is read from the database on
 * IO and applied on Main, and it decides which of three progress markers the current player shows.
 * When the last episode ends, nextDrama records history, appends the drama code to a stored
 * comma-separated string and may open the player activity for a recommended drama.
 */
package com.zenvovia.play.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.ad.SlideAndBackAdManger
import com.zenvovia.play.adapter.PlayerPanglePageAdapter
import com.zenvovia.play.adapter.PlayerSelfPageAdapter
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.FragmentPlayerBinding
import com.zenvovia.play.fragment.BaseVideoPlayer.VideoStateListener
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.manager.DramaRewardManager
import com.zenvovia.play.report.DramasReport
import com.zenvovia.play.room.reward.EpisodeRewardStageDatabase
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.TextUtils
import com.zenvovia.play.utils.VideoPlayState
import com.zenvovia.play.utils.eventbus.BuBuEvent
import com.zenvovia.play.utils.eventbus.EventBus
import com.zenvovia.play.viewmodel.FragmentPlayerViewModel
import com.zenvovia.play.viewmodel.TestViewModel
import com.zenvovia.play.views.dialog.RetryDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentPlayer : BaseVMFragment<FragmentPlayerBinding, FragmentPlayerViewModel>() {
    private val TAG = "FragmentPlayerTAG"
    /**
     * Scoped to the activity, so values the hosting activity sets (shortPlay, drama, fusionDrama,
     * epValue, currentVpIndex) are the ones read here.
     */
    internal val shareViewModel by activityViewModels<TestViewModel>()
    internal var selfPageAdapter: PlayerSelfPageAdapter? = null
    private var panglePageadapter: PlayerPanglePageAdapter? = null
    /**
     * Outside listeners that receive events relayed from child players; the add method skips a
     * listener already present, so none is called twice per event.
     */
    private val videoStateListeners = mutableListOf<VideoStateListener>()
    internal var onPageSelectedAction: (() -> Unit)? = null
    /**
     * Guards registerVideoFragment against attaching a second listener pair to the same child; an
     * entry leaves this set only through removeFragmentListenerAtPosition.
     */
    private val registeredFragments = mutableSetOf<BaseVideoPlayer<*, *>>()
    private val progressListeners = mutableListOf<BaseVideoPlayer.ProgressListener>() // 进度监听器列表

    private var currentVideoStateListener: VideoStateListener? = null
    private var currentProgressListener: BaseVideoPlayer.ProgressListener? = null
    /**
     * Keep the exact listener instances given to each child, because removal on the child needs
     * the same object that was added.
     */
    private val fragmentStateListeners = mutableMapOf<BaseVideoPlayer<*, *>, VideoStateListener>()
    private val fragmentProgressListeners = mutableMapOf<BaseVideoPlayer<*, *>, BaseVideoPlayer.ProgressListener>()
    /**
     * Raised by every query and every insert; a query result is applied only if nothing newer
     * happened. Example: a query takes version 3, insertRewardStage(2) then raises it to 4, and
     * when the read returns, 3 != 4, so stage stays 2.
     */
    private var stageVersion = 0

    internal var isJumpEp = false

    internal var dramaId: String = ""
    internal var eps: Int = 0
    /**
     * -1 means no page has been recorded yet; removeCurrentFragmentListener does nothing while
     * this is negative.
     */
    var lastPosition: Int = -1
      /**
       * Values 0 to 3 map to marker visibility in checkRewardMarkersShow; other values change
       * nothing.
       */
      var stage = 0

    var retryDialog: RetryDialog? = null
    var currentVideoFragment: BaseVideoPlayer<*, *>? = null
    /**
     * A child that is already registered returns early, so it does not become currentVideoFragment
     * again through this call.
     */
    fun registerVideoFragment(fragment: BaseVideoPlayer<*, *>) {
        if (registeredFragments.contains(fragment)) return

        registeredFragments.add(fragment)
        currentVideoFragment = fragment

        // Captured separately for each registration, so each registered child runs the luck-draw
        // step at most once, on its first PLAYING state, even if playback later pauses and
        // resumes.
        var needRecordPlayer = true
        currentVideoStateListener = object : VideoStateListener {
            override fun onVideoStateChanged(isPlaying: VideoPlayState, currentPosition: Int, totalDuration: Int, bufferPercentage: Int) {
                // Forwarding comes first, so outside listeners see every state, including the one
                // that starts the luck draw.
                forwardVideoStateChanged(isPlaying, currentPosition, totalDuration, bufferPercentage)

                // 仅在第一次进入播放状态时执行
                if (isPlaying == VideoPlayState.PLAYING ) {
                    if (needRecordPlayer) {
                        needRecordPlayer = false
                        // Runs in the fragment's lifecycleScope, so the step is cancelled if the
                        // fragment is destroyed before it finishes.
                        lifecycleScope.launch { FragmentPlayerLuckDraw(this@FragmentPlayer)() }
                    }
                }
            }

            override fun onVideoError(errorInfo: String, errorCode: Int) {
                forwardVideoError(errorInfo, errorCode)
            }
        }
        // These fields keep only the listener pair of the most recent registration.
        // removeFragmentListenerAtPosition removes the pair registered on the fragment it finds.
        fragment.addVideoStateListener(currentVideoStateListener!!)
        fragmentStateListeners[fragment] = currentVideoStateListener!!

        currentProgressListener = object : BaseVideoPlayer.ProgressListener {
            override fun onProgressChanged(
                currentPosition: Int,
                totalDuration: Int,
                bufferedPosition: Int
            ) {
                forwardProgressChanged(currentPosition, totalDuration, bufferedPosition)
            }
        }
        fragment.addProgressListener(currentProgressListener!!)
        fragmentProgressListeners[fragment] = currentProgressListener!!
    }
    /**
     * Repeated adds of the same instance are ignored.
     */
    fun addVideoStateListener(listener: VideoStateListener) {
        if (!videoStateListeners.contains(listener)) {
            videoStateListeners.add(listener)

        }
    }
    fun removeVideoStateListener(listener: VideoStateListener) {
        videoStateListeners.remove(listener)
    }
    fun clearVideoStateListeners() {
        videoStateListeners.clear()
    }
    /**
     * Only one action is kept; each call replaces the previous one.
     */
    fun addPageSelectedListener(onPageSelected: () -> Unit) {
        this.onPageSelectedAction = onPageSelected
    }
    fun forwardVideoStateChanged(
        isPlaying: VideoPlayState,
        currentPosition: Int,
        totalDuration: Int,
        bufferPercentage: Int
    ) {
        videoStateListeners.forEach {
            it.onVideoStateChanged(isPlaying, currentPosition, totalDuration, bufferPercentage)
        }
    }
    fun addProgressListener(listener: BaseVideoPlayer.ProgressListener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener)
        }
    }

    fun removeProgressListener(listener: BaseVideoPlayer.ProgressListener) {
        progressListeners.remove(listener)
    }

    fun forwardProgressChanged(
        currentPosition: Int,
        totalDuration: Int,
        bufferedPosition: Int
    ) {
        progressListeners.forEach {
            it.onProgressChanged(currentPosition, totalDuration, bufferedPosition)
        }
    }
    /**
     * Errors reach only the state listeners; progress listeners never see them.
     */
    fun forwardVideoError(errorInfo: String, errorCode: Int) {
        videoStateListeners.forEach { it.onVideoError(errorInfo, errorCode) }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentPlayerBinding {
        return FragmentPlayerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        lifecycleScope.launch {
            BackHomeManager.setLastPage("drama_player")
            SlideAndBackAdManger.preloadBack()
            DramasReport.report_dramas("page_show")
            // Keeps one page on each side of the current page created, so the neighbouring
            // episodes' player fragments exist before a swipe.
            binding.vp2.offscreenPageLimit = 1
            binding.vp2.registerOnPageChangeCallback(
                PlayerPageChangeCallback(
                    this@FragmentPlayer
                )
            )

            // epValue is a 1-based episode number and pages are 0-based, so epValue 3 gives page 2
            // for both setData and setCurrentItem.
            if (shareViewModel.shortPlay != null) {

                panglePageadapter = PlayerPanglePageAdapter(this@FragmentPlayer)
                binding.vp2.adapter = panglePageadapter
                // 设置数据

                panglePageadapter?.setData(
                    shareViewModel.shortPlay!!,
                    shareViewModel.epValue - 1,
                    shareViewModel.startPlayTime,

                )
                (activity as ActivityPlayer).titleLeft.isSelected = true
                (activity as ActivityPlayer).titleLeft.text = shareViewModel.shortPlay?.title

                // false jumps straight to the page without the smooth-scroll animation.
                binding.vp2.setCurrentItem(shareViewModel.epValue - 1, false)
                // Only this branch hides the cover here; the other branch loads a cover image and
                // subscribes to the cover-show event instead.
                binding.layoutCover.visibility = View.GONE

            } else {


                // 初始化 ViewPager2 适配器
                selfPageAdapter = PlayerSelfPageAdapter(this@FragmentPlayer)
                binding.vp2.adapter = selfPageAdapter
                (activity as ActivityPlayer).titleLeft.isSelected = true
                (activity as ActivityPlayer).titleLeft.text = shareViewModel.drama?.npart
                val imgUrl = shareViewModel.drama?.pamoun
                ImageLoader.load(imgUrl, binding.ivCover)
                // Each subscription gets its own child coroutine, so one that stays suspended
                // while it listens does not block the steps after it.
                launch { EventBus.getFlow(
                        BuBuEvent.PlayPageEpCoverShow::class.java.simpleName
                    ).observeCoverShow(
                    this@FragmentPlayer, Lifecycle.State.CREATED, this@FragmentPlayer
                ) }
            }
            refreshEpText(shareViewModel.epValue)
            launch { EventBus.getFlow(
                    BuBuEvent.ChangePlayerItem::class.java.simpleName
                ).observeChangePlayerItem(
                this@FragmentPlayer, Lifecycle.State.CREATED, this@FragmentPlayer
            ) }

            launch { EventBus.getFlow(
                    BuBuEvent.SwitchPlayerTitle::class.java.simpleName
                ).observeSwitchPlayerTitle(
                this@FragmentPlayer, Lifecycle.State.CREATED, this@FragmentPlayer
            ) }


        }
        // Both type branches make the pull-up container visible, so any non-null fusionDrama shows
        // it.
        if (shareViewModel.fusionDrama != null) {
            if (shareViewModel.fusionDrama?.type == 0) {
                binding.pullUpViewPagerContainer.visibility = View.VISIBLE
            } else {
                binding.pullUpViewPagerContainer.visibility = View.VISIBLE
            }
        }

        lifecycleScope.launch {

            // The pull-up handler is wired only when a recommendation exists; a non-null result of
            // another type would fail this cast.
            val lastTuple = RecomDataHelper.getLastOneData() as FusionDrama?
            if (lastTuple != null) {
                binding.pullUpViewPagerContainer.setupViewPager(binding.vp2)
                binding.pullUpViewPagerContainer.onPullUpTriggered = {
                    context?.getText(R.string.done_nex_toast)?.let { text ->
                        Toast.makeText(
                            MyApp.mInstance,
                            text,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    lifecycleScope.launch {

                        // The pull-up callback is not a suspend function, so the recommendation
                        // step runs in a new coroutine.
                        FragmentPlayerFusionRecommend(lastTuple, this@FragmentPlayer)()
                    }
                }
            }
        }


    }
    /**
     * The lookup expects children tagged "f" plus the position, so position 4 looks for "f4"; if
     * no fragment has that tag, or it is not a player, nothing is removed.
     */
    fun removeFragmentListenerAtPosition(position: Int) {
        val tag = "f$position"
        childFragmentManager.findFragmentByTag(tag)?.let { fragment ->
            if (fragment is BaseVideoPlayer<*, *>) {

                // 从注册列表中移除
                registeredFragments.remove(fragment)

                // 移除该Fragment的监听器
                fragmentProgressListeners.remove(fragment)?.let {
                    fragment.removeProgressListener(it)
                }
                fragmentStateListeners.remove(fragment)?.let {
                    fragment.removeVideoStateListener(it)
                }


            }
        }
    }
    fun removeCurrentFragmentListener() {
        // Acts on the page recorded in lastPosition; does nothing while it is -1.
        lastPosition.takeIf { it >= 0 }?.let { removeFragmentListenerAtPosition(it) }
    }

    /**
     * The listener added here is not stored in the maps or in registeredFragments, so
     * removeFragmentListenerAtPosition cannot detach it, and each call adds one more forwarder. It
     * forwards state and errors only, with no progress listener and no luck-draw step.
     */
    fun setupFirstFragmentListener() {
        if(binding.vp2.currentItem>=0){

            val tag = "f${binding.vp2.currentItem}"

            childFragmentManager.findFragmentByTag(tag)?.let { fragment ->
                if (fragment is BaseVideoPlayer<*, *>) {
                    fragment.addVideoStateListener(object : VideoStateListener {
                        override fun onVideoStateChanged(
                            isPlaying: VideoPlayState,
                            currentPosition: Int,
                            totalDuration: Int,
                            bufferPercentage: Int
                        ) {

                            forwardVideoStateChanged(
                                isPlaying,
                                currentPosition,
                                totalDuration,
                                bufferPercentage
                            )
                        }

                        override fun onVideoError(errorInfo: String, errorCode: Int) {
                            forwardVideoError(errorInfo, errorCode)
                        }
                    })
                }
            }
        }
    }
    fun pausePlay() {
        // isAdded skips a player that is no longer attached to its host.
        currentVideoFragment?.takeIf { it.isAdded }?.pauseVideo()
    }

    fun resumePlay() {
        currentVideoFragment?.takeIf { it.isAdded }?.playVideo()
    }


    /**
     * With the reward switch off, all markers are hidden and dramaId and eps are left unchanged.
     */
    internal fun queryRewardStage(dramaId: String, eps: Int) {
        if (!DramaRewardManager.isDramaRewardSwitch()) {
            setRewardMarkersVisibility(false, false, false)
            return
        }
        this.dramaId = dramaId
        this.eps = eps
        val version = ++stageVersion
        lifecycleScope.launch(Dispatchers.IO) {
            val query = EpisodeRewardStageDatabase.getInstance().episodeRewardStageDao()
                .getStage(dramaId, eps) ?: 0
            withContext(Dispatchers.Main) {
                // The version check and the write both happen on the main thread; a stale result
                // is dropped.
                if (version == stageVersion) stage = query
            }
            // Runs even when the result was dropped, so the markers then match whatever stage
            // currently holds.
            checkRewardMarkersShow()
        }
    }
    fun getRewardStage():Int{
        return stage
    }

    /**
     * Sets stage at once and raises the version so that any pending query result is discarded; it
     * does not refresh the markers itself.
     */
    fun insertRewardStage(s:Int){
        if (!DramaRewardManager.isDramaRewardSwitch()) return

        stage = s
        stageVersion++

        lifecycleScope.launch(Dispatchers.IO) {
            FragmentPlayerInsertRewardStage(s,this@FragmentPlayer)()
        }
    }
    fun checkRewardMarkersShow() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Each stage hides one more marker from the left: 1 hides the first, 2 the first two,
            // 3 all of them.
            when (stage) {
                0 -> setRewardMarkersVisibility(true, true, true)  // 默认显示三个
                1 -> setRewardMarkersVisibility(false, true, true)
                2 -> setRewardMarkersVisibility(false, false, true)
                3 -> setRewardMarkersVisibility(false, false, false)
            }
        }
    }
    fun setRewardMarkersVisibility(
        show30: Boolean,
        show50: Boolean,
        show80: Boolean
    ) {
        // Does nothing when no player is current.
        currentVideoFragment?.setRewardMarkersVisibility(show30, show50, show80)
    }
    fun getProgressPercent():Float{
        // Returns 0f when no player is current.
        return currentVideoFragment?.getProgressPercent()?:0f
    }
    /**
     * Only the outward lists and the current player are cleared; registeredFragments and the
     * per-child maps keep their entries.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearVideoStateListeners()
        progressListeners.clear()
        currentVideoFragment=null
    }

    override fun getViewModelClass(): Class<FragmentPlayerViewModel> {
        return FragmentPlayerViewModel::class.java
    }

    override fun registerObserver() {
        // collect suspends for the life of the scope and hands each UI state to the collector
        // built with this fragment.
        lifecycleScope.launch {
            // 监听UI状态变化
            viewModel.uiState.collect(FragmentPlayerStateCollector(this@FragmentPlayer))

        }
    }

    override fun loadData() {
        // Loads only for fusionDrama type 0; drama must then be non-null, or the !! throws.
        if (shareViewModel.fusionDrama != null && shareViewModel.fusionDrama?.type == 0) {

             viewModel.loadData(shareViewModel.drama!!)
        }
    }

    /**
     * i is the 1-based episode number; with i = 3 and a total of 40, the text "（EP.3）/EP.40" is
     * passed with a fixed colour to the span helper.
     */
    fun refreshEpText(i: Int) {
        if (shareViewModel.shortPlay != null) {

            (activity as ActivityPlayer).titleLeft.isSelected = true
            (activity as ActivityPlayer).titleLeft.text = shareViewModel.shortPlay?.title
            (activity as ActivityPlayer).epCount.text = TextUtils.getSpannableString(
                "（EP.${i}）" + "/EP.${shareViewModel.shortPlay?.total}",
                Color.parseColor("#00E983")
            )

        } else {

            (activity as ActivityPlayer).titleLeft.isSelected = true
            (activity as ActivityPlayer).titleLeft.text = shareViewModel.drama?.npart
            (activity as ActivityPlayer).epCount.text = TextUtils.getSpannableString(
                "（EP.${i}）" + "/EP.${shareViewModel.drama?.eupsta}",
                Color.parseColor("#00E983")
            )

        }
    }

    /**
     * Stops the animation before hiding the view; showLoading does the reverse order.
     */
    fun hideLoading() {
        binding.loadingPag.hide()
        binding.loadingView.visibility = View.GONE
    }

    fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingPag.show()
    }

    /**
     * currentVpIndex is 0-based, so +1 is the episode number: with 10 episodes, index 9 gives 10
     * >= 10 and counts as the last episode. A null tuple counts as 1 episode, so any index is
     * treated as the last.
     */
    fun nextDrama(tuple: FusionDrama?) {
        // run makes viewModel the receiver, so upsertHistory below is called on it.
        viewModel.run {
            if (shareViewModel.currentVpIndex + 1 >= (tuple?.totalEp() ?: 1)) {
                upsertHistory(tuple, shareViewModel.currentVpIndex + 1, 0)
                // Done drama codes are stored as one comma-joined string: "a" plus code "b"
                // becomes "a,b"; the block runs only if the stored value is non-null.
                var have_watch_done_ids: String?  = SPUtils.getString("have_watch_done_ids", "")
                have_watch_done_ids?.let {
                    if (have_watch_done_ids.isNullOrEmpty()) {
                        have_watch_done_ids = tuple?.fetchCode()
                    } else {

                        have_watch_done_ids = "$have_watch_done_ids,${tuple?.fetchCode()}"
                    }
                    SPUtils.putString("have_watch_done_ids", have_watch_done_ids)
                }
                context?.getText(R.string.done_nex_toast)?.let { text ->
                    Toast.makeText(
                        MyApp.mInstance,
                        text,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                lifecycleScope.launch {
                    val lastTuple = RecomDataHelper.getLastOneData() as FusionDrama?
                    if (lastTuple != null) {
                        // Removes every child fragment whose class name is not FragmentPlayer
                        // before starting the next drama; commitAllowingStateLoss avoids an
                        // exception if state has already been saved.
                        val fragments = childFragmentManager.fragments
                        for (f: Fragment in fragments) {
                            if (f.javaClass.simpleName != FragmentPlayer::class.java.simpleName) {
                                childFragmentManager.beginTransaction().remove(f)
                                    .commitAllowingStateLoss()
                            }
                        }
                        SlideAndBackAdManger.setChangeTime(0)
                        activity?.let {
                            ActivityPlayer.start(
                                it,
                                lastTuple.fetchCode(),
                                "final_recommend_auto"
                            )
                        }
                    }
                }
            } else {
                // Not the last episode: advance to the next page without animation.
                binding.vp2.setCurrentItem(shareViewModel.currentVpIndex + 1, false)
            }
        }
    }
}
