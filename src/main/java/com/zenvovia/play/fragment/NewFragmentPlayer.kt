/*
 * Plays one drama's episodes as vertical pages in a ViewPager2, with the drama, the starting
 * episode and the current page kept in an activity-scoped shared view model. initView sets up the
 * page listener and the adapter. For type 1 dramas it fills the pages straight away; for type 0
 * dramas the list arrives through loadData and the uiState collector in registerObserver.
 * Event-bus flows and a pull-up gesture can also move the pager. nextDrama either moves to the
 * next page or, after the last episode, records the finish and opens ActivityPlayer with a
 * recommended drama.
 */
package com.zenvovia.play.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.viewpager2.widget.ViewPager2
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.ad.SlideAndBackAdManger
import com.zenvovia.play.adapter.NewPlayerPageAdapter
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.databinding.FragmentPlayerBinding
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.manager.BackHomeManager
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.report.DramasReport
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.eventbus.BuBuEvent
import com.zenvovia.play.utils.eventbus.EventBus
import com.zenvovia.play.viewmodel.FragmentPlayerViewModel
import com.zenvovia.play.viewmodel.TestViewModel
import com.zenvovia.play.views.dialog.RetryDialog
import kotlinx.coroutines.launch

class NewFragmentPlayer :
    BaseVMFragment<FragmentPlayerBinding, FragmentPlayerViewModel>() {
    /**
     * Null until the coroutine in initView creates it, so setData calls made earlier through the
     * safe call have no effect.
     */
    private var newVideoPlayerAdapter: NewPlayerPageAdapter? = null
    /**
     * Shared with the host activity; fusionDrama, drama, epValue (1-based), currentVpIndex
     * (0-based) and startPlayTime are read from here.
     */
    private val shareViewModel: TestViewModel by activityViewModels()
    private val TAG = "FragmentPlayerTAG"
    /**
     * Set by a ChangePlayerItem event just before the jump, passed to showSlideAD on the page
     * selection that follows, then cleared.
     */
    private var isJumpEp = false

    override fun inflateBinding(inflater: LayoutInflater): FragmentPlayerBinding {
        return FragmentPlayerBinding.inflate(layoutInflater)
    }


    override fun initView() {
        // Without an attached activity nothing is set up, including the page listener, the adapter
        // and the pull-up handler.
        val activity = activity ?: return
        lifecycleScope.launch {
            BackHomeManager.setLastPage("drama_player")
            SlideAndBackAdManger.preloadBack()
            DramasReport.report_dramas("page_show")

            // 初始化ViewPager
            binding.vp2.offscreenPageLimit = 1
            // Also fires for setCurrentItem calls made in code, not only for swipes.
            binding.vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Stored before anything else so nextDrama and other readers of the shared
                    // model see the new page.
                    shareViewModel.currentVpIndex = position
                    refreshEpText(shareViewModel.currentVpIndex + 1)
                    // An empty code is passed when no drama is set.
                    val srcClk = shareViewModel.fusionDrama?.fetchCode() ?: ""
                    SlideAndBackAdManger.showSlideAD(activity, srcClk, binding.adContent, isJumpEp)

                    // 上报滑动切换
                    if (position != 0 && position + 1 != shareViewModel.epValue) {
                        DramasReport.report_dramas("slide", position + 1)
                    }
                    // Cleared so only the one selection caused by the event counts as a jump.
                    isJumpEp = false
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            })

            // 设置封面图片
            ImageLoader.load(shareViewModel.fusionDrama?.cover(), binding.ivCover)

            // 初始化适配器
            newVideoPlayerAdapter = activity.let { activity -> NewPlayerPageAdapter(activity) }
            binding.vp2.adapter = newVideoPlayerAdapter

            // type 为 1 时直接设置剧集
            if (shareViewModel.fusionDrama != null) {
                shareViewModel.fusionDrama?.also {
                    // Type 1 needs no network load. playIndex is epValue - 1 only while it is
                    // below shortPlay.total, so with total 10, epValue 5 gives 4 and epValue 12
                    // gives 0.
                    if (it.type == 1) {
                        val playIndex = if (shareViewModel.epValue - 1 < (shareViewModel.fusionDrama?.shortPlay?.total
                                ?: 0)
                        ) shareViewModel.epValue - 1 else 0
                        newVideoPlayerAdapter?.setData(
                            it,
                            emptyList(),
                            playIndex,
                            shareViewModel.startPlayTime
                        )
                    }
                }

                // Smooth scroll is off so the pager does not animate through the pages in between.
                binding.vp2.setCurrentItem(shareViewModel.epValue - 1, false)
            }
            refreshEpText(shareViewModel.epValue)


            lifecycleScope.launch {
                // Each subscription runs in its own child coroutine so the collects don't block
                // one another or the setup code.
                EventBus.getFlow(BuBuEvent.ChangePlayerItem::class.java.simpleName)
                    .collect {
                        // Handling waits until the fragment is at least CREATED.
                        lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
                            if (it is BuBuEvent.ChangePlayerItem) {
                                isJumpEp = true
                                // The ViewPager2 jump triggers onPageSelected, which reads
                                // isJumpEp before clearing it.
                                binding.vp2.setCurrentItem(it.pos, false)
                            }
                        }
                    }
            }

            lifecycleScope.launch {
                EventBus.getFlow(BuBuEvent.SwitchPlayerTitle::class.java.simpleName)
                    .collect {
                        lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
                            if (it is BuBuEvent.SwitchPlayerTitle) {
                            }
                        }
                    }
            }
        }

        if (shareViewModel.fusionDrama != null) {
            if (shareViewModel.fusionDrama?.type == 0) {
                binding.pullUpViewPagerContainer.visibility = View.VISIBLE
            } else {
                binding.pullUpViewPagerContainer.visibility = View.VISIBLE
            }
        }

        lifecycleScope.launch {
            // The pull-up handler is wired only when a recommended drama is available at setup
            // time.
            val drama = RecomDataHelper.getLastOneData()
            if (null != drama) {
                binding.pullUpViewPagerContainer.setupViewPager(binding.vp2)
                binding.pullUpViewPagerContainer.onPullUpTriggered = {
                    Toast.makeText(
                        MyApp.mInstance,
                        getString(R.string.done_nex_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                    lifecycleScope.launch {
                        drama?.also { nextDrama ->
                            childFragmentManager.fragments.forEach {
                                // Removes every child fragment whose class name differs from this
                                // one; commitAllowingStateLoss avoids an exception if state is
                                // already saved.
                                if (it.javaClass.simpleName != NewFragmentPlayer::class.java.simpleName) {
                                    childFragmentManager.beginTransaction().remove(it)
                                        .commitAllowingStateLoss()
                                }
                            }
                            // Uses the non-null activity captured at the top of initView.
                            ActivityPlayer.start(
                                activity,
                                nextDrama.fetchCode(),
                                "final_recommend_auto"
                            )
                        }
                    }
                }
            }
        }
    }

    private fun refreshEpText(i: Int) {
    }

    override fun registerObserver() {
        lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    is UIState.Loading -> {
                        showLoading()
                    }

                    is UIState.Success -> {
                        hideLoading()
                        if (shareViewModel.drama != null) {
                            // The shared list is replaced only when the response has a list.
                            it.data?.eobjec?.let { data -> shareViewModel.shareDataList = data.toMutableList() }
                            // With 8 episodes and epValue 3 this gives 2. With epValue 9 or a
                            // missing list (size read as 0) it falls back to 0.
                            val playIndex = if (shareViewModel.epValue - 1 < it.data?.eobjec?.size
                                    ?: 0
                            ) shareViewModel.epValue - 1 else 0
                            newVideoPlayerAdapter?.setData(
                                shareViewModel.fusionDrama,
                                it.data?.eobjec,
                                playIndex,
                                shareViewModel.startPlayTime
                            )
                            // Moves the pager to the same index that was handed to the adapter.
                            binding.vp2.setCurrentItem(playIndex, false)
                            // The cover image stays up until the real list is in place.
                            binding.layoutCover.visibility = View.GONE
                            BmReport.report_default_drama_request(
                                true,
                                shareViewModel.startLoadTime,
                                shareViewModel.drama?.smed ?: "",
                                shareViewModel.drama?.eupsta ?: 0
                            )
                        }
                    }

                    is UIState.Error -> {
                        hideLoading()
                        if (shareViewModel.drama != null) {
                            // Sends the same report as on success, plus the error message.
                            BmReport.report_default_drama_request(
                                true,
                                shareViewModel.startLoadTime,
                                shareViewModel.drama?.smed ?: "",
                                shareViewModel.drama?.eupsta ?: 0,
                                it.message
                            )
                        }
                        // A new dialog is made on each error. Retry calls loadData again, and the
                        // other button closes the activity.
                        retryDialog = RetryDialog.newInstance(true)
                        retryDialog?.setClickListener({
                            loadData()
                        }, {
                            activity?.finish()
                        })
                        retryDialog?.show(childFragmentManager, "retry")
                    }

                    is UIState.Empty -> {
                        hideLoading()
                    }
                }
            }
        }
    }

    override fun loadData() {
        // Only type 0 loads from the view model. This requires shareViewModel.drama to be set, or
        // the !! throws.
        if (shareViewModel.fusionDrama?.type == 0) {
            shareViewModel.drama!!.also { viewModel.loadData(it) }
        }
    }

    override fun getViewModelClass(): Class<FragmentPlayerViewModel> {
        return FragmentPlayerViewModel::class.java
    }

    private fun hideLoading() {
        binding.loadingPag.hide()
        binding.loadingView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingPag.show()
    }

    /**
     * Holds the most recent retry dialog shown by the Error branch.
     */
    private var retryDialog: RetryDialog? = null

    fun nextDrama(drama: FusionDrama?) {
        // currentVpIndex + 1 is the 1-based episode just played. With totalEp 20, index 19 gives
        // 20 >= 20 and moves to another drama, while index 5 goes to page 6. A null drama counts
        // as having 1 episode, so any index ends it.
        if (shareViewModel.currentVpIndex + 1 >= (drama?.totalEp() ?: 1)) {
            // 最后一集播完了，换一个剧
            viewModel.upsertHistory(drama, shareViewModel.currentVpIndex + 1, 0)
            // Appends the code to a comma-separated list, or starts the list when it is empty.
            // Nothing is written if the stored value is null.
            SPUtils.getString("have_watch_done_ids", "")?.let { watch_done_ids ->
                SPUtils.putString(
                    "have_watch_done_ids",
                    if (watch_done_ids.isEmpty()) drama?.fetchCode() else watch_done_ids + "," + drama?.fetchCode()
                )
            }
            Toast.makeText(MyApp.mInstance, getString(R.string.done_nex_toast), Toast.LENGTH_SHORT)
                .show()


            lifecycleScope.launch {
                // This local shadows the parameter, so the code below refers to the recommended
                // drama, not the finished one.
                val drama = RecomDataHelper.getLastOneData()
                if (null != drama) {
                    // Child fragments are cleared before the new player starts, as in the pull-up
                    // handler.
                    childFragmentManager.fragments.forEach {
                        if (it.javaClass.simpleName != NewFragmentPlayer::class.java.simpleName) {
                            childFragmentManager.beginTransaction().remove(it)
                                .commitAllowingStateLoss()
                        }
                    }
                    //重置下广告时间
                    SlideAndBackAdManger.setChangeTime(0)
                    activity?.let {
                        // Skipped when the fragment is no longer attached.
                        ActivityPlayer.start(it, drama.fetchCode(), "final_recommend_auto")
                    }
                }
            }
        } else {
            // Not the last episode, so the pager moves one page forward without animation.
            binding.vp2.setCurrentItem(shareViewModel.currentVpIndex + 1, false)
        }

    }
}
