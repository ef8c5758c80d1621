/*
 * Embeds the short-play SDK's detail fragment in this fragment's player container and overlays its
 * own full-screen controls: a seek bar with reward markers, a like button and an episode-list
 * bottom sheet. The drama comes from the activity-scoped TestViewModel in onCreate, and the
 * episode and start time come from the arguments, so both must be set before initView builds the
 * SDK fragment. SDK callbacks reach the BaseVideoPlayer hooks through the nested
 * ShortPlayDetailPageListener. The shared startPlay and pausePLay signals start or pause the SDK
 * player. Height changes of the bottom sheet scale the player container with a ValueAnimator.
 */
package com.zenvovia.play.fragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.shortplay.api.EpisodeData
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.databinding.FragmentPlayerPangleFullBinding
import com.zenvovia.play.databinding.LayoutVideoControlFullBinding
import com.zenvovia.play.helper.WrapPlayListener
import com.zenvovia.play.manager.BackAndFavorManager
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.report.DramasReport
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.eventbus.BuBuEvent
import com.zenvovia.play.utils.eventbus.EventBus
import com.zenvovia.play.utils.ext.isFastClick
import com.zenvovia.play.viewmodel.PlayerPangleViewModel
import com.zenvovia.play.viewmodel.TestViewModel
import com.zenvovia.play.views.PangleLoading
import com.zenvovia.play.views.dialog.PlayerBottomSheetDialogFragment
import kotlinx.coroutines.launch

class FragmentPlayerPangleFull : BaseVideoPlayer<FragmentPlayerPangleFullBinding, PlayerPangleViewModel>() {

    companion object{
        /**
         * The episode index and start time travel in the arguments Bundle, which onCreate reads
         * back.
         */
        fun newInstance(playIndex: Int = 1, startPlayTime: Int = 0): FragmentPlayerPangleFull{
            val fragment = FragmentPlayerPangleFull()
            val args = Bundle()
            args.putInt(PARAM_VIDEO_EP, playIndex)
            args.putInt(PARAM_EP_PLAY_TIME, startPlayTime)
            fragment.arguments = args
            return fragment
        }
        const val TAG = "FragmentPlayerPangleFullTAG"
        const val PARAM_VIDEO_DATA = "param_video_data"
        const val PARAM_VIDEO_EP = "param_video_index"
        const val PARAM_EP_PLAY_TIME = "param_ep_play_time"
    }

    /**
     * The shared model is activity-scoped, so the ShortPlay stored in it by the host is read once
     * in onCreate.
     */
    private val shareViewModel : TestViewModel by activityViewModels()
    private var shortPlay: ShortPlay? = null
    private var fragment: ShortPlayFragment? = null
    /**
     * This is in seconds, because it is handed unchanged to startPlayAtTimeSeconds.
     */
    var startPlayTime = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis default applies only when arguments is null, since getInt returns 0 for a
        // missing key. epValue is one more than the stored index, so index 3 gives epValue 4,
        // which is then used for the SDK start index, history, likes and the bottom sheet.
        val epIndex = arguments?.getInt(PARAM_VIDEO_EP) ?: 1
        shortPlay = shareViewModel.shareShortPlay
        epValue = epIndex + 1
        startPlayTime = arguments?.getInt(PARAM_EP_PLAY_TIME) ?: 0
    }

    override fun onResume() {
        super.onResume()
        // The limit is checked on every resume, so a limited user never reaches startPlay even
        // after the view exists.
        if (SPUtils.isLimitseeDrama) {
            onErrorVideo("limit see drama")
            return
        }
        // When there is no parent fragment, the elvis return leaves onResume before startPlay is
        // called.
        parentFragmentListener?.onParentFragmentReady(parentFragment ?: return)
        fragment?.startPlay()
    }

    override fun onPause() {
        super.onPause()
        fragment?.pausePlay()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = FragmentPlayerPangleFullBinding.inflate(layoutInflater)

    override fun getViewModelClass() = PlayerPangleViewModel::class.java

    private lateinit var videoControlBinding: LayoutVideoControlFullBinding

    override fun initView() {
        videoControlBinding = LayoutVideoControlFullBinding.inflate(layoutInflater, binding.layoutDramaControl)

        videoControlBinding.totalEp.text = getString(R.string.total_ep, shortPlay?.total ?: 0)
        setSeekBarListener()

        setupRewardMarkers()

        // When limited, neither the play listener nor the SDK fragment is set up and the error
        // path runs instead.
        if (!SPUtils.isLimitseeDrama) {
            DramasReport.toSetPlayListener(this)
            initPlayer()
        } else {
            onErrorVideo("limit see drama")
        }

        // This listener is invoked from onResume, which registers this player with a
        // FragmentPlayer parent each time the fragment resumes.
        parentFragmentListener = object : OnParentFragmentReadyListener{
            override fun onParentFragmentReady(parentFragment: Fragment) {
                if(parentFragment is FragmentPlayer){
                    parentFragment.registerVideoFragment(this@FragmentPlayerPangleFull)
                }
            }
        }
        videoControlBinding.likeView.setOnClickListener {
            // The favor dialog appears only when likeOrNO yields true; its two callbacks pause and
            // then resume playback around it.
            lifecycleScope.launch {
                val result = viewModel.likeOrNO(shortPlay, epValue, "drama")
                if (result.getOrNull() == true) {
                    activity?.let {
                        BackAndFavorManager.showFavorDialog(it, {
                            pauseVideo()
                        }, {
                            playVideo()
                        })
                    }
                }
            }
        }

        videoControlBinding.playBottomAll.setOnClickListener {
            // Rapid repeated taps are dropped, so only one bottom sheet is created per click
            // burst.
            if (isFastClick()) return@setOnClickListener
            EventBus.post(BuBuEvent.SwitchPlayerTitle(false))
            // The first callback receives the sheet height for scaling the video, and the second
            // receives an episode number that is posted as a zero-based item, so episode 5 becomes
            // item 4.
            playerBottomSheetDialog = PlayerBottomSheetDialogFragment.newInstance(
                shortPlay,
                null,
                epValue,
                {
                    onBottomSheetHeightChange(it)
                },
                {
                    EventBus.post(BuBuEvent.ChangePlayerItem(it - 1))
                }
            )
            playerBottomSheetDialog?.show(childFragmentManager, "PlayerBottomSheetDialogFragment")
            DramasReport.report_dramas("eps_click")
        }
        
        // The shared LiveData lets the activity or sibling screens start and pause the SDK player
        // without a reference to it.
        shareViewModel.startPlay.observe(viewLifecycleOwner) {
            fragment?.startPlay()
        }

        shareViewModel.pausePLay.observe(viewLifecycleOwner) {
            fragment?.pausePlay()
        }
        // The current value is also checked at once, and it pauses only when the value is 0 or
        // more, whereas the observer above pauses for any emitted value.
        shareViewModel.pausePLay.value?.let {
            if (it >= 0){
                fragment?.pausePlay()
            }
        }
    }

    override fun registerObserver() {
        lifecycleScope.launch {
            viewModel.getCollect(shortPlay)
                .collect {
                    // A null emission means not collected and shows the white icon; any other
                    // value shows the pink icon.
                    videoControlBinding.like.setImageResource(if (it == null) R.drawable.icon_like_white else R.drawable.ic_like_pink)
                }
        }
    }

    override fun onCompleteVideo() {
        // Once detached, the callback does nothing; otherwise the sheet is dismissed and the host
        // activity moves on to the next drama.
        if (!isAdded) return
        playerBottomSheetDialog?.dismissAllowingStateLoss()
        (activity as ActivityPlayer).nextDrama()
        BackAndFavorManager.addSeeComplete()
    }

    /**
     * Returning null while detached gives the base player no view to update.
     */
    override val seekBar: SeekBar? get() {
        if (!isAdded) return null
        return videoControlBinding.seekbarProgress
    }

    override fun setRewardMarkersVisibility(showRw10: Boolean, showRw30: Boolean, showRw70: Boolean) {
        if (!isAdded) return
        videoControlBinding.viewReward10.isVisible = showRw10
        videoControlBinding.viewReward30.isVisible = showRw30
        videoControlBinding.viewReward70.isVisible = showRw70
    }

    private fun setupRewardMarkers() {

        val seekBar = videoControlBinding.seekbarProgress
        val reward10 = videoControlBinding.viewReward10
        val reward30 = videoControlBinding.viewReward30
        val reward70 = videoControlBinding.viewReward70
        // Widths are zero before layout, so placement waits for the first global layout, and the
        // listener removes itself first so placement runs once.
        seekBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                seekBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                placeRewardMarkers(seekBar, reward10, reward30, reward70)
            }
        })
    }

    /**
     * Each marker is centred on its fraction of the padded track. For example, with x 0, padding
     * 20 on each side and width 1040, the available width is 1000, so a 40 px marker at 30% gets x
     * = 0 + 20 + 300 − 20 = 300.
     */
    private fun placeRewardMarkers(seekBar: SeekBar, reward10: View, reward30: View, reward70: View) {
        val points = listOf(
            0.10f to reward10,
            0.30f to reward30,
            0.70f to reward70,
        )
        val startX = seekBar.x
        val availableWidth = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
        points.forEach { (percentage, view) ->
            view.post {
                val viewWidth = view.width
                view.x = startX + seekBar.paddingLeft +
                        availableWidth * percentage -
                        viewWidth / 2f
            }
        }
    }

    override val seekProgressTextView: TextView? get() {
        if (!isAdded) return null
        return videoControlBinding.tvSeekSecond
    }

    override fun seekToProgress(progress: Int) {
        // Progress arrives in milliseconds and the SDK takes whole seconds, so 65432 becomes 65;
        // playback then resumes.
        fragment?.setCurrentPlayTimeSeconds(progress / 1000)
        fragment?.startPlay()
    }

    override fun upsertHistory(currentTimeDeep: Int) {
        // Each history write also refreshes the collect record for the same episode.
        viewModel.upsertHistory(shortPlay, epValue, currentTimeDeep)
        viewModel.updateCollect(shortPlay, epValue)
    }

    private fun initPlayer() {
        // The size is captured after layout as the 100% reference for scaling, and it stays 0
        // until this runnable runs.
        binding.layoutVideo.post {
            originLayoutVideoWidth = binding.layoutVideo.width
            originLayoutVideoHeight = binding.layoutVideo.height
        }
        // The SDK's own progress bar, close button and title are hidden because this fragment
        // draws its own controls. Playback starts at epValue and startPlayTime and is limited to a
        // single item.
        val detailPageConfig = PSSDK.DetailPageConfig.Builder()
            .displayTextColor(1, Color.WHITE)
            .displayTextSize(1, 22)
            .displayTextFont(1, null)
            .displayTextVisibility(2, false)
            .displayTextVisibility(3, false)
            .displayBottomExtraView(false)
            .hideLeftTopCloseAndTitle(true, null)
            .displayProgressBar(false)
            .startPlayIndex(epValue)
            .startPlayAtTimeSeconds(startPlayTime)
            .playSingleItem(true)
            .build()
        // With no ShortPlay, no SDK fragment is created, so the later start and pause calls do
        // nothing.
        shortPlay?.let {
            fragment =
                PSSDK.createDetailFragment(
                    it,
                    detailPageConfig,
                    ShortPlayDetailPageListener(this@FragmentPlayerPangleFull)
                )
            fragment?.let {
                // commitAllowingStateLoss avoids an exception when this runs after state has been
                // saved.
                childFragmentManager.beginTransaction()
                    .replace(R.id.player_container, it)
                    .commitAllowingStateLoss()
            }
            fragment?.preLoadVideo(object : PSSDK.ActionResultListener {
                override fun onFail(errorInfo: PSSDK.ErrorInfo?) {
                }
                override fun onSuccess() {
                }
            })
        }
    }

    /**
     * The listener keeps a direct reference to the player, and it reads wrapPlayListener once
     * here, so replacing it later is not seen.
     */
    class ShortPlayDetailPageListener(videoPlayerMaster: BaseVideoPlayer<*, *>) : PSSDK.ShortPlayDetailPageListener {
        private val videoPlayerMasterRef: BaseVideoPlayer<*, *> = videoPlayerMaster
        private val wrapPlayListener: WrapPlayListener? = videoPlayerMaster.wrapPlayListener

        /**
         * 剧集开始播放：播放视频、记录历史，并上报深链播放
         */
        override fun onShortPlayPlayed(shortPlay: ShortPlay, index: Int, episodeData: EpisodeData?) {
            videoPlayerMasterRef.playVideo()
            // Starting an episode records history at position 0, and a pending deep-link play is
            // reported only when a drama id is stored.
            videoPlayerMasterRef.upsertHistory(0)
            if (DeepLinkManager.deepLinkDramaId.isNotEmpty()) {
                DeepLinkManager.sendPlayDeepLink()
            }
        }

        /**
         * 添加到播放器上的控制视图
         */
        override fun onObtainPlayerControlViews(): MutableList<View> {
            val viewList = mutableListOf<View>()
            // The loading view is built with the application instance instead of the fragment's
            // context.
            viewList.add(PangleLoading(MyApp.mInstance))
            return viewList
        }

        override fun onItemSelected(
            index: Int, itemType: PSSDK.ShortPlayDetailPageListener.ItemType,
            playIndex: Int
        ) {}

        /**
         * 短剧播放视频发生错误
         * @return 错误码是否为 10011
         */
        override fun onPlayFailed(errorInfo: PSSDK.ErrorInfo): Boolean {
            // Both the player and the wrapper receive the message, with an empty string in place
            // of a null message.
            videoPlayerMasterRef.onErrorVideo(errorInfo.msg ?: "")
            wrapPlayListener?.onErrorVideo(errorInfo.msg ?: "")
            return errorInfo.code == 10011
        }

        /**
         * 播放进度变化
         *
         * @param shortPlay 短剧中包含多个剧集实体
         * @param index 播放短剧在短剧合集中所处的位置
         * @param currentSeconds 当前进度，秒级
         * @param durationSeconds 总进度，秒级
         */
        override fun onProgressChange(
            shortPlay: ShortPlay,
            index: Int,
            currentSeconds: Int,
            durationSeconds: Int
        ) {
            // Late callbacks are ignored once the fragment is detached. Seconds are cached and
            // then passed on as milliseconds, so 12 of 90 becomes 12000 of 90000.
            if (!videoPlayerMasterRef.isAdded) return
            videoPlayerMasterRef.cachePlayTime(currentSeconds)
            videoPlayerMasterRef.onProgressChange(
                currentSeconds * 1000,
                durationSeconds * 1000
            )
        }

        override fun onVideoInfoFetched(shortPlay: ShortPlay, index: Int, playInfo: PSSDK.VideoPlayInfo) {}

        /**
         * 短剧播放视频播放状态发生变化
         *
         * @param shortPlay 短剧中包含多个剧集实体
         * @param index 播放短剧在短剧合集中所处的位置
         * @param state 视频播放状态, 1 is playing, 2 is paused.
         */
        override fun onVideoPlayStateChanged(shortPlay: ShortPlay, index: Int, state: Int) {
            // State values other than 1 and 2 are ignored.
            when (state) {
                1 -> {
                    videoPlayerMasterRef.onPlayVideo()
                    wrapPlayListener?.onPlayVideo()
                }
                2 -> {
                    videoPlayerMasterRef.onPauseVideo()
                    wrapPlayListener?.onPauseVideo()
                }
            }
        }

        /**
         * 剧集播放完成
         * @param shortPlay 短剧中包含多个剧集实体
         * @param index 播放短剧在短剧合集中所处的位置
         */
        override fun onVideoPlayCompleted(shortPlay: ShortPlay, index: Int) {
            // The player's handler runs first, so the sheet is dismissed and nextDrama called
            // before the wrapper is told.
            videoPlayerMasterRef.onCompleteVideo()
            wrapPlayListener?.onCompleteVideo()
        }

        override fun isNeedBlock(shortPlay: ShortPlay, index: Int): Boolean {
            // No episode is ever blocked, and showAdIfNeed leaves its result listener uncalled.
            return false
        }

        override fun showAdIfNeed(
            shortPlay: ShortPlay,
            nextIndex: Int,
            listener: PSSDK.ShortPlayBlockResultListener
        ) {
        }

        override fun onExitImmersiveMode() {}

        override fun onOverScroll(position: Int) {}

        /**
         * 进入全屏(沉浸式)
         */
        override fun onEnterImmersiveMode() {}

    }


    private var originLayoutVideoWidth = 0
    private var originLayoutVideoHeight = 0
    /**
     * This is the last applied height, which serves as the start point of the restore animation.
     */
    private var currLayoutVideoEnableHeight = 0
    private var videoScaleAnimator: ValueAnimator? = null
    /**
     * True means the video is at full size and the next non-negative height may start a shrink
     * animation.
     */
    private var videoScaleAnimEnable = true
    private var playerBottomSheetDialog: PlayerBottomSheetDialogFragment? = null

    private fun onBottomSheetHeightChange(height: Int) {

        // A negative height means the sheet closed. The video grows back from its current to its
        // original height, unless a restore animation is already running.
        if (height < 0){
            EventBus.post(BuBuEvent.SwitchPlayerTitle(true))
            if (videoScaleAnimator?.isRunning == true && videoScaleAnimEnable){
                return
            }
            videoScaleAnimEnable = true
            videoScaleAnimator?.removeAllListeners()
            videoScaleAnimator?.cancel()
            videoScaleAnimator = ValueAnimator.ofInt(currLayoutVideoEnableHeight, originLayoutVideoHeight)
            videoScaleAnimator?.addUpdateListener {
                val animateValue = it.animatedValue as Int
                changeVideoPositionAndSize(animateValue)
                // Clearing the animator at the end lets later height changes take the direct path.
                if (it.animatedFraction == 1.0f){
                    videoScaleAnimator = null
                }
            }
            videoScaleAnimator?.start()
        }
        else if (videoScaleAnimEnable){
            videoScaleAnimEnable = false
            videoScaleAnimator?.removeAllListeners()
            videoScaleAnimator?.cancel()
            videoScaleAnimator = ValueAnimator.ofInt(originLayoutVideoHeight, height)
            videoScaleAnimator?.addUpdateListener {
                val animateValue = it.animatedValue as Int
                changeVideoPositionAndSize(animateValue)
                if (it.animatedFraction == 1.0f){
                    videoScaleAnimator = null
                }
            }
            videoScaleAnimator?.start()
        }
        // When no animation is running, for example after the previous one finished, the height is
        // applied directly.
        if (videoScaleAnimator == null){
            changeVideoPositionAndSize(height)
        }
    }

    private fun changeVideoPositionAndSize(height: Int){
        // Heights above the original are clamped, so the scale never exceeds 1. With an original
        // of 2000, a height of 1500 gives a scale of 0.75, shrinking toward the top centre because
        // of the pivot.
        val currentHeight = if (height < 0){
            originLayoutVideoHeight
        }else{
            height.coerceAtMost(originLayoutVideoHeight)
        }
        currLayoutVideoEnableHeight = currentHeight
        val scale = currentHeight.toFloat() / originLayoutVideoHeight
        binding.playerContainer.pivotX = binding.playerContainer.width.toFloat() / 2
        binding.playerContainer.pivotY = 0f
        binding.playerContainer.scaleX = scale
        binding.playerContainer.scaleY = scale
    }
}
