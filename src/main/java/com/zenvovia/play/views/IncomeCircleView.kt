/*
 * A FrameLayout that runs a repeating reward cycle: a circular progress bar fills, a floating
 * "+coin" label loops over it, and the finished amount is handed to a callback. start and next
 * generate a money amount and start the bar through CircleAnimationManager for a duration taken
 * from the reward config. When the bar finishes, circularUpdateListener sends that amount to
 * onFirstGuide or onCircleEnd, depending on the new-user guide switch and the stored
 * "isFirstIncomeGuide" flag. canProgress caps the number of cycles by comparing
 * CircleAnimationManager.getCurrent() with a limit. All work runs on a main-thread scope whose
 * children are cancelled on detach.
 */
package com.zenvovia.play.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenvovia.play.beans.Circle_reward
import com.zenvovia.play.databinding.LayoutIncomeCircleBinding
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.ext.TextUtils
import com.zenvovia.play.manager.CircleAnimationManager
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.EarnReport
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IncomeCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "IncomeCircleView"
    /**
     * Main-dispatcher scope shared by every launch here, so all view updates happen on the UI
     * thread.
     */
    private val scrop: CoroutineScope = MainScope()
    var onCircleEnd: ((Double) -> Unit)? = null
    var onFirstGuide: ((Double) -> Unit)? = null
    /**
     * Read once at construction; when it is null, durations fall back to 30 s normal and 10 s for
     * the first guide, and the cycle limit falls back to 3.
     */
    private val config: Circle_reward? = TaskEarnManager.getCircleConfig()

    /**
     * start() fills this set with the coin rise-and-fade animators; showCoinAnimation and the end
     * callback only cancel and restart it.
     */
    private var animator = AnimatorSet()

    /**
     * Latest amount from TaskEarnManager.generateMoney; it is passed to the callbacks and drives
     * the per-second label.
     */
    private var money = 0.0

    fun getCirclePro() = contentBinding.circleProgressbar.getProgressTime()

    val contentBinding: LayoutIncomeCircleBinding =
        LayoutIncomeCircleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initView()
    }

    fun initView() {

    }

    /**
     * sec is in milliseconds, since callers pass the cycle time times 1000.
     */
    fun showCoinAnimation(sec: Long) {
        scrop.launch {
            if (canProgress()) {
                contentBinding.coinText.visibility = View.VISIBLE

                // Cancelling first sets the listener's cancelled flag, so the old run does not
                // restart itself before the new start.
                animator.cancel()

                // Shows money per second of the cycle, at least 1. For example, money 60 over
                // 30000 ms gives 2 and the label "+2", while money 0.5 gives about 0.017 and is
                // raised to 1.
                val m = if (money * 1000 / sec > 1) money * 1000 / sec else 1

                contentBinding.coinText.text = "+".plus(DecimalFormat("##").format(m))
                animator.start()
            }
        }
    }

    /**
     * Hides the coin label and stops its loop in every branch. Only during the first guide does it
     * also refresh the counter, call onFirstGuide and send the new-user reward report.
     */
    val circularUpdateListener = object : CircularProgressBar.CircularUpdateListener {
        override fun onCircularEnd() {
            scrop.launch {
                if (FirebaseManager.getNewUserGuideSwitch()) {
                    if (DataStoreHelper.get("isFirstIncomeGuide", true)) {
                        refreshDoubleProText()
                        contentBinding.coinText.visibility = View.GONE
                        animator.cancel()
                        onFirstGuide?.invoke(money)
                        EarnReport.report_new_user_reward()
                    } else {
                        contentBinding.coinText.visibility = View.GONE
                        animator.cancel()
                        if (onCircleEnd != null) {
                            onCircleEnd?.invoke(money)
                        }
                    }
                } else {
                    contentBinding.coinText.visibility = View.GONE
                    animator.cancel()
                    if (onCircleEnd != null) {
                        onCircleEnd?.invoke(money)
                    }
                }
            }
        }
    }

    /**
     * A missing flag reads as true, so a fresh install starts with the short first-guide cycle.
     */
    fun start() {

        scrop.launch {
            money = TaskEarnManager.generateMoney()
            if (!DataStoreHelper.get("isFirstIncomeGuide", true)) {
                val normalCircleTime = config?.normal_circle_time ?: 30
                CircleAnimationManager.startAnimation(contentBinding.circleProgressbar,
                    normalCircleTime,
                    circularUpdateListener,
                    canProgress())
                showCoinAnimation(normalCircleTime * 1000L)
            } else {
                val newUserCircleTime = config?.new_user_circle_time ?: 10
                CircleAnimationManager.startAnimation(contentBinding.circleProgressbar,
                    newUserCircleTime,
                    circularUpdateListener,
                    canProgress())
                showCoinAnimation(newUserCircleTime * 1000L)
            }
            refreshDoubleProText()
        }

        // Each loop lifts the label 60 px and fades it out over one second.
        val coinAnimatorY = ObjectAnimator.ofFloat(contentBinding.coinText, "translationY", -60f)
        val coinAnimatorAlpha = ObjectAnimator.ofFloat(contentBinding.coinText, "alpha", 1f, 0f)

        // The animator setup below runs before the launched block, because launch on the Main
        // dispatcher is posted to the UI thread rather than run immediately.
        animator.cancel()
        animator.playTogether(coinAnimatorY, coinAnimatorAlpha)
        animator.duration = 1000

        // Restarting the set on a natural end makes the coin loop continuous; only a cancel stops
        // it.
        animator.addListener(object : Animator.AnimatorListener {
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    animator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    fun pause() {
        CircleAnimationManager.pauseAnimation()
    }

    /**
     * Passes the full configured duration for the current phase and resumes only while cycles
     * remain under the limit.
     */
    fun resume() {
        scrop.launch {
            refreshDoubleProText()
            val leftTime = if (DataStoreHelper.get("isFirstIncomeGuide", true)) {
                config?.new_user_circle_time ?: 10
            } else {
                config?.normal_circle_time ?: 30
            }
            if (canProgress()) {
                CircleAnimationManager.resumeAnimation(contentBinding.circleProgressbar,
                    leftTime,
                    circularUpdateListener, true)
            }
        }
    }

    /**
     * Always uses the normal cycle time, regardless of the first-guide flag.
     */
    fun next() {
        scrop.launch {
            money = TaskEarnManager.generateMoney()
            val normalCircleTime = config?.normal_circle_time ?: 30
            CircleAnimationManager.startAnimation(contentBinding.circleProgressbar,
                normalCircleTime,
                circularUpdateListener,
                canProgress())
            showCoinAnimation(normalCircleTime * 1000L)
            refreshDoubleProText()
        }
    }

    /**
     * Shows "（current）/max" in green while cycles remain, for example "（2）/3"; once the limit is
     * reached it hides the counter and shows the claim label instead.
     */
    fun refreshDoubleProText() {

        scrop.launch {
            val rewardCircleTimes = config?.reward_circle_times ?: 3
            val isFirstIncomeGuide = DataStoreHelper.get("isFirstIncomeGuide", true)
            // The limit is 1 only when the guide switch is on and the first-guide flag is still
            // set; otherwise it is reward_circle_times.
            val circleMaxCount = if (!FirebaseManager.getNewUserGuideSwitch()) {
                rewardCircleTimes
            } else if (isFirstIncomeGuide) {
                1
            } else {
                rewardCircleTimes
            }

            val progressAfter = CircleAnimationManager.getCurrent()

            val text = "（$progressAfter）/$circleMaxCount"
            if (canProgress()) {
                contentBinding.doublePro.visibility = View.VISIBLE
                contentBinding.doublePro.text =
                    TextUtils.getSpannableString(text, Color.parseColor("#00e983"))
                contentBinding.tvClaim.visibility = View.GONE
            } else {
                contentBinding.doublePro.visibility = View.GONE
                contentBinding.tvClaim.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Returns true while the completed count is below the same limit that refreshDoubleProText
     * shows. With the guide switch on and the flag set, a count of 0 allows progress and a count
     * of 1 stops it.
     */
    suspend fun canProgress(): Boolean {
        val rewardCircleTimes = config?.reward_circle_times ?: 3
        return if (!FirebaseManager.getNewUserGuideSwitch()) {
            !(CircleAnimationManager.getCurrent() >= rewardCircleTimes)
        } else if (DataStoreHelper.get("isFirstIncomeGuide", true)) {
            !(CircleAnimationManager.getCurrent() >= 1)
        } else {
            !(CircleAnimationManager.getCurrent() >= rewardCircleTimes)

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling sets the listener's cancelled flag, so the coin loop does not restart after
        // detach.
        animator.cancel()
        // Running work is cancelled; scrop stays active, so launches after a re-attach still run.
        if (scrop.isActive) {
            scrop.coroutineContext.cancelChildren()
        }
    }
}
