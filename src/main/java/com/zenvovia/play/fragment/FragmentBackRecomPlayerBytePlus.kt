/*
 * Plays one episode of a cached recommended drama as a muted-style background preview inside a
 * pager, driven by a TTVideoEngine that renders into a TextureView. initView finds the drama in
 * the global cache by the key passed through newInstance, loads the cover image, and wires the tap
 * and retry handlers. It then hands the first episode's URLs to the engine through initPlayer.
 * Playback starts or stops whenever the shared activity view model selects a pager position, and
 * it also pauses in onPause. Engine events come back through MyVideoEngineCallback, which calls
 * the on*Video hooks that switch the cover, play icon, loader and error views.
 */
package com.zenvovia.play.fragment

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.zenvovia.play.MyApp
import com.zenvovia.play.beans.Fclue
import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.databinding.FragmentPlayerByteplusNocontrolBinding
import com.zenvovia.play.manager.BytePlusPlayerManager
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.viewmodel.PlayerByteViewModel
import com.zenvovia.play.viewmodel.RecomBottomViewModel
import com.zenvovia.play.viewmodel.TestViewModel
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback

/**
 * Gets its binding and view model type from BaseVideoPlayer, and overrides that class's play,
 * pause and UI hooks for a player with no seek bar.
 */
class FragmentBackRecomPlayerBytePlus : BaseVideoPlayer<FragmentPlayerByteplusNocontrolBinding, PlayerByteViewModel>() {

    /**
     * Scoped to the activity, so every preview fragment in the same activity observes the same
     * selected position.
     */
    private val shareViewModel: TestViewModel by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater): FragmentPlayerByteplusNocontrolBinding {
        return FragmentPlayerByteplusNocontrolBinding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<PlayerByteViewModel> {
        return PlayerByteViewModel::class.java
    }

    /**
     * Created on first access, which is the initPlayer call in initView, and released in onDetach.
     */
    val ttVideoEngine: TTVideoEngine by lazy {
        TTVideoEngine(context, 0)
    }
    companion object {
        const val TAG = "FragmentBackRecomPlayerBytePlus"
        const val PARAM_DRAMA_DATA = "param_self_drama"
        const val PARAM_VIDEO_POSITION = "param_video_position"

        /**
         * Only the drama's smed string goes into the arguments, not the whole object; initView
         * uses it to look the drama up again in the global cache.
         */
        fun newInstance(drama: Lsourc?, position: Int): FragmentBackRecomPlayerBytePlus {
            val fragment = FragmentBackRecomPlayerBytePlus()
            val args = Bundle()
            args.putString(PARAM_DRAMA_DATA, drama?.smed)
            args.putInt(PARAM_VIDEO_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    var drama: Lsourc? = null
    /**
     * While true, upsertHistory returns without saving anything.
     */
    var isFeed = true
    /**
     * This fragment's page index; it is compared with backSelectPosition to decide whether this
     * page should play.
     */
    var position = -1
    var recomViewModel: RecomBottomViewModel? = null
    private var playerSurface: Surface? = null
    override fun initView() {
        recomViewModel = ViewModelProvider(this)[RecomBottomViewModel::class.java]
        val smed =
            arguments?.getString(PARAM_DRAMA_DATA)

        // Falls back to -1 only when there are no arguments at all; a Bundle without the key gives
        // 0.
        position = arguments?.getInt(PARAM_VIDEO_POSITION) ?: -1
        // When no cached entry matches, drama stays null, the cover URL becomes empty and
        // initPlayer gets a null episode.
        val data = MyApp.mInstance.globalViewModel.cacheDramas.firstOrNull { it.fetchCode() == smed }

        drama = data?.miniDrama
        // This always uses the first episode; epInfo is null if fclue is an empty list.
        val epInfo = drama?.fclue?.firstOrNull()
        //加载图片
        val backUrl = drama?.pamoun ?: ""
        ImageLoader.load(backUrl, binding.ivCover)
        setSeekBarListener()
        // Taps are ignored while the cover is still shown, which is from onPrepareVideo until
        // onPlayVideo hides it.
        binding.playControlView.setOnClickListener {
            if (binding.ivCover.isVisible){
                return@setOnClickListener
            }
            playOrPauseVideo()
        }
        binding.videoErrorView.setOnClickListener {
            binding.ivCover.isVisible = true
            playVideo()
        }

        // Only the selected page plays. For example, with position 2, a value of 2 calls
        // playVideo, while 3 or null pauses this page.
        shareViewModel.backSelectPosition.observe(viewLifecycleOwner) {
            if (it == null || it != position)
                pauseVideo()
            else
                playVideo()
        }
        initPlayer(epInfo)
        // Runs after the view is laid out, so the 1.45 scale zooms the video around the view's
        // center and crops the edges.
        binding.textureView.post {
            binding.textureView.scaleX = 1.45f  // 整体水平放大
            binding.textureView.scaleY = 1.45f  // 如需垂直放大，保持一致或不同
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Pauses on its own here because the engine is not tied to the lifecycle.
     */
    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    /**
     * playTime is not read here; resuming from a saved time goes through the base class and
     * seekToProgress.
     */
    fun initPlayer(epInfo: Fclue?, playTime: Int = 0) {
        // When the viewing limit is reached, the engine is never given a URL and the error view is
        // shown at once.
        if (SPUtils.isLimitseeDrama()) {
            onErrorVideo("limit see drama")
            return
        }
        val backupUrl = epInfo?.frelat ?: ""
        val url = epInfo?.mmenti
        BytePlusPlayerManager.setUrl(ttVideoEngine, url, backupUrl)
        // The engine is given the TextureView and the surface below; without a surface it can
        // decode but draws nothing.
        ttVideoEngine.setDisplayMode(binding.textureView, 0)
        BytePlusPlayerManager.setVideoCallback(ttVideoEngine, MyVideoEngineCallback(this))
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Releases any earlier Surface before wrapping the new texture, so only one
                // Surface is held at a time.
                playerSurface?.release()
                playerSurface = Surface(surface)
                ttVideoEngine.surface = playerSurface
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            // Unlinks the engine before releasing the Surface. Returning true lets the TextureView
            // release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                ttVideoEngine.surface = null
                playerSurface?.release()
                playerSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

        }
    }

    /**
     * Applies the same viewing-limit check as initPlayer, so an observer-triggered play can also
     * end in the error state.
     */
    override fun playVideo() {
        if (SPUtils.isLimitseeDrama()) {
            onErrorVideo("limit see drama")
            return
        }
        BytePlusPlayerManager.play(ttVideoEngine)
    }

    override fun pauseVideo() {
        BytePlusPlayerManager.pause(ttVideoEngine)
    }

    /**
     * Uses the play icon as the paused flag: onPauseVideo shows it and onPlayVideo hides it. This
     * toggle skips the viewing-limit check in playVideo.
     */
    override fun playOrPauseVideo() {
        if (binding.videoPlayImg.isVisible) {
            BytePlusPlayerManager.play(ttVideoEngine)
        } else {
            BytePlusPlayerManager.pause(ttVideoEngine)
        }
    }

    // region view control

    override val seekBar: SeekBar? get() {
        // Returning null here and below tells the base class that this screen has no seek bar or
        // progress text.
        return null
    }

    override val seekProgressTextView: Nothing? get() {
        return null
    }

    /**
     * The isAdded check stops engine callbacks that arrive after detach from touching the views.
     */
    override fun onPlayVideo() {
        if (!isAdded) return
        wrapPlayListener?.onPlayVideo()

        binding.ivCover.isVisible = false
        binding.videoPlayImg.isVisible = false
        binding.videoErrorView.isVisible = false
        binding.videoLoadPag.hide()
    }

    override fun onPauseVideo() {
        if (!isAdded || binding == null) return
        wrapPlayListener?.onPauseVideo()

        // Keeps the error view in place when a pause follows an error, instead of covering it with
        // the play icon.
        if (binding.videoErrorView.isVisible){
            return
        }
        binding.videoPlayImg.isVisible = true
        binding.videoErrorView.isVisible = false
        binding.videoLoadPag.hide()
    }

    override fun onPrepareVideo() {
        if (!isAdded) return
        wrapPlayListener?.onPrepareVideo()

        binding.videoPlayImg.isVisible = false
        binding.videoErrorView.isVisible = false
        binding.videoLoadPag.show()
        // The cover stays visible from prepare until the first playing state, so no black frame
        // shows while the engine loads.
        binding.ivCover.isVisible = true
    }

    override fun onErrorVideo(err: String) {
        super.onErrorVideo(err)
        if (!isAdded) return

        wrapPlayListener?.onErrorVideo(err)

        binding.videoPlayImg.isVisible = false
        binding.videoErrorView.isVisible = true
        binding.videoLoadPag.hide()
        binding.ivCover.isVisible = false

        // This replaces the retry listener set in initView, so after the first error a tap shows
        // the loader and goes through playVideo.
        binding.videoErrorView.setOnClickListener {
            binding.ivCover.isVisible = true
            binding.videoErrorView.isVisible = false
            binding.videoLoadPag.show()
            playVideo()
        }
    }

    /**
     * Moves the episode counter forward and resets the saved time, but pauses instead of loading
     * the next episode.
     */
    override fun onCompleteVideo() {
        epValue += 1
        videoPlayTime = 0
        pauseVideo()
    }

    // endregion view control

    override fun seekToProgress(progress: Int) {
        // Playback resumes only after the engine reports that the seek has finished, and only if
        // the fragment is still attached.
        BytePlusPlayerManager.seekTo(ttVideoEngine, progress) {
            if (isAdded) playVideo()
        }
    }

    override fun upsertHistory(time: Int) {
        if (isFeed) return
        viewModel.upsertHistory(drama, epValue, time)
        viewModel.updateCollect(drama, epValue)
    }

    /**
     * Releasing here ends the engine together with this fragment. The lazy engine is created in
     * initView, so it exists by this point.
     */
    override fun onDetach() {
        super.onDetach()
        BytePlusPlayerManager.release(ttVideoEngine)
    }

    /**
     * Maps engine events onto the fragment's hooks. It holds a direct, strong reference to the
     * fragment.
     */
    class MyVideoEngineCallback(
        videoPlayerMaster: BaseVideoPlayer<*, *>
    ) : VideoEngineCallback {
        companion object {
            const val TAG = "FragmentPlayerBytePlus"
        }

        val videoPlayerMasterRef: BaseVideoPlayer<*, *> = videoPlayerMaster

        override fun onPlaybackStateChanged(engine: TTVideoEngine?, playbackState: Int) {
            engine.toString()
            when (playbackState) {
                // playing
                1 -> {
                    videoPlayerMasterRef.onPlayVideo()
                }
                // paused
                2 -> {
                    videoPlayerMasterRef.onPauseVideo()
                }
                else -> {
                }
            }
        }

        override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
            engine.toString()
        }

        /**
         * Each tick stores the time for history and passes the time and duration to the base
         * class's progress handling, only while the fragment is attached.
         */
        override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine, currentPlaybackTime: Int) {
            BytePlusPlayerManager.getDuration(engine)
            engine.toString()
            if (videoPlayerMasterRef.isAdded) {
                videoPlayerMasterRef.apply {
                    cachePlayTime(currentPlaybackTime)
                    onProgressChange(currentPlaybackTime, BytePlusPlayerManager.getDuration(engine))
                }
            }
        }

        override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
            engine.toString()
        }

        override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
            engine.toString()
        }

        /**
         * Engine preparation shows the loader and cover through onPrepareVideo.
         */
        override fun onPrepare(engine: TTVideoEngine?) {
            engine.toString()
            videoPlayerMasterRef.onPrepareVideo()
        }

        /**
         * The first rendered frame triggers playVideo, which checks the viewing limit again before
         * playing.
         */
        override fun onRenderStart(engine: TTVideoEngine?) {
            engine.toString()
            videoPlayerMasterRef.playVideo()
        }

        override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
            engine.toString()
        }

        override fun onCompletion(engine: TTVideoEngine?) {
            engine.toString()
            videoPlayerMasterRef.onCompleteVideo()
        }

        /**
         * Only the numeric code reaches the error view, and tapping that view retries through
         * playVideo.
         */
        override fun onError(error: com.ss.ttvideoengine.utils.Error) {
            error.toString()
            videoPlayerMasterRef.onErrorVideo("error code = ${error.code}")
            return
        }

        override fun onBufferStart(what: Int, extra: Int, value: Int) {
        }

        override fun onBufferEnd(value: Int) {
        }

        override fun onSARChanged(num: Int, den: Int) {
        }

        override fun onPrepared(engine: TTVideoEngine) {
           engine.isSystemPlayer
           engine.toString()
        }
    }
}
