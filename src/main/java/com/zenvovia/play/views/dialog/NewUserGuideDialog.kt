/*
 * Shows a guide dialog with a countdown that closes it when it reaches zero, or at once when the
 * button is tapped. The time left lives in remainingAutoDismissMs. onResume starts a
 * CountDownTimer from that value and records an elapsed-realtime deadline. onPause works out the
 * time left from that deadline and cancels the timer, so the countdown stands still while the
 * fragment is not resumed. Label updates are skipped unless a view exists, and every dismissal is
 * passed on to the optional listener.
 */
package com.zenvovia.play.views.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseVBDialog
import com.zenvovia.play.databinding.DialogNewUserGuideBinding
import java.util.Locale

class NewUserGuideDialog : BaseVBDialog<DialogNewUserGuideBinding>() {
    private var onDialogListener: OnDialogListener? = null

    private var autoDismissTimer: CountDownTimer? = null
    /**
     * Deadline on the elapsedRealtime clock; null while paused or before the first start, in which
     * case a pause keeps the last ticked remainder.
     */
    private var autoDismissEndAtElapsedMs: Long? = null
    private var totalAutoDismissMs: Long = 5000L
    private var remainingAutoDismissMs: Long = 5000L
    /**
     * True only between onViewCreated and onDestroyView, so updateTimeText never touches the
     * binding while there is no view.
     */
    private var isViewAlive: Boolean = false

    fun setOnDialogListener(onDialogListener: OnDialogListener) {
        this.onDialogListener = onDialogListener
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogNewUserGuideBinding {
        return DialogNewUserGuideBinding.inflate(inflater)
    }

    fun setAutoDismissSeconds(seconds: Int): NewUserGuideDialog {
        // Negative input counts as zero; for example, 3 gives 3000 ms and -2 gives 0, which closes
        // the dialog on the next resume.
        totalAutoDismissMs = (seconds.coerceAtLeast(0)) * 1000L
        remainingAutoDismissMs = totalAutoDismissMs
        autoDismissEndAtElapsedMs = null
        return this
    }

    override fun onResume() {
        super.onResume()
        resumeAutoDismissCountdown()
    }

    override fun onPause() {
        pauseAutoDismissCountdown()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewAlive = true
        updateTimeText(remainingAutoDismissMs)
    }

    override fun onDestroyView() {
        isViewAlive = false
        cancelAutoDismissTimer()
        super.onDestroyView()
    }

    override fun initView() {
        isCancelable = false

        // Each time the view is built, the countdown restarts from the full duration.
        remainingAutoDismissMs = totalAutoDismissMs
        autoDismissEndAtElapsedMs = null
        updateTimeText(remainingAutoDismissMs)
    }

    override fun setListeners() {
        binding.tButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A second show on an attached instance does nothing; committing with state loss avoids
        // the exception thrown once the host's state has been saved.
        if (isAdded) return
        manager.beginTransaction()
            .add(this, tag)
            .commitAllowingStateLoss()
    }

    fun resumeAutoDismissCountdown() {
        if (!isAdded || isRemoving) return
        // A zero remainder, from a zero duration or a finished countdown, closes the dialog
        // instead of starting a timer.
        if (remainingAutoDismissMs <= 0L) {
            dismissAllowingStateLoss()
            return
        }
        // The deadline is stored because onTick fires only every 200 ms, so a pause between ticks
        // can still compute the exact remainder.
        autoDismissEndAtElapsedMs = SystemClock.elapsedRealtime() + remainingAutoDismissMs
        // Cancels any earlier timer so that two countdowns never run at once.
        cancelAutoDismissTimer()

        autoDismissTimer = object : CountDownTimer(remainingAutoDismissMs, 200L) {
            override fun onTick(millisUntilFinished: Long) {
                remainingAutoDismissMs = millisUntilFinished.coerceAtLeast(0L)
                updateTimeText(remainingAutoDismissMs)
            }

            override fun onFinish() {
                remainingAutoDismissMs = 0L
                updateTimeText(remainingAutoDismissMs)
                // The timer can finish after the fragment is already leaving, and dismissing then
                // is skipped.
                if (!isAdded || isRemoving) return
                dismissAllowingStateLoss()
            }
        }.start()
    }

    fun pauseAutoDismissCountdown() {
        autoDismissEndAtElapsedMs?.let { endAt ->
            val now = SystemClock.elapsedRealtime()
            remainingAutoDismissMs = (endAt - now).coerceAtLeast(0L)
        }
        updateTimeText(remainingAutoDismissMs)
        autoDismissEndAtElapsedMs = null
        cancelAutoDismissTimer()
    }

    fun cancelAutoDismissTimer() {
        autoDismissTimer?.cancel()
        autoDismissTimer = null
    }

    fun updateTimeText(remainingMs: Long) {
        if (!isViewAlive) return
        // Rounds up to whole seconds, so 4001 ms shows 5, 4000 ms shows 4 and 1 ms shows 1.
        val seconds = ((remainingMs + 999L) / 1000L).toInt().coerceAtLeast(0)
        val text = String.format(Locale.ENGLISH, getString(R.string.dialog_new_user_guide_time), seconds)
        // With a zero total duration the label is left blank.
        if (totalAutoDismissMs > 0L) {
            binding.tTime.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE)
        } else {
            binding.tTime.text = ""
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogListener?.onDismiss()
    }

    interface OnDialogListener{
        fun onDismiss()
    }
}
