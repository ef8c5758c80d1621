/*
 * Plays one episode of a drama in a full-screen fragment with a TTVideoEngine that draws onto a
 * TextureView surface, and keeps the player controls and cover in step with the engine's
 * callbacks. The episode, video id, play URL and start time come from the fragment arguments,
 * while the drama itself comes from the activity-shared TestViewModel. Playback only starts when
 * isOnResume is true, the watch limit is not reached and the shared pausePLay value is null or
 * negative; the engine's playing and paused states then drive the cover, play icon, loader and
 * error views. Opening the episode bottom sheet animates the video into the space left above it,
 * and closing the sheet animates it back.
 */
package com.zenvovia.play.fragment

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.databinding.FragmentPlayerByteplusFullBinding
import com.zenvovia.play.databinding.LayoutVideoControlFullBinding
import com.zenvovia.play.manager.BackAndFavorManager
import com.zenvovia.play.manager.BytePlusPlayerManager
import com.zenvovia.play.manager.DeepLinkManager
import com.zenvovia.play.report.DramasReport
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.eventbus.BuBuEvent
import com.zenvovia.play.utils.eventbus.EventBus
import com.zenvovia.play.utils.ext.isFastClick
import com.zenvovia.play.viewmodel.PlayerByteViewModel
import com.zenvovia.play.viewmodel.TestViewModel
import com.zenvovia.play.views.dialog.PlayerBottomSheetDialogFragment
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.utils.Error
import kotlinx.coroutines.launch

class FragmentPlayerBytePlusFull :
    BaseVideoPlayer<FragmentPlayerByteplusFullBinding, PlayerByteViewModel>() {

    companion object {
        const val PARAM_EP_DATA = "param_self_ep"
        const val PARAM_EP_VID = "param_ep_vid"
        const val PARAM_EP_PLAY_URL = "param_ep_play_url"
        const val PARAM_EP_PLAY_TIME = "param_ep_play_time"
        const val PARAM_DRAMA_DATA = "param_self_drama"
        const val TAG = "FragmentPlayerBytePlusTAG"

        /**
         * Stores only the zero-based episode index and start time, so onCreate falls back to empty
         * strings for the vid and play URL.
         */
        fun newInstance(
            ep: Int,
            startPlayTime: Int = 0
        ): FragmentPlayerBytePlusFull {
            val fragment = FragmentPlayerBytePlusFull()
            val bundle = Bundle()
            bundle.putInt(PARAM_EP_DATA, ep)
            bundle.putInt(PARAM_EP_PLAY_TIME, startPlayTime)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the shorter overload, but also carries the engine vid and an optional play URL,
         * which are handed to BytePlusPlayerManager.setUrl in initPlayer.
         */
        fun newInstance(
            ep: Int,
            vid: String,
            playUrl: String?,
            startPlayTime: Int = 0
        ): FragmentPlayerBytePlusFull {
            val fragment = FragmentPlayerBytePlusFull()
            val bundle = Bundle()
            bundle.putInt(PARAM_EP_DATA, ep)
            bundle.putString(PARAM_EP_VID, vid)
            bundle.putString(PARAM_EP_PLAY_URL, playUrl)
            bundle.putInt(PARAM_EP_PLAY_TIME, startPlayTime)

            fragment.arguments = bundle
            return fragment
        }
    }


    private var playerBottomSheetDialog: PlayerBottomSheetDialogFragment? = null

    var drama: Lsourc? = null
    var startPlayTime = 0
    /**
     * Created lazily on first use, and released through BytePlusPlayerManager in onDetach rather
     * than when the view is destroyed.
     */
    val ttVideoEngine by lazy {
        TTVideoEngine(context, 0)
    }
    var videoControlBinding: LayoutVideoControlFullBinding? = null
    private var videoScaleAnimator: ValueAnimator? = null
    private var videoSurface: Surface? = null
    /**
     * Origin sizes are read from layoutVideo after its first layout pass and serve as the
     * full-size reference for every resize.
     */
    private var originLayoutVideoWidth = 0
    private var originLayoutVideoHeight = 0
    private var currLayoutVideoEnableHeight = 0

    var vid = ""
    /**
     * Playback gate: playVideo does nothing while this is false, and it is set by onResume and the
     * startPlay observer and cleared by onPause and the pausePLay observer.
     */
    var isOnResume = false
    var playUrl = ""
    /**
     * Holds marker visibility that arrived before the control binding existed; initView applies it
     * once and clears it.
     */
    var pendingRewardMarkers: Triple<Boolean, Boolean, Boolean>? = null

    private val shareViewModel: TestViewModel by activityViewModels()
    override fun getViewModelClass(): Class<PlayerByteViewModel> =
        PlayerByteViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments hold a zero-based index while epValue is one-based, so index 0 becomes episode
        // 1.
        val ep = arguments?.getInt(PARAM_EP_DATA) ?: 0
        vid = arguments?.getString(PARAM_EP_VID) ?: ""
        playUrl = arguments?.getString(PARAM_EP_PLAY_URL) ?: ""
        drama = shareViewModel.shareDramas
        epValue = ep + 1
        startPlayTime = arguments?.getInt(PARAM_EP_PLAY_TIME) ?: 0
    }

    override fun inflateBinding(
        inflater: LayoutInflater
    ): FragmentPlayerByteplusFullBinding {
        return FragmentPlayerByteplusFullBinding.inflate(inflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // The control layout is inflated into layoutDramaControl, and every videoControlBinding
        // access below depends on this having run.
        videoControlBinding = LayoutVideoControlFullBinding.inflate(
            layoutInflater, binding.layoutDramaControl
        )

        ImageLoader.load(drama?.pamoun ?: "", binding.ivCover)
        EventBus.post(BuBuEvent.PlayPageEpCoverShow, 200)
        videoControlBinding?.totalEp?.text = getString(R.string.total_ep, drama?.eupsta ?: 0)
        setSeekBarListener()
        setupRewardMarkers()
        // Applies marker flags that were requested earlier through setRewardMarkersVisibility,
        // while the binding was still null.
        pendingRewardMarkers?.let { (ad10, ad30, ad70) ->
            setRewardMarkersVisibility(ad10, ad30, ad70)
            pendingRewardMarkers = null
        }
        // When the watch limit is reached, the engine is never set up and the error view is shown
        // in its place.
        if (!SPUtils.isLimitseeDrama()) {
            initPlayer()
        } else {
            binding.videoErrorView.visibility = View.VISIBLE
            onErrorVideo("limit see drama")
        }

        // onResume calls this listener so that a FragmentPlayer parent can register this fragment.
        parentFragmentListener = object : OnParentFragmentReadyListener {
            override fun onParentFragmentReady(parent: Fragment) {
                if (parent is FragmentPlayer) {
                    parent.registerVideoFragment(this@FragmentPlayerBytePlusFull)
                }
            }
        }

        binding.playControlView.setOnClickListener {
            // Taps are ignored while the cover is shown, which means until the first frame is
            // ready or after an error retry.
            if (binding.ivCover.visibility == View.VISIBLE) return@setOnClickListener
            playOrPauseVideo()
        }
        binding.videoErrorView.setOnClickListener {
            binding.ivCover.visibility = View.VISIBLE
            playVideo()
        }
        videoControlBinding?.likeView?.setOnClickListener {
            lifecycleScope.launch {
                // The favor dialog appears only when the like call succeeds with true, and it
                // pauses playback while open and resumes it afterward.
                val like = viewModel.likeOrNO(drama, epValue, "drama")
                if (like.getOrNull() == true) {
                    activity?.let {
                        BackAndFavorManager.showFavorDialog(it, { pauseVideo() }, { playVideo() })
                    }
                }
            }
        }

        videoControlBinding?.playBottomAll?.setOnClickListener {
            if (isFastClick()) return@setOnClickListener
            EventBus.post(BuBuEvent.SwitchPlayerTitle(false))
            // The sheet reports height changes to onBottomSheetHeightChange and returns a
            // one-based episode, which is turned back into a zero-based item index.
            playerBottomSheetDialog = PlayerBottomSheetDialogFragment.newInstance(
                null,
                drama,
                epValue,
                { onBottomSheetHeightChange(it) },
                { EventBus.post(BuBuEvent.ChangePlayerItem(it - 1)) }
            )
            playerBottomSheetDialog?.show(
                childFragmentManager,
                "PlayerBottomSheetDialogFragment"
            )
            DramasReport.report_dramas("eps_click")
        }
        shareViewModel.startPlay.observe(viewLifecycleOwner) {
            // startPlay carries a zero-based index, so only the fragment whose epValue matches it
            // resumes playback.
            if (it + 1 == epValue) {
                isOnResume = true
                playVideo()
            }
        }
        shareViewModel.pausePLay.observe(viewLifecycleOwner) {
            isOnResume = false
            pauseVideo()
        }
        DramasReport.toSetPlayListener(this)

    }

    override fun onResume() {
        super.onResume()
        if (SPUtils.isLimitseeDrama()) {
            onErrorVideo("limit see drama")
            return
        }
        isOnResume = true
        // When there is no parent fragment, the elvis return leaves onResume before playVideo
        // runs, although isOnResume is already set.
        parentFragmentListener?.onParentFragmentReady(parentFragment ?: return)
        playVideo()
    }

    override fun onPause() {
        super.onPause()
        isOnResume = false
        pauseVideo()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun registerObserver() {
        lifecycleScope.launch {
            // Swaps the like icon: a null collect result shows the white outline, and anything
            // else shows the pink icon.
            viewModel.getCollect(drama).collect {
                videoControlBinding?.like?.setImageResource(
                    if (null == it) R.drawable.icon_like_white else R.drawable.ic_like_pink
                )
            }
        }
    }

    fun initPlayer() {
        // URL and start time are set before the surface exists, and the engine is only prepared or
        // played once onSurfaceTextureAvailable fires.
        BytePlusPlayerManager.setUrl(ttVideoEngine, playUrl, vid)
        BytePlusPlayerManager.setStartPlayTime(ttVideoEngine, startPlayTime)

        // Posting waits for layout so that width and height are nonzero before the first resize
        // uses them as the full-size reference.
        binding.layoutVideo.post {
            originLayoutVideoWidth = binding.layoutVideo.width
            originLayoutVideoHeight = binding.layoutVideo.height
            changeVideoPositionAndSize(originLayoutVideoHeight)
        }

        BytePlusPlayerManager.setVideoCallback(ttVideoEngine, object : VideoEngineCallback {
            override fun onPlaybackStateChanged(engine: TTVideoEngine?, playbackState: Int) {
                // 1: 播放中，2: 已暂停
                when (playbackState) {
                    1 -> onPlayVideo()
                    2 -> onPauseVideo()
                    else -> {
                        /* ignore */
                    }
                }
            }

            override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine, time: Int) {
                // Progress ticks can come after the fragment is detached, so they are dropped then
                // to keep the cached time and seek bar untouched.
                if (!isAdded) return
                cachePlayTime(time)
                onProgressChange(time, BytePlusPlayerManager.getDuration(engine))
            }


            override fun onPrepare(engine: TTVideoEngine?) {
                onPrepareVideo()
            }

            override fun onPrepared(engine: TTVideoEngine) {
                // A history entry with schedule 0 is written, and the collect state is refreshed,
                // whenever the engine finishes preparing.
                upsertHistory(0)
            }

            override fun onReadyForDisplay(engine: TTVideoEngine?) {
                super.onReadyForDisplay(engine)
                // The cover stays up until the first frame is ready, and playback is then retried
                // in case the fragment resumed while loading.
                binding.ivCover.visibility = View.GONE
                binding.videoLoadPag.hide()
                if (isOnResume) playVideo()

            }

            override fun onRenderStart(engine: TTVideoEngine?) {
                if (isOnResume) playVideo()
            }

            override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
            }

            override fun onCompletion(engine: TTVideoEngine?) {
                onCompleteVideo()
            }

            override fun onError(error: Error) {
                // The error text combines the one-based episode and the engine error code, for
                // example "3---error code = 100".
                onErrorVideo("$epValue" + "---error code = " + error.code)
            }
        })

        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Any earlier Surface is released before a new one wraps the fresh SurfaceTexture.
                videoSurface?.release()
                val newSurface = Surface(surface)
                videoSurface = newSurface
                ttVideoEngine.setSurface(newSurface)
                // A resumed fragment starts playing right away, while an off-screen one only
                // prepares so it is ready when it is shown.
                if (isOnResume) {
                    playVideo()
                } else ttVideoEngine.prepare()

            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // The engine is detached before the Surface is released; returning true lets the
                // TextureView release the SurfaceTexture itself.
                ttVideoEngine.setSurface(null)
                videoSurface?.release()
                videoSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    override fun playVideo() {
        if (SPUtils.isLimitseeDrama()) {
            onErrorVideo("limit see drama")
            return
        }
        val pause = shareViewModel.pausePLay.value
        // Plays only when no pause has been requested through the shared model (null or negative)
        // and the fragment is resumed, so a positive pausePLay value blocks playback.
        if ((null == pause || pause < 0) && isOnResume) {
            BytePlusPlayerManager.play(ttVideoEngine)
        }
    }

    override fun pauseVideo() {
        BytePlusPlayerManager.pause(ttVideoEngine)
    }

    /**
     * Uses the play icon's visibility as the current state: a visible icon means paused, so the
     * tap plays, and otherwise it pauses.
     */
    override fun playOrPauseVideo() {
        if (binding.videoPlayImg.isVisible) {
            BytePlusPlayerManager.play(ttVideoEngine)
        } else {
            BytePlusPlayerManager.pause(ttVideoEngine)
        }
    }

    /**
     * Each UI callback checks isAdded first, because engine callbacks can arrive after the
     * fragment has been removed.
     */
    override fun onPlayVideo() {
        if (!isAdded) return
        super.onPlayVideo()
        wrapPlayListener?.onPlayVideo()
        binding.ivCover.visibility = View.GONE
        binding.videoPlayImg.visibility = View.GONE
        binding.videoErrorView.visibility = View.GONE
        binding.videoLoadPag.hide()
    }

    override fun onPauseVideo() {
        if (!isAdded) return
        super.onPauseVideo()
        wrapPlayListener?.onPauseVideo()
        // A paused state reported while an error is on screen leaves the error view in place
        // instead of showing the play icon.
        if (binding.videoErrorView.isVisible) return
        binding.videoPlayImg.visibility = View.VISIBLE
        binding.videoErrorView.visibility = View.GONE
        binding.videoLoadPag.hide()

        // A pending deep-link drama id is sent once playback has paused.
        if (DeepLinkManager.deepLinkDramaId.isNotEmpty()) {
            DeepLinkManager.sendPlayDeepLink()
        }
    }

    override fun onPrepareVideo() {
        if (!isAdded) return
        wrapPlayListener?.onPrepareVideo()
        binding.videoPlayImg.visibility = View.GONE
        binding.videoErrorView.visibility = View.GONE
        binding.videoLoadPag.show()
        // The cover is shown during prepare and hidden again by onReadyForDisplay or onPlayVideo.
        binding.ivCover.visibility = View.VISIBLE
    }

    override fun onErrorVideo(err: String) {
        super.onErrorVideo(err)
        if (!isAdded) return
        wrapPlayListener?.onErrorVideo(err)
        binding.ivCover.visibility = View.GONE
        binding.videoPlayImg.visibility = View.GONE
        binding.videoErrorView.visibility = View.VISIBLE
        binding.videoLoadPag.hide()
        // Replaces the retry listener from initView; this one calls the engine directly, so it
        // skips the isOnResume and pausePLay checks in playVideo.
        binding.videoErrorView.setOnClickListener {
            binding.ivCover.visibility = View.VISIBLE
            binding.videoErrorView.visibility = View.GONE
            binding.videoLoadPag.show()
            BytePlusPlayerManager.play(ttVideoEngine)
        }
    }

    override fun onCompleteVideo() {
        if (!isAdded) return
        super.onCompleteVideo()
        wrapPlayListener?.onCompleteVideo()
        // The bottom sheet is dismissed with state loss allowed, because completion can happen
        // after state has been saved.
        playerBottomSheetDialog?.dismissAllowingStateLoss()
        (activity as ActivityPlayer).nextDrama()
        BackAndFavorManager.addSeeComplete()
    }

    /**
     * Yields null whenever the fragment is not added; otherwise it returns the control layout's
     * seek bar, which is also null once the view is destroyed.
     */
    override val seekBar: SeekBar?
        get() = videoControlBinding?.seekbarProgress.also {
            if (!isAdded) return null
        }
    override val seekProgressTextView: TextView?
        get() = videoControlBinding?.tvSeekSecond.also {
            if (!isAdded) return null
        }

    /**
     * Calls made before initView or after onDestroyView are stored in pendingRewardMarkers instead
     * of being applied to views.
     */
    override fun setRewardMarkersVisibility(ad10: Boolean, ad30: Boolean, ad70: Boolean) {
        if (videoControlBinding == null) {
            pendingRewardMarkers = Triple(ad10, ad30, ad70)
            return
        }
        if (!isAdded) return
        videoControlBinding?.viewReward10?.visibility = if (ad10) View.VISIBLE else View.GONE
        videoControlBinding?.viewReward30?.visibility = if (ad30) View.VISIBLE else View.GONE
        videoControlBinding?.viewReward70?.visibility = if (ad70) View.VISIBLE else View.GONE
    }

    /**
     * Markers can only be placed after the SeekBar is measured, so placement waits for the next
     * global layout pass.
     */
    fun setupRewardMarkers() {
        // 确保在 SeekBar 布局完成后再计算位置
        videoControlBinding?.let { controlBinding ->
            val seekBar = controlBinding.seekbarProgress

            val view10 = controlBinding.viewReward10
            val view30 = controlBinding.viewReward30
            val view70 = controlBinding.viewReward70

            // 监听布局变化，SeekBar 测量完成后计算位置
            seekBar.viewTreeObserver?.addOnGlobalLayoutListener(
                object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // 移除监听，只执行一次
                        seekBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The listener removes itself first, so later layout passes do not move
                        // the markers again.
                        placeRewardMarkers(seekBar, view10, view30, view70)
                    }
                }
            )
        }
    }

    /**
     * Markers sit at 10%, 30% and 70% of the thumb track, and a null view in the list is skipped.
     */
    fun placeRewardMarkers(seekBar: SeekBar, view10: View?, view30: View?, view70: View?) {
        val rewardPercentages = listOf(0.1f to view10, 0.3f to view30, 0.7f to view70)

        // 获取 SeekBar 在父容器中的位置和尺寸
        val seekBarX = seekBar.x
        val seekBarWidth = seekBar.width
        val paddingLeft = seekBar.paddingLeft
        val paddingRight = seekBar.paddingRight
        // Worked example: seekBar.x 40, width 1000 and padding 20 on each side give a 960 px
        // track, so 30% maps to 40 + 20 + 288 = 348; a 10 px marker then gets x = 343.
        val availableWidth = seekBarWidth - paddingLeft - paddingRight

        rewardPercentages.forEach { (percentage, view) ->
            view?.let { v ->
                v.post {
                    // Posting on the marker ensures that its own width is measured before it is
                    // centered.
                    val markerWidth = v.width

                    // SeekBar 中 thumb 的实际可移动范围是 [paddingLeft, width - paddingRight]
                    // 使用 X 轴坐标计算位置
                    val progressX = seekBarX + seekBar.paddingLeft + (availableWidth * percentage)
                    val offset = progressX - (markerWidth / 2f)

                    // 设置标记的 X 坐标，使其中心对准进度位置
                    v.x = offset
                }
            }
        }
    }

    override fun seekToProgress(progress: Int) {
        // Once the seek completes, playback resumes through the usual playVideo checks, but only
        // if the fragment is still added.
        BytePlusPlayerManager.seekTo(ttVideoEngine, progress) {
            if (isAdded) playVideo()
        }
    }


    override fun upsertHistory(schedule: Int) {
        viewModel.upsertHistory(drama, epValue, schedule)
        viewModel.updateCollect(drama, epValue)
    }

    /**
     * The engine lives for the whole attachment, so it outlives the view across onDestroyView.
     */
    override fun onDetach() {
        super.onDetach()
        BytePlusPlayerManager.release(ttVideoEngine)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes a later setRewardMarkersVisibility call queue its flags
        // instead of touching views that are gone.
        videoControlBinding = null
        pendingRewardMarkers = null
    }

    /**
     * 当 BottomSheet 高度变化时更新视频缩放位置（使用属性动画）
     */
    fun onBottomSheetHeightChange(height: Int) {
        // 高度 <0 时恢复视频原始大小
        if (height < 0) {
            //视频缩放中，且缩放到原始大小
            EventBus.post(BuBuEvent.SwitchPlayerTitle(true))
            // If a restore animation is already running, a repeated negative height leaves it
            // alone, although the title is still shown again.
            if (videoScaleAnimator?.isRunning == true && videoScaleAnimEnable) return
            videoScaleAnimEnable = true
            videoScaleAnimator?.removeAllListeners()
            videoScaleAnimator?.cancel()
            videoScaleAnimator = ValueAnimator.ofInt(
                currLayoutVideoEnableHeight, originLayoutVideoHeight
            ).apply {
                addUpdateListener { animator ->
                    changeVideoPositionAndSize(animator.animatedValue as Int)
                    // Dropping the reference when the animation ends lets the next call resize
                    // immediately, without animating.
                    if (animator.animatedFraction == 1f) videoScaleAnimator = null
                }
            }
            videoScaleAnimator?.start()

        } else if (videoScaleAnimEnable) { //缩小视频，仅执行一次
            // After the shrink starts, later positive heights skip this branch and are applied
            // directly below, so the video follows the sheet as it is dragged.
            videoScaleAnimEnable = false
            videoScaleAnimator?.removeAllListeners()
            videoScaleAnimator?.cancel()
            videoScaleAnimator = ValueAnimator.ofInt(originLayoutVideoHeight, height).apply {
                addUpdateListener { animator ->
                    changeVideoPositionAndSize(animator.animatedValue as Int)
                    if (animator.animatedFraction == 1f) videoScaleAnimator = null
                }
            }
            videoScaleAnimator?.start()
        }

        //没有动画时立即执行
        if (null == videoScaleAnimator) {
            // This runs only when no animator was started or the previous one has finished.
            changeVideoPositionAndSize(height)
        }
    }

    /**
     * True means the video is at full size, so the next positive height starts a shrink animation.
     */
    private var videoScaleAnimEnable = true
    fun changeVideoPositionAndSize(height: Int) {
        val realEnableHeight =
            if (height < 0) originLayoutVideoHeight else height.coerceAtMost(originLayoutVideoHeight)
        currLayoutVideoEnableHeight = realEnableHeight
        // Width scales with the available height; for a 1080x2000 layout shown at height 1000, w =
        // 540, the texture height becomes 960 and the top margin (1000 - 960) / 2 = 20.
        val w = originLayoutVideoWidth * realEnableHeight / originLayoutVideoHeight.toDouble()
        // 设置视频尺寸和顶部边距
        (binding.textureView.layoutParams as RelativeLayout.LayoutParams).apply {
            //由于canvas w,h=9  16, 所以此处需要重新缩放
            this.height = (w * 16 / 9).toInt()
            // Height is derived from the width at 16:9, so narrow or short layouts can end up with
            // a negative top margin.
            width = w.toInt()
            // 调整顶部位置，使视频垂直居中
            topMargin = (realEnableHeight - this.height) / 2
            binding.textureView.layoutParams = this
        }
    }
}
