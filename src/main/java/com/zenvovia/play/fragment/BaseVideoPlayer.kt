/*
 * A base fragment for video players. It tracks the playback position and duration, drives a seek
 * bar and its time label, and passes playback state and progress on to registered listeners.
 * Subclasses supply the seek bar, the label, the real seek and the history write. Player callbacks
 * feed it through cachePlayTime, onProgressChange and the on*Video hooks. setSeekBarListener must
 * be called to wire up dragging. onPause saves videoPlayTime through upsertHistory, and
 * onDestroyView drops the state listeners but keeps the progress listeners.
 */
package com.zenvovia.play.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.zenvovia.play.R
import com.zenvovia.play.base.BaseVMFragment
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.helper.WrapPlayListener
import com.zenvovia.play.utils.TextUtils
import com.zenvovia.play.utils.VideoPlayState
import com.zenvovia.play.utils.ext.toPx

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BaseVideoPlayer<VB : ViewBinding, VM : BaseViewModel> : BaseVMFragment<VB, VM>() {

    /**
     * Playback position used for history and state events; getProgressPercent divides it by the
     * duration in milliseconds, so it is read as milliseconds.
     */
    var videoPlayTime = 0
    /**
     * Whole seconds, from onProgressChange, e.g. 180500 ms gives 180.
     */
    var videoDurationSeconds = 0
    /**
     * While true, onProgressChange stops moving the bar, so player updates do not fight the user's
     * drag, and the label shows the dragged time.
     */
    private var isSeekBarBeTouching = false
    @JvmField var wrapPlayListener: WrapPlayListener? = null
    fun getWrapPlayListener() = wrapPlayListener
    fun setWrapPlayListener(listener: WrapPlayListener?) { wrapPlayListener = listener }
    /**
     * Default episode number passed with state and error events when no episode is given.
     */
    var epValue = 1
    private val videoStateListeners = mutableListOf<VideoStateListener>()
    private val progressListeners = mutableListOf<ProgressListener>()
    var parentFragmentListener: OnParentFragmentReadyListener? = null

    interface VideoStateListener {
        fun onVideoStateChanged(state: VideoPlayState, episode: Int = 1, playTime: Int = 0, extra: Int = 0)
        fun onVideoError(err: String, episode: Int = 1)
    }

    interface ProgressListener {
        fun onProgressChanged(percentage: Int, currentMs: Int, durationMs: Int)
    }

    interface OnParentFragmentReadyListener {
        fun onParentFragmentReady(fragment: Fragment)
    }

    abstract val seekBar: SeekBar?
    abstract val seekProgressTextView: TextView?
    abstract fun seekToProgress(progress: Int)
    abstract fun upsertHistory(playTime: Int): Unit

    open fun playOrPauseVideo() {

    }

    open fun playVideo() {

    }

    open fun pauseVideo() {

    }

    open fun setRewardMarkersVisibility(marker1Visible: Boolean, marker2Visible: Boolean, marker3Visible: Boolean) {

    }

    /**
     * Adding the same listener twice is ignored, so each listener is called once per update.
     */
    fun addProgressListener(listener: ProgressListener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener)
        }
    }

    fun removeProgressListener(listener: ProgressListener) {
        progressListeners.remove(listener)
    }

    fun notifyProgressChanged(percentage: Int, currentMs: Int, durationMs: Int) {
        progressListeners.forEach { it.onProgressChanged(percentage, currentMs, durationMs) }
    }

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
     * Defaults come from epValue and videoPlayTime as they are at the time of the call.
     */
    fun notifyVideoStateChanged(state: VideoPlayState, episode: Int = epValue, playTime: Int = videoPlayTime, extra: Int = 0) {
        videoStateListeners.forEach { it.onVideoStateChanged(state, episode, playTime, extra) }
    }

    fun notifyVideoError(err: String, episode: Int = epValue) {
        videoStateListeners.forEach { it.onVideoError(err, episode) }
    }

    /**
     * Saves the last cached position whenever the fragment pauses; the write runs in a coroutine
     * instead of blocking onPause.
     */
    override fun onPause() {
        super.onPause()
        MainScope().launch {
            upsertHistory(videoPlayTime)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only state listeners are cleared here; progress listeners stay until removed.
        clearVideoStateListeners()
    }

    /**
     * Builds "episode label丨detail", with only the label and separator in bold white; their length
     * bounds both spans.
     */
    fun getDetailSpannable(epValue: Int, detail: String): SpannableString {
        val epStr = resources.getString(R.string.ep_point, epValue) + "丨"
        val detailStr = epStr + detail
        return SpannableString(detailStr).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, epStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.WHITE), 0, epStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Starts with the bar disabled; the first onProgressChange call enables it, so it cannot be
     * dragged before a duration is known.
     */
    fun setSeekBarListener() {
        seekBar?.let { seekBar ->
            seekBar.isEnabled = false
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) refreshSeekProgressText()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    seekBar ?: return
                    activity ?: return
                    isSeekBarBeTouching = true
                    refreshSeekProgressText()
                    // Dragging switches to the active drawables and a 16px top padding; the stop
                    // handler goes back to 21px and the normal drawables.
                    seekBar.updatePadding(left = 5f.toPx(), top = 16f.toPx(), right = 5f.toPx(), bottom = 16f.toPx())
                    seekBar.progressDrawable =
                        ContextCompat.getDrawable(activity!!, R.drawable.seekbar_progress_active)
                    seekBar.thumb = ContextCompat.getDrawable(activity!!, R.drawable.seekbar_thumb_active)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (!isAdded) return
                    seekBar ?: return
                    val activity = activity
                    if (activity != null) {
                        isSeekBarBeTouching = false
                        refreshSeekProgressText()
                        seekBar.updatePadding(left = 5f.toPx(), top = 21f.toPx(), right = 5f.toPx(), bottom = 16f.toPx())
                        seekBar.progressDrawable =
                            ContextCompat.getDrawable(activity, R.drawable.seekbar_progress)
                        seekBar.thumb = ContextCompat.getDrawable(activity, R.drawable.seekbar_thumb)
                    }
                    // Releasing below max seeks there; releasing at max counts as completion
                    // instead of seeking to the very end.
                    if (seekBar.progress < seekBar.max) {
                        seekToProgress(seekBar.progress)
                    } else {
                        onCompleteVideo()
                    }
                }
            })
        }
    }

    fun cachePlayTime(time: Int) {
        videoPlayTime = time
    }

    /**
     * Both values are in milliseconds. The bar's max is set to the duration, so progress maps one
     * to one; e.g. 45000 of 180000 gives 25 percent to the progress listeners. A zero duration
     * gives 0 instead of dividing by zero. Updates are skipped while the fragment is not resumed.
     */
    fun onProgressChange(currentPosition: Int, totalDuration: Int) {
        if (!isAdded || !isResumed) return
        seekBar?.let {
            videoDurationSeconds = totalDuration / 1000
            it.isEnabled = true
            if (!isSeekBarBeTouching) {
                if (it.max != totalDuration) {
                    it.max = totalDuration
                }
                it.progress = currentPosition
                notifyProgressChanged(
                    if (totalDuration > 0) (currentPosition.toFloat() / totalDuration * 100).toInt() else 0,
                    currentPosition,
                    totalDuration
                )
            }
        }
    }

    fun refreshSeekProgressText() {
        if (!isAdded) return
        val seekBar = seekBar ?: return
        val seekProgressTextView = seekProgressTextView ?: return
        // Scales bar progress to seconds, e.g. progress 90000 of max 180000 with 180 seconds gives
        // 90; the label is cleared when not dragging or when the duration is unknown.
        if (isSeekBarBeTouching && videoDurationSeconds > 0 && seekBar.max > 0) {
            val touchSeconds = (seekBar.progress.toFloat() * videoDurationSeconds / seekBar.max).toInt()
            seekProgressTextView.text = TextUtils.getSpannableString(
                "（" + TextUtils.formatSecondsToMMSS(touchSeconds) + "）" + " / " +
                        TextUtils.formatSecondsToMMSS(videoDurationSeconds),
                Color.parseColor("#00E983")
            )
        } else {
            seekProgressTextView.text = ""
        }
    }

    open fun onPlayVideo() {
        notifyVideoStateChanged(VideoPlayState.PLAYING)
    }

    open fun onPauseVideo() {
        notifyVideoStateChanged(VideoPlayState.PAUSED)
    }

    open fun onPrepareVideo() {
        notifyVideoStateChanged(VideoPlayState.PREPARING)
    }

    /**
     * Errors send the message first, then the ERROR state, and lock the bar until the next
     * progress update enables it again.
     */
    open fun onErrorVideo(err: String) {
        seekBar?.isEnabled = false //禁止滑动进度条
        notifyVideoError(err)
        notifyVideoStateChanged(VideoPlayState.ERROR)
    }

    open fun onCompleteVideo() {
        notifyVideoStateChanged(VideoPlayState.COMPLETED)
    }

    /**
     * Returns a fraction from 0 to 1, not a percentage, e.g. 30000 ms of 120 s gives 0.25; 0 when
     * the duration is unknown.
     */
    open fun getProgressPercent(): Float {
        return if (videoDurationSeconds > 0) {
            (videoPlayTime.toFloat() / (videoDurationSeconds * 1000))
        } else {
            (0).toFloat()
        }
    }
}
