/*
 * Embeds the short-play SDK's detail player in a fragment and connects it to the shared
 * BaseVideoPlayer behaviour. initView reads a drama id, episode and feed flag from the arguments
 * and finds the drama in the app's cached list. initPlayer then builds a single-episode
 * ShortPlayFragment in player_container, and the nested listener sends progress, play state,
 * completion, errors and first display back to this fragment. In feed mode the title, description
 * and a "watch all" button are shown; that button opens ActivityPlayer for a result, and the
 * result chooses the episode and position to resume here.
 */
package com.zenvovia.play.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.shortplay.api.EpisodeData
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.databinding.FragmentPlayerPangleBinding
import com.zenvovia.play.manager.BackAndFavorManager
import com.zenvovia.play.report.FeedReport
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.viewmodel.PlayerPangleViewModel
import com.zenvovia.play.views.PangleLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class FragmentPlayerPangle  : BaseVideoPlayer<FragmentPlayerPangleBinding, PlayerPangleViewModel>() {

    companion object{
        const val TAG = "FragmentPlayerPangle"
        const val PARAM_VIDEO_DATA = "param_video_data"
        const val PARAM_VIDEO_FEED = "param_video_feed"
        const val PARAM_VIDEO_EP = "param_video_index"

        /**
         * Only the play's id is stored, as a string, so initView can find the drama only if it is
         * in cacheDramas; a null play stores the text "null".
         */
        fun newInstance(play: ShortPlay?, ep:Int = 1, feed:Boolean = true): FragmentPlayerPangle {
            val fragment = FragmentPlayerPangle()
            val args = Bundle()
            args.putString(PARAM_VIDEO_DATA, play?.id.toString())
            args.putInt(PARAM_VIDEO_EP, ep)
            args.putBoolean(PARAM_VIDEO_FEED, feed)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Set in initView from the cached list; it stays null when no cached drama matches, and then
     * initPlayer builds no player.
     */
    private var shortPlay: ShortPlay?=null
    /**
     * Replaced every time initPlayer builds a new SDK player.
     */
    private var fragment: ShortPlayFragment?=null
    //是否是feed
    private var isFeed = true


    /**
     * While the viewing limit is set, resuming reports an error instead of restarting playback.
     */
    override fun onResume() {
        super.onResume()
        if (SPUtils.isLimitseeDrama){
            onErrorVideo("limit see drama")
        }else{
            fragment?.startPlay()
        }
    }

    /**
     * This player gives the base class no seek bar and no progress text view.
     */
    override val seekBar: SeekBar? = null
    override val seekProgressTextView: Nothing? = null

    override fun onPause() {
        super.onPause()
        fragment?.pausePlay()
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentPlayerPangleBinding= FragmentPlayerPangleBinding.inflate(inflater)

    override fun getViewModelClass(): Class<PlayerPangleViewModel> = PlayerPangleViewModel::class.java

    override fun initView() {
        lifecycleScope.launch {
            // The first cached drama whose fetchCode equals the argument string wins.
            shortPlay = MyApp.mInstance.globalViewModel.cacheDramas.firstOrNull { it.fetchCode() == arguments?.getString(PARAM_VIDEO_DATA) }?.shortPlay
            // Falls back to episode 1 when there are no arguments.
            epValue = arguments?.getInt(PARAM_VIDEO_EP)?:1
            // Missing arguments give null, and null != false, so feed mode is the default.
            isFeed = arguments?.getBoolean(PARAM_VIDEO_FEED) != false

            if (isFeed){
                showDesc()
                setDescValue()
            }else{
                showDesc(View.GONE)
            }
            setSeekBarListener()

            // The player is built only when the viewing limit is off; otherwise the error path
            // runs instead.
            if (!SPUtils.isLimitseeDrama){
                initPlayer()
            }else{
                onErrorVideo("limit see drama")
            }
            binding.playBottomOpt.likeView.setOnClickListener {
                lifecycleScope.launch {
                    // The favourite dialog opens only when likeOrNO succeeds and returns true.
                    // Playback pauses while the dialog is up and resumes when it closes.
                    if (viewModel.likeOrNO(shortPlay,epValue,"feed").getOrDefault(false)){
                        (this@FragmentPlayerPangle.activity)?.let { current ->
                            BackAndFavorManager.showFavorDialog(current,{
                                pauseVideo()
                            },{
                                playVideo()
                            })
                        }
                    }
                }
            }
            FeedReport.toSetPlayListener(this@FragmentPlayerPangle)
        }
    }

    override fun registerObserver() {
        lifecycleScope.launch {
            // A non-null collect record means the drama is favourited, which shows the pink icon.
            viewModel.getCollect(shortPlay).collect{
                binding.playBottomOpt.like.setImageResource(
                    if (it != null) R.drawable.ic_like_pink else R.drawable.icon_like_white
                )
            }
        }
    }

    override fun upsertHistory(time:Int) {
        // History and collect records are written only outside feed mode.
        if (isFeed)return
        viewModel.upsertHistory(shortPlay,epValue,time)
        viewModel.updateCollect(shortPlay,epValue)
    }

    /**
     * In feed mode, finishing episode 3 opens ActivityPlayer at episode 4. Otherwise the host
     * activity must be an ActivityPlayer, because it is cast to one.
     */
    override fun onCompleteVideo() {
        if(isAdded){
            activity?.let {
                if (isFeed){
                    ActivityPlayer.start(it,shortPlay?.id.toString(), "feed_ep_done", epValue + 1)
                }else{
                    (it as ActivityPlayer).nextDrama()
                }
            }
        }

    }

    override fun seekToProgress(progress: Int) {
        // Progress arrives in milliseconds and integer division turns it into seconds, so 65500
        // becomes 65.
        fragment?.setCurrentPlayTimeSeconds(progress/1000)
        fragment?.startPlay()
    }

    /**
     * The launcher is a property initializer, because registerForActivityResult must be called
     * before the fragment is created. On RESULT_OK the database is read on the IO dispatcher and
     * the UI is updated on Main.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO){
                    val info = MyDatabase.getInstance().historyDao().getByCode(shortPlay?.id.toString(), 1)
                    // This saved position is in seconds and falls back to 1 when there is no
                    // record.
                    val currentPlayer = info?.currentPlayTime ?: 1
                    val currentEP = result.data?.getIntExtra("ep_value",1) ?: 1
                    withContext(Dispatchers.Main){
                        // A different episode rebuilds the player at the saved position and
                        // refreshes the description. The same episode only seeks the existing
                        // player.
                        if (currentEP != epValue){
                            epValue = currentEP
                            binding.playBottomOpt.detail.setText(getDetailSpannable(epValue, shortPlay?.desc ?: ""))
                            initPlayer(currentPlayer)
                        }else{
                            fragment?.setCurrentPlayTimeSeconds(currentPlayer)
                        }
                    }
                }
            }
        }
    }

    private fun setDescValue(){
        binding.playBottomOpt.title.setText(shortPlay?.title)
        binding.playBottomOpt.detail.setText(getDetailSpannable(epValue, shortPlay?.desc ?: ""))
        binding.playBottomOpt.watchAllLayout.setOnClickListener{

            lifecycleScope.launch {
                val it = this@FragmentPlayerPangle.activity ?: return@launch
                // The episode comes from the stored history, but the position comes from this
                // fragment's cached play time.
                val history = MyDatabase.getInstance().historyDao().getByCode(shortPlay?.id.toString(), 1)
                val currentEP = history?.currentEP ?: 1
                val currentPlayer = videoPlayTime

                val intent = ActivityPlayer.getIntent(it, shortPlay?.id.toString(), "watchAll", currentEP,currentPlayer)
                launcher.launch(intent)
                FeedReport.report_feed("watchAll")
            }

        }
    }

    /**
     * The title, description and watch-all button are always shown or hidden together.
     */
    private fun showDesc(visible:Int = View.VISIBLE){
        binding.playBottomOpt.title.visibility = visible
        binding.playBottomOpt.detail.visibility = visible
        binding.playBottomOpt.watchAllLayout.visibility = visible
    }

    fun initPlayer(currentTime:Int = 0){
        // The episode start comes from epValue, so epValue must be set before this runs.
        val config = PSSDK.DetailPageConfig.Builder()
            .displayTextColor(1, 0xFFFFFFFF.toInt())
            .displayTextSize(1, 22).displayTextFont(1,
                null)
            .displayTextVisibility(2,false)
            .displayTextVisibility(3,false)
            .displayBottomExtraView(false)  //隐藏默认底部点赞、分享、倍速 View，如果使用自定义button则需隐藏
            .hideLeftTopCloseAndTitle(true, null)
            .displayProgressBar(false)
            .startPlayIndex(epValue)
            .playSingleItem(true)//是否只播放指定剧集，true：播放完成后不自动播放下一集
        // The default of 0 means no start time is applied, so playback begins at the start of the
        // episode.
        if (currentTime > 0){
            config.startPlayAtTimeSeconds(currentTime)
        }

        shortPlay?.let{
            // Replacing the container swaps out any earlier player. commitAllowingStateLoss lets
            // the swap happen after state has been saved, for example from an activity result.
            fragment = PSSDK.createDetailFragment(it,config.build(), ShortPlayDetailPageListener(this))
            fragment?.let { his ->
                childFragmentManager.beginTransaction().replace(R.id.player_container, his).commitAllowingStateLoss()
            }
        }
    }

    class ShortPlayDetailPageListener : PSSDK.ShortPlayDetailPageListener {
        /**
         * A strong reference to the hosting player, which gets every callback.
         */
        private val videoPlayerMasterRef: BaseVideoPlayer<*, *>

        constructor(videoPlayerMaster: BaseVideoPlayer<*,*>) {
            this.videoPlayerMasterRef = videoPlayerMaster
        }

        override fun onProgressChange(shortPlay: ShortPlay, i: Int, i2: Int, i3: Int) {
            // The SDK values are scaled by 1000 before they reach onProgressChange, the same
            // millisecond scale that seekToProgress divides back down.
            if (videoPlayerMasterRef.isAdded) {
                videoPlayerMasterRef.cachePlayTime(i2) //记录当前播放进度
                videoPlayerMasterRef.onProgressChange(i2 * 1000, i3 * 1000)
            }
        }


        override fun onVideoPlayStateChanged(shortPlay: ShortPlay, i: Int, i2: Int) {
            // 1: playing, 2: paused
            if (i2 == 1) {
                videoPlayerMasterRef.onPlayVideo()
            } else if (i2 == 2) {
                videoPlayerMasterRef.onPauseVideo()
            }
        }

        override fun onVideoPlayCompleted(shortPlay: ShortPlay, i: Int) {
            videoPlayerMasterRef.onCompleteVideo()
        }

        override fun onVideoInfoFetched(shortPlay: ShortPlay, i: Int, videoPlayInfo: PSSDK.VideoPlayInfo) {
        }


        override fun isNeedBlock(shortPlay: ShortPlay, i: Int): Boolean {
            // No episode is ever blocked.
            return false
        }

        override fun showAdIfNeed(
            shortPlay: ShortPlay,
            i: Int,
            shortPlayBlockResultListener: PSSDK.ShortPlayBlockResultListener
        ) {
        }

        override fun onObtainPlayerControlViews(): List<View> {
            // 由于 View 只能添加到一个窗口中，建议每次获取均返回新的 View
            val list = ArrayList<View>()
            // A new loading view is built on each call from the application instance.
            list.add(PangleLoading(MyApp.mInstance))
            return list
        }

        override fun onEnterImmersiveMode() {
        }

        override fun onExitImmersiveMode() {
        }

        override fun onOverScroll(i: Int) {
        }


        override fun onPlayFailed(errorInfo: PSSDK.ErrorInfo): Boolean {
            // A null SDK message is passed on as an empty string.
            videoPlayerMasterRef.onErrorVideo(errorInfo.msg?:"")

            // true only for error code 10011
            return errorInfo.code == 10011
        }

        override fun onShortPlayPlayed(shortPlay: ShortPlay, i: Int, playerData: EpisodeData?) {
            //界面显示播放后回调
            videoPlayerMasterRef.playVideo()

            val vidCode = shortPlay.id

            videoPlayerMasterRef.upsertHistory(0)
        }

        /**
         * Item selection is ignored.
         */
        override fun onItemSelected(i: Int, type: PSSDK.ShortPlayDetailPageListener.ItemType, i2: Int) {
        }

    }

}
