/*
 * Bridges two playback back ends, a TTVideoEngine and a PSSDK ShortPlayFragment, to a single
 * VideoPlayListener. The engine callback and the short-play page listener each turn their own
 * events into the same listener calls: state changes, progress, completion and errors. Both
 * callback objects are public properties so a caller can register them. startPlay and pausePlay
 * forward to whichever back end is set. Every forward is a safe call, so events that arrive before
 * a listener is set are dropped.
 */
package com.zenvovia.play.helper

import android.util.Log
import android.view.View

import com.bytedance.sdk.shortplay.api.EpisodeData
import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.zenvovia.play.MyApp
import com.zenvovia.play.manager.BytePlusPlayerManager
import com.zenvovia.play.views.PangleLoading
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.utils.Error

class VideoPlayControl() {
    private val TAG = "VideoPlayControl"
    /**
     * Only appears in log messages and starts at 1.
     */
    private var epvalue =1;
    var videoPlayListener: VideoPlayListener? = null

    var ttVideoEngine: TTVideoEngine? = null
    /**
     * Translates engine events into VideoPlayListener calls; nothing is forwarded while
     * videoPlayListener is null.
     */
    val bytePlusCallBack: VideoEngineCallback = object : VideoEngineCallback {
        override fun onPlaybackStateChanged(engine: TTVideoEngine?, playbackState: Int) {
            // State 1 is reported as play and 2 as pause; any other value is ignored.
            when (playbackState) {
                1 -> {

                    videoPlayListener?.onVideoPlay()
                }

                2 -> {
                    videoPlayListener?.onVideoPause()
                }

            }
        }

        override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine, currentTime: Int) {
            // The total comes from BytePlusPlayerManager for the same engine, so each update pairs
            // currentTime with that engine's duration.
            videoPlayListener?.onProgress(currentTime, BytePlusPlayerManager.getDuration(engine))
        }

        // onPrepare goes to onVideoPrepare and onPrepared goes to onPrePared, so the listener sees
        // the two phases separately.
        override fun onPrepare(engine: TTVideoEngine?) {
            Log.d(TAG, "onPrepare:$epvalue,"+engine)
            videoPlayListener?.onVideoPrepare()
        }

        override fun onPrepared(engine: TTVideoEngine) {
            Log.d(TAG, "onPrepared:$epvalue")
            videoPlayListener?.onPrePared()
        }

        override fun onReadyForDisplay(engine: TTVideoEngine?) {
            super.onReadyForDisplay(engine)
            Log.d(TAG, "onReadyForDisplay:$epvalue")
        }

        override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
        }

        override fun onRenderStart(engine: TTVideoEngine?) {
            Log.d(TAG, "onRenderStart: $epvalue")
        }

        override fun onCompletion(engine: TTVideoEngine?) {
            Log.d(TAG, "onCompletion: $epvalue")
            videoPlayListener?.onComplete()
        }

        override fun onError(error: Error) {
            // The code and description are joined with a comma, e.g. code 5 and "timeout" become
            // "5,timeout".
            videoPlayListener?.onPLayFail(error.code.toString()+","+error.description)
        }
    }

    var shortFragment: ShortPlayFragment? = null


    /**
     * Of the short-play page events, only progress, failure, played, completion and play-state
     * changes reach the VideoPlayListener.
     */
    var panglePlayListener: PSSDK.ShortPlayDetailPageListener = object : PSSDK.ShortPlayDetailPageListener {

        override fun onEnterImmersiveMode() {

        }

        override fun onExitImmersiveMode() {
        }

        override fun onProgressChange(shortPlay: ShortPlay, episodeIndex: Int, pos: Int, duration: Int) {
            // Both values are multiplied by 1000, e.g. pos 3 and duration 60 arrive as 3000 and
            // 60000, while the engine path forwards its values unscaled.
            videoPlayListener?.onProgress((pos * 1000), (duration * 1000))

        }

        // Supplies one PangleLoading view, built from MyApp.mInstance, as the player's extra
        // control view.
        override fun onObtainPlayerControlViews(): MutableList<View> {
            return mutableListOf(
                PangleLoading(MyApp.mInstance)
            )
        }

        // Returns false for every episode, and showAdIfNeed below does nothing.
        override fun isNeedBlock(shortPlay: ShortPlay?, episodeIndex: Int): Boolean {
            return false
        }

        override fun showAdIfNeed(shortPlay: ShortPlay?, episodeIndex: Int, listener: PSSDK.ShortPlayBlockResultListener?) {
        }

        override fun onPlayFailed(errInfo: PSSDK.ErrorInfo?): Boolean {
            // A null errInfo produces "null,null", because a null value is rendered as the text
            // "null" here.
            videoPlayListener?.onPLayFail(errInfo?.code.toString()+","+errInfo?.msg)
            // True is returned to PSSDK as this listener's answer for every failure.
            return true
        }

        override fun onShortPlayPlayed(shortPlay: ShortPlay?, episodeIndex: Int, episodeData: EpisodeData?) {
            videoPlayListener?.onVideoPlay()
        }

        override fun onVideoInfoFetched(shortPlay: ShortPlay?, episodeIndex: Int, videoPlayInfo: PSSDK.VideoPlayInfo?) {
        }

        override fun onVideoPlayCompleted(shortPlay: ShortPlay?, episodeIndex: Int) {
            videoPlayListener?.onComplete()
        }

        override fun onVideoPlayStateChanged(shortPlay: ShortPlay?, episodeIndex: Int, playbackState: Int) {
            // Uses the same mapping as the engine path: 2 means pause, 1 means play, and other
            // values are ignored.
            when (playbackState) {
                2 -> {
                    videoPlayListener?.onVideoPause()

                }

                1 -> {
                    videoPlayListener?.onVideoPlay()
                }
            }
        }

        override fun onItemSelected(
            episodeIndex: Int,
            type: PSSDK.ShortPlayDetailPageListener.ItemType?,
            mode: Int
        ) {
        }

        override fun onOverScroll(direction: Int) {

        }
    }

    /**
     * If both back ends are set, both are started.
     */
    fun startPlay() {
        if(ttVideoEngine != null) {
            ttVideoEngine?.play()
        }
        if(shortFragment !=null) {
            shortFragment?.startPlay()
        }
    }

    fun pausePlay() {
        if(ttVideoEngine != null) {
            ttVideoEngine?.pause()
        }
        if(shortFragment !=null) {
            shortFragment?.pausePlay()
        }
    }
    fun setVideoListener(listener: VideoPlayListener) {
        videoPlayListener = listener
    }

    /**
     * Only the engine is released; shortFragment and the listener reference are kept.
     */
    fun release() {
        ttVideoEngine?.release()
    }

    /**
     * The engine takes precedence: with an engine set, readiness is its isPrepared; otherwise a
     * set fragment counts as ready when visible; with neither set, the result is false.
     */
    fun isReadyForPlay(): Boolean {
        if(ttVideoEngine != null) {
            return ttVideoEngine?.isPrepared ?: false
        } else if(shortFragment !=null) {
            return  shortFragment!!.isVisible
        }
        return false
    }
}
