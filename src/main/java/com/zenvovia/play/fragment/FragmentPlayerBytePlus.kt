/*
 * Plays one drama episode in a TTVideoEngine drawn onto a TextureView, with BytePlusPlayerManager
 * making the engine calls. Engine events come back through MyVideoEngineCallback into the
 * onPlayVideo, onPauseVideo, onPrepareVideo, onErrorVideo and onCompleteVideo overrides, which
 * switch the cover, play icon, error view and loading animation. The isFeed flag, read from the
 * arguments, decides whether the description and watch-all entry are shown, whether history is
 * written and what happens when an episode ends. Watch-all opens ActivityPlayer for a result, and
 * the returned episode number either switches the source or resumes the current one at its saved
 * time.
 */
package com.zenvovia.play.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.beans.Eobjec
import com.zenvovia.play.beans.Fclue
import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.databinding.FragmentPlayerByteplusBinding
import com.zenvovia.play.helper.MMKVEpDetailHelper
import com.zenvovia.play.manager.BackAndFavorManager
import com.zenvovia.play.manager.BytePlusPlayerManager
import com.zenvovia.play.report.FeedReport
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.viewmodel.PlayerByteViewModel
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentPlayerBytePlus : BaseVideoPlayer<FragmentPlayerByteplusBinding, PlayerByteViewModel>() {
    /**
     * Filled in initView by matching the smed key from the arguments against the global drama
     * cache; stays null if no cached drama matches.
     */
    var drama: Lsourc? = null
    var epInfo: Eobjec? = null
    /**
     * Created on first access, from initPlayer or the result callback, and released in onDetach.
     */
    val ttVideoEngine by lazy { TTVideoEngine(context, 0) }
    companion object {
        const val TAG = "FragmentPlayerBytePlus"
        const val PARAM_DRAMA_DATA = "param_self_drama"
        const val PARAM_EP_DATA = "param_self_ep"
        const val PARAM_EP_FEED = "param_self_feed"
        /**
         * Only the drama's smed key goes into the arguments, so initView can restore the drama
         * only while it is still in the global cache.
         */
        fun newInstance(drama: Lsourc?, isFromFeed: Boolean = true): FragmentPlayerBytePlus {
            val fragment = FragmentPlayerBytePlus()
            val args = Bundle()
            args.putString(PARAM_DRAMA_DATA, drama?.smed)
            args.putBoolean(PARAM_EP_FEED, isFromFeed)
            fragment.arguments = args
            return fragment
        }
    }

    var isFeed = true
    /**
     * Registered as a property initializer so it exists before the fragment is started, which
     * AndroidX requires of registerForActivityResult.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result with no ep_value extra reads as 1, and a result with no data at all also
            // falls back to 1 on the next line.
            val value = result.data?.getIntExtra("ep_value", 1)
            val epInfo = value ?: 1
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // History is read off the main thread; with no saved row the resume point is
                    // 1, not 0.
                    val history = MyDatabase.getInstance().historyDao().getByCode(drama?.smed.toString(), 0)
                    val position = history?.currentPlayTime?:1

                    // A different episode number means the user picked another episode in the full
                    // player, so the source is switched; the same number only seeks and resumes.
                    if (epInfo != epValue) {
                        epValue = epInfo
                        val smed = drama?.smed ?: return@withContext
                        // The new episode is played only when its detail is cached; otherwise
                        // epValue changes but the engine keeps its old source.
                        if (MMKVEpDetailHelper.isCacheEp(smed)) {
                            val epDetail = MMKVEpDetailHelper.getEpDetail(smed)
                            // Episode numbers are 1-based, so episode 3 reads list index 2.
                            this@FragmentPlayerBytePlus.epInfo = epDetail?.eobjec?.get(epValue - 1)
                            this@FragmentPlayerBytePlus.epInfo?.eindep
                            val firstFclue = this@FragmentPlayerBytePlus.epInfo?.pfilm?.get(0)
                            firstFclue?.let {
                                // Engine and view calls move back to the main thread.
                                withContext(Dispatchers.Main) {
                                    binding.playBottomOpt.detail.text = getDetailSpannable(epValue, drama?.dper?:"")
                                    BytePlusPlayerManager.setUrl(ttVideoEngine, it.mmenti, it.frelat?:"")
                                    // Seeking is skipped for a non-positive saved time, so
                                    // playback starts from the beginning.
                                    if (position > 0) {
                                        BytePlusPlayerManager.seekTo(ttVideoEngine, position)
                                    }
                                    BytePlusPlayerManager.play(ttVideoEngine)
                                }
                            }
                        }

                    } else {
                        withContext(Dispatchers.Main) {
                            if (position > 0) {
                                BytePlusPlayerManager.seekTo(ttVideoEngine, position)
                            }
                            BytePlusPlayerManager.play(ttVideoEngine)
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns null, so this layout supplies no seek bar.
     */
    override val seekBar: SeekBar? get() {
        return null
    }

    /**
     * Returns null, so this layout supplies no progress text view.
     */
    override val seekProgressTextView: Nothing? get() {
        return null
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentPlayerByteplusBinding {
        return FragmentPlayerByteplusBinding.inflate(inflater)
    }

    override fun getViewModelClass(): Class<PlayerByteViewModel> {
        return PlayerByteViewModel::class.java
    }

    override fun initView() {
        lifecycleScope.launch {
            // Runs in a coroutine, so drama and isFeed are set after initView returns, not during
            // it.
            val smed: String? = arguments?.getString(PARAM_DRAMA_DATA)
            drama = MyApp.mInstance.globalViewModel.cacheDramas
                .firstOrNull { it.fetchCode() == smed }?.miniDrama
            val defFclue = this@FragmentPlayerBytePlus.drama?.fclue
            val value = arguments?.getBoolean(PARAM_EP_FEED)
            // A missing argument reads as null and so counts as feed; only an explicit false turns
            // feed mode off.
            isFeed = value != false
            // getOrNull yields null when epValue is outside the drama's list of sources.
            var firstFclue: Fclue? = defFclue?.getOrNull(epValue - 1)
            ImageLoader.load(drama?.pamoun?:"", binding.ivCover)
            if (isFeed) {
                showDesc()
                setDescValue()
            } else {
                showDesc(View.GONE)
                // In non-feed mode the episode comes from epInfo; while that is null, epValue
                // becomes 1 and firstFclue becomes null.
                epValue = epInfo?.eindep ?: 1
                firstFclue = epInfo?.pfilm?.get(0)
            }

            setSeekBarListener()
            // When the limit flag is set, no source is attached and the error view is shown
            // instead.
            if (!SPUtils.isLimitseeDrama()) {
                initPlayer(firstFclue)
            } else {
                onErrorVideo("limit see drama")
            }
            binding.playControlView.setOnClickListener {
                // Taps are ignored while the cover is up, which is the case from prepare until
                // playback starts.
                if (binding.ivCover.isVisible) return@setOnClickListener
                playOrPauseVideo()
            }
            // onErrorVideo later replaces this listener with its own retry handler.
            binding.videoErrorView.setOnClickListener {
                binding.ivCover.isVisible = true
                playVideo()
            }
            binding.playBottomOpt.likeView.setOnClickListener {
                lifecycleScope.launch {
                    // A failed result counts as false; the favor dialog appears only on a true
                    // result, pausing while it is open and resuming when it closes.
                    if (viewModel.likeOrNO(drama, epValue, "feed").getOrDefault(false)) {
                        activity?.let {
                            BackAndFavorManager.showFavorDialog(
                                it,
                                {
                                    pauseVideo()
                                },
                                { playVideo() })
                        }
                    }
                }
            }
            FeedReport.toSetPlayListener(this@FragmentPlayerBytePlus)
        }
    }

    override fun onResume() {
        super.onResume()
        // The limit check runs on every resume, so a limit set while paused shows the error view
        // instead of playing.
        if (SPUtils.isLimitseeDrama()) {
            onErrorVideo("limit see drama")
            return
        }
        playVideo()
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }


    override fun registerObserver() {
        lifecycleScope.launch {
            // A null value means the drama is not collected, which picks the white icon; any other
            // value picks the pink one.
            viewModel.getCollect(drama).collect {
                binding.playBottomOpt.like.setImageResource(if (it == null) R.drawable.icon_like_white else R.drawable.ic_like_pink)
            }
        }
    }

    private fun initPlayer(firstFclue: Fclue?, position: Int = 0) {
        BytePlusPlayerManager.setUrl(ttVideoEngine, firstFclue?.mmenti, firstFclue?.frelat?:"")
        ttVideoEngine.setDisplayMode(binding.textureView, 0)
        // The callback keeps a reference to this fragment and routes every engine event it handles
        // back into its overrides.
        BytePlusPlayerManager.setVideoCallback(ttVideoEngine, MyVideoEngineCallback(this))

        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            private var surf: Surface? = null

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int,
            ) {
                // A second texture can arrive without a destroy in between, so any earlier Surface
                // is released before the new one is wrapped.
                surf?.release()
                surf = Surface(surface)
                ttVideoEngine.setSurface(surf)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int,
            ) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // The engine is detached before the Surface is released, so it never renders into
                // a released Surface.
                ttVideoEngine.setSurface(null)
                surf?.release()
                surf = null

                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    override fun playVideo() {
        // Every play request, including the one from onRenderStart, checks the limit flag first.
        if (SPUtils.isLimitseeDrama()) {
            onErrorVideo("limit see drama")
            return
        }
        BytePlusPlayerManager.play(ttVideoEngine)
    }

    override fun pauseVideo() {
        BytePlusPlayerManager.pause(ttVideoEngine)
    }

    override fun playOrPauseVideo() {
        // The play icon is shown only in the paused state (see onPauseVideo), so it is used as the
        // state flag: visible resumes, hidden pauses.
        if (binding.videoPlayImg.isVisible) {
            BytePlusPlayerManager.play(ttVideoEngine)
        } else {
            BytePlusPlayerManager.pause(ttVideoEngine)
        }
    }

    override fun seekToProgress(progress: Int) {
        // Playback resumes after the seek completes, but only if the fragment is still attached.
        BytePlusPlayerManager.seekTo(ttVideoEngine, progress){
            if (!isAdded) return@seekTo
            playVideo()
        }
    }

    override fun onPlayVideo() {
        if (!isAdded) {
            return
        }
        super.onPlayVideo()
        getWrapPlayListener()?.onPlayVideo()
        binding.ivCover.isVisible = false
        binding.videoPlayImg.isVisible = false
        binding.videoErrorView.isVisible = false
        binding.videoLoadPag.hide()
    }

    override fun onPauseVideo() {
        if (!isAdded||binding ==null) {
            return
        }
        super.onPauseVideo()
        getWrapPlayListener()?.onPauseVideo()
        // When an error is showing, a pause keeps the error view and does not cover it with the
        // play icon.
        if (binding.videoErrorView.isVisible) return
        binding.videoPlayImg.isVisible = true
        binding.videoErrorView.isVisible = false
        binding.videoLoadPag.hide()
    }

    override fun onPrepareVideo() {
        if (!isAdded) {
            return
        }
        super.onPrepareVideo()
        getWrapPlayListener()?.onPrepareVideo()
        binding.videoPlayImg.isVisible = false
        binding.videoErrorView.isVisible = false
        // During preparation the cover and loading animation stay up until onPlayVideo hides them.
        binding.videoLoadPag.show()
        binding.ivCover.isVisible = true
    }

    override fun onErrorVideo(err: String) {
        if (!isAdded) {
            return
        }
        super.onErrorVideo(err)
        getWrapPlayListener()?.onErrorVideo(err)
        binding.videoPlayImg.isVisible = false
        binding.videoErrorView.isVisible = true
        binding.videoLoadPag.hide()
        binding.ivCover.isVisible = false
        // Retry hides the error view and restarts the engine on its current source; the cover
        // stays up until playback starts.
        binding.videoErrorView.setOnClickListener {
            binding.ivCover.isVisible = true
            binding.videoErrorView.isVisible = false
            binding.videoLoadPag.show()
            BytePlusPlayerManager.play(ttVideoEngine)
        }
    }

    override fun onCompleteVideo() {
        if (!isAdded) {
            return
        }
        super.onCompleteVideo()
        getWrapPlayListener()?.onCompleteVideo()
        activity?.let {
            if (isFeed) {
                // In feed mode the full player opens at the next episode, so finishing episode 4
                // opens episode 5.
                ActivityPlayer.start(it, drama?.smed, "feed_ep_done", epValue+1)
            } else {
                (it as ActivityPlayer).nextDrama()
            }
        }
    }


    override fun upsertHistory(position: Int) {
        // Feed playback writes no history and does not update the collect state.
        if (isFeed) return
        viewModel.upsertHistory(drama, epValue, position)
        // update like collect favor
        viewModel.updateCollect(drama, epValue)
    }


    override fun onDetach() {
        super.onDetach()
        // Releasing on detach ends the engine for this fragment; later calls on ttVideoEngine
        // would use a released engine.
        BytePlusPlayerManager.release(ttVideoEngine)
    }



    fun setDescValue() {
        binding.playBottomOpt.title.text = drama?.npart
        binding.playBottomOpt.detail.text = getDetailSpannable(epValue, drama?.dper?:"")
        binding.playBottomOpt.watchAllLayout.setOnClickListener {
            lifecycleScope.launch {
                val act = activity
                if (act != null) {
                    // The watch-all entry opens at the last saved episode, or episode 1 with no
                    // history, and passes the feed's current play time.
                    val epVal = MyDatabase.getInstance().historyDao().getByCode(drama?.smed.toString(), 0)?.currentEP?:1
                    val mIntent = ActivityPlayer.getIntent(act, drama?.smed.toString(), "watchAll", epVal, videoPlayTime)
                    launcher.launch(mIntent)
                    FeedReport.report_feed("watchAll")
                }
            }
        }
    }

    /**
     * Shows or hides the title, detail and watch-all entry together; initView passes GONE outside
     * feed mode.
     */
    fun showDesc(visibility: Int = View.VISIBLE) {
        binding.playBottomOpt.title.visibility = visibility
        binding.playBottomOpt.detail.visibility = visibility
        binding.playBottomOpt.watchAllLayout.visibility = visibility
    }

    class MyVideoEngineCallback (val videoPlayerMasterRef: BaseVideoPlayer<*, *>)
        : VideoEngineCallback {

        companion object {
            const val TAG = "FragmentPlayerBytePlus"
        }

        override fun onPlaybackStateChanged(p0: TTVideoEngine?, p1: Int) {
            // State 1 maps to play and 2 to pause; every other state is ignored.
            when(p1){
                1-> videoPlayerMasterRef.onPlayVideo()
                2->videoPlayerMasterRef.onPauseVideo()
            }
        }

        override fun onLoadStateChanged(p0: TTVideoEngine?, p1: Int) {
        }

        override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine, curTime: Int) {
            // The duration is read before the attachment check, but nothing is reported once the
            // fragment is detached.
            val totalTime = BytePlusPlayerManager.getDuration(engine)
            if (!videoPlayerMasterRef.isAdded) return
            videoPlayerMasterRef.cachePlayTime(curTime)
            videoPlayerMasterRef.onProgressChange(curTime, totalTime)

        }

        override fun onBufferStart(p0: Int, p1: Int, p2: Int) {
        }

        override fun onVideoSizeChanged(p0: TTVideoEngine?, p1: Int, p2: Int) {
        }

        override fun onBufferingUpdate(p0: TTVideoEngine?, p1: Int) {
        }

        override fun onBufferEnd(p0: Int) {
        }

        override fun onPrepare(e: TTVideoEngine?) {
            videoPlayerMasterRef.onPrepareVideo()
        }

        override fun onPrepared(sender: TTVideoEngine) {
            // Each prepared source writes a history entry at position 0, and upsertHistory skips
            // it in feed mode.
            videoPlayerMasterRef.upsertHistory(0)
        }

        override fun onRenderStart(p0: TTVideoEngine?) {
            // The first rendered frame triggers playVideo, which still honors the limit flag.
            videoPlayerMasterRef.playVideo()
        }

        override fun onStreamChanged(p0: TTVideoEngine?, p1: Int) {
        }

        override fun onSARChanged(p0: Int, p1: Int) {
        }

        override fun onCompletion(p0: TTVideoEngine?) {
            videoPlayerMasterRef.onCompleteVideo()
        }

        override fun onError(error: com.ss.ttvideoengine.utils.Error) {
            // The engine error code is put into the message that onErrorVideo receives.
            videoPlayerMasterRef.onErrorVideo("error code = ${error.code}")
        }
    }

}
