/*
 * Plays one cached drama by hosting the ShortPlay SDK detail fragment as a child, and starts or
 * pauses it by comparing its own position with a selected position shared through an
 * activity-scoped view model. initView finds the drama by its code, shows its cover, and builds
 * the player either right away or when the observer sees its position selected. The nested
 * listener forwards SDK playback callbacks into BaseVideoPlayer hooks, which land back in this
 * fragment's overrides. History is only written when isFeed is false.
 */
package com.zenvovia.play.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.shortplay.api.EpisodeData
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.databinding.FragmentPlayNocontrolBinding
import com.zenvovia.play.utils.ImageLoader
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.viewmodel.PlayerPangleViewModel
import com.zenvovia.play.viewmodel.RecomBottomViewModel
import com.zenvovia.play.viewmodel.TestViewModel
import com.zenvovia.play.views.PangleLoading
import kotlinx.coroutines.launch

class FragmentBackRecomPlayerPangle : BaseVideoPlayer<FragmentPlayNocontrolBinding, PlayerPangleViewModel>() {
    var fragment: ShortPlayFragment? = null
    var shortPlay: ShortPlay? = null
    /**
     * Replaced in initView by the argument value; -1 when there are no arguments, 0 when the key
     * is absent.
     */
    var position: Int = 1
    /**
     * Nothing shown sets this to false, so upsertHistory returns early here unless another caller
     * changes it.
     */
    var isFeed: Boolean = true
    private val shareViewModel: TestViewModel by activityViewModels()
    var recomViewModel: RecomBottomViewModel? = null

    override fun initView() {
        recomViewModel = ViewModelProvider(this)[RecomBottomViewModel::class.java]
        lifecycleScope.launch {
            val code = arguments?.getString(PARAM_VIDEO_DATA)
            position = arguments?.getInt(PARAM_VIDEO_POSITION) ?: -1
            // newInstance stores shortPlay?.id.toString(), so a null drama is stored as "null".
            // When no cached drama matches, shortPlay stays null and initPlayer adds no player.
            shortPlay = MyApp.mInstance.globalViewModel.cacheDramas.firstOrNull { it.fetchCode() == code }?.shortPlay
            val coverImage = shortPlay?.coverImage
            ImageLoader.load(coverImage, binding.ivCover)
            setSeekBarListener()
            // Builds the player at once if this page is already selected. LiveData then delivers
            // the current value to the new observer, which takes the startPlay branch because
            // fragment is already set.
            if (shareViewModel.backSelectPosition.value == position){
                initPlayer()
            }
            shareViewModel.backSelectPosition.observe(this@FragmentBackRecomPlayerPangle, Observer {
                // A null or different position pauses the player, so only the page whose position
                // matches keeps playing.
                if (it != null && it == position){
                    if(fragment != null){
                        fragment?.startPlay()
                    }else{
                        initPlayer()
                    }
                }else{
                    fragment?.pausePlay()
                }
            })
            // Posted so the scale is applied after the container has been laid out, enlarging it
            // 1.45 times on both axes.
            binding.playContent.post {
                binding.playContent.scaleX = 1.45f;
                binding.playContent.scaleY = 1.45f;
            }
        }
    }

    override fun onPause() {
        super.onPause()
        fragment?.pausePlay()
    }

    override fun onPlayVideo() {
        binding.ivCover.visibility = View.GONE
        binding.videoLoadPag.hide()
    }

    override fun onCompleteVideo() {
        // Moves to the next episode index and clears the play time, so a later initPlayer starts
        // there through startPlayIndex(epValue).
        epValue += 1
        videoPlayTime = 0
        fragment?.pausePlay()
    }

    override fun seekToProgress(progress: Int) {
        // Progress arrives in milliseconds and the SDK takes whole seconds, so 12500 becomes 12
        // and the remainder is dropped.
        fragment?.setCurrentPlayTimeSeconds(progress / 1000)
        fragment?.startPlay()
    }

    override fun upsertHistory(time: Int) {
        if (isFeed)
            return
        viewModel.upsertHistory(shortPlay, epValue, time)
        viewModel.updateCollect(shortPlay, epValue)
    }

    fun initPlayer(curPlayTime: Int = 0) {

        // Checked before the loading view is shown, so a limited user gets the error path with no
        // spinner.
        if (SPUtils.isLimitseeDrama()) {
            onErrorVideo("limit see drama")
            return
        }

        binding.videoLoadPag.show()
        val config = PSSDK.DetailPageConfig.Builder()
            .displayTextColor(1, Color.WHITE)
            .displayTextSize(1, 22)
            .displayTextFont(1, null)
            .displayTextVisibility(2, false)
            .displayTextVisibility(3, false)
            .displayBottomExtraView(false)
            .hideLeftTopCloseAndTitle(true, null)
            .displayProgressBar(false)
            .startPlayIndex(epValue)
            .playSingleItem(true)
        // Only a positive time sets a resume point; the default 0 starts the episode from its
        // beginning.
        if (curPlayTime > 0){
            config.startPlayAtTimeSeconds(curPlayTime)
        }

        shortPlay?.let {
            // Each call creates a new SDK fragment and replaces whatever occupies play_content.
            // commitAllowingStateLoss lets the commit happen even after state has been saved.
            fragment = PSSDK.createDetailFragment(it, config.build(), ShortPlayDetailPageListener(this))
            fragment?.let { content ->
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.play_content, content)
                    .commitAllowingStateLoss()
            }
        }

    }

    override fun getViewModelClass(): Class<PlayerPangleViewModel> {
        return PlayerPangleViewModel::class.java
    }

    /**
     * Returns null so the base player has no seek bar to drive.
     */
    override val seekBar: SeekBar? get() {
        return null
    }

    override val seekProgressTextView: Nothing? get() {
        return null
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentPlayNocontrolBinding {
        return FragmentPlayNocontrolBinding.inflate(inflater)
    }

    companion object {
        const val PARAM_VIDEO_DATA = "param_video_data"
        const val PARAM_VIDEO_POSITION = "param_video_position"
        const val TAG = "FragmentBackRecomPlayerPangle"

        /**
         * The drama is passed as its id string and is looked up again in the global cache in
         * initView.
         */
        fun newInstance(shortPlay: ShortPlay?, index: Int) =
            FragmentBackRecomPlayerPangle().apply {
                arguments = Bundle().apply {
                    putString(PARAM_VIDEO_DATA, shortPlay?.id.toString())
                    putInt(PARAM_VIDEO_POSITION, index)
                }
            }
    }

    class ShortPlayDetailPageListener(videoPlayerMaster: BaseVideoPlayer<*, *>) : PSSDK.ShortPlayDetailPageListener {
        /**
         * Holds a strong reference to the player fragment for as long as the SDK keeps this
         * listener.
         */
        val videoPlayerMasterRef: BaseVideoPlayer<*, *> = videoPlayerMaster

        override fun isNeedBlock(shortPlay: ShortPlay, index: Int): Boolean {
            return false
        }

        override fun showAdIfNeed(
            shortPlay: ShortPlay,
            index: Int,
            listener: PSSDK.ShortPlayBlockResultListener
        ) {
        }

        override fun onShortPlayPlayed(
            shortPlay: ShortPlay,
            index: Int,
            episodeData: EpisodeData?
        ) {
            // Records history with time 0 as soon as an episode starts; in feed mode upsertHistory
            // ignores it.
            videoPlayerMasterRef.playVideo()
            shortPlay.id
            videoPlayerMasterRef.upsertHistory(0)

        }

        override fun onProgressChange(
            shortPlay: ShortPlay,
            index: Int,
            currentTime: Int,
            totalDuration: Int
        ) {
            // Skips updates once the player is detached. The SDK reports seconds and the base
            // class takes milliseconds, so 7 of 60 becomes 7000 of 60000.
            if (videoPlayerMasterRef.isAdded) {
                videoPlayerMasterRef.cachePlayTime(currentTime)
                videoPlayerMasterRef.onProgressChange(currentTime * 1000, totalDuration * 1000)
            }
        }

        override fun onVideoPlayCompleted(shortPlay: ShortPlay, index: Int) {
            shortPlay.toString()
            videoPlayerMasterRef.onCompleteVideo()
        }

        override fun onVideoPlayStateChanged(
            shortPlay: ShortPlay,
            index: Int,
            state: Int
        ) {
            shortPlay.toString()
            // Only states 1 and 2 are mapped to play and pause hooks; any other value is ignored.
            when (state) {
                1 -> {
                    videoPlayerMasterRef.onPlayVideo()
                }

                2 -> {
                    videoPlayerMasterRef.onPauseVideo()
                }
            }
        }

        override fun onItemSelected(
            shortPlay: Int,
            itemType: PSSDK.ShortPlayDetailPageListener.ItemType,
            index: Int
        ) {
        }

        override fun onPlayFailed(errorInfo: PSSDK.ErrorInfo): Boolean {
            errorInfo.toString()
            // A null message is passed on as an empty string. The method returns true only when
            // the error code is 10011.
            videoPlayerMasterRef.onErrorVideo(errorInfo.msg ?: "")
            return errorInfo.code == 10011
        }

        override fun onOverScroll(direction: Int) {
        }

        override fun onEnterImmersiveMode() {
        }

        override fun onExitImmersiveMode() {
        }

        override fun onVideoInfoFetched(
            shortPlay: ShortPlay,
            index: Int,
            videoPlayInfo: PSSDK.VideoPlayInfo
        ) {
            shortPlay.toString()
        }

        override fun onObtainPlayerControlViews(): MutableList<View> {
            // Hands the SDK a single loading view built with the application instance as its
            // context.
            return arrayListOf(PangleLoading(MyApp.mInstance))
        }

    }

}
