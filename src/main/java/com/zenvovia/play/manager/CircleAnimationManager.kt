/*
 * Drives one shared ValueAnimator that sweeps a CircularProgressBar from 0 to 360 degrees over a
 * given number of seconds, redrawing the view at each animated angle. startAnimation builds the
 * animator on the first call, and every later call goes through resumeAnimation, which binds the
 * animator to the current view and listener. Each completed sweep advances the shared counter,
 * saves it through DataStoreHelper, then notifies the caller's listener. The last angle is kept so
 * that a newly bound view is drawn at once where the sweep left off.
 */
package com.zenvovia.play.manager

import android.animation.Animator
import android.animation.ValueAnimator
import com.zenvovia.play.beans.Circle_reward
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.views.CircularProgressBar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CircleAnimationManager {
    val TAG: String = "CircleAnimationManager"
    var circularAnimator: ValueAnimator? = null
    private var mCurrentAngle:Float = 0.0f
    /**
     * Read once when the object is first initialised, so later changes to
     * TaskEarnManager.circleConfig are not seen here.
     */
    val config: Circle_reward? = TaskEarnManager.circleConfig
    @JvmField var current: Int = 0
    fun getCurrent() = current
    fun setCurrent(value: Int) { current = value }


    fun startAnimation(circle: CircularProgressBar, durSeconds:Int, listener: (CircularProgressBar.CircularUpdateListener)? = null, canplay: Boolean) {

        // Once an animator exists it is reused rather than rebuilt, so the stored angle and paused
        // state carry across views.
        if (circularAnimator != null) {
            resumeAnimation(circle, durSeconds, listener, canplay)
            return
        }

        circularAnimator = ValueAnimator.ofFloat(0f, 360F)
        // Seconds are converted to milliseconds, for example 5 becomes 5000.
        circularAnimator?.duration = durSeconds * 1000L
        circularAnimator?.setTarget(mCurrentAngle)
        circularAnimator?.removeAllListeners()
        circularAnimator?.addUpdateListener {
            mCurrentAngle = it.animatedValue as Float
            circle.invalidateWithAngle(mCurrentAngle)
        }
        circularAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {


                updateCurrentDouble()
                listener?.onCircularEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // With canplay false the animator is built but not started, so the next call takes
        // resumeAnimation's start() branch, because the animator is not paused.
        if (canplay)
            circularAnimator?.start()
    }

    fun updateCurrentDouble() {
        // The counter wraps after the maximum. With the default of 3 it runs 0, 1, 2, 3 and then
        // resets to 0 at 3 >= 3.
        val max = config?.reward_circle_times ?: 3
        if (current >= max) {
            current = 0
        } else {
            current += 1
        }
        // The write runs on a fresh main-thread scope and is not awaited, so current changes
        // before the value is stored.
        MainScope().launch {
            DataStoreHelper.put("show_income_money", current)
        }
    }

    fun pauseAnimation() {
        circularAnimator?.pause()
    }

    fun resumeAnimation(circle: CircularProgressBar, durSeconds:Int, listener: (CircularProgressBar.CircularUpdateListener)? = null, canplay: Boolean
    ) {
        circle?.invalidateWithAngle(mCurrentAngle)
        // A running, ended or never-started animator is rebound and restarted from 0 with start().
        // When the animator is null, every call in this branch does nothing.
        if (circularAnimator == null || !circularAnimator?.isPaused!!) {
            // Dropping the old listeners stops the previous view from being redrawn and the end
            // callback from firing more than once.
            circularAnimator?.removeAllListeners()
            circularAnimator?.removeAllUpdateListeners()
            circularAnimator?.duration = durSeconds * 1000L
            circularAnimator?.setTarget(mCurrentAngle)
            circularAnimator?.addUpdateListener {
                mCurrentAngle = it.animatedValue as Float
                circle?.invalidateWithAngle(mCurrentAngle)
            }
            circularAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    updateCurrentDouble()
                    listener?.onCircularEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            if (canplay)
                circularAnimator?.start()
        } else {
            // A paused animator is rebound the same way, but it is resumed rather than restarted.
            circularAnimator?.removeAllListeners()
            circularAnimator?.removeAllUpdateListeners()
            circularAnimator?.duration = durSeconds * 1000L
            circularAnimator?.setTarget(mCurrentAngle)
            circularAnimator?.addUpdateListener {
                mCurrentAngle = it.animatedValue as Float
                circle?.invalidateWithAngle(mCurrentAngle)
            }
            circularAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    updateCurrentDouble()
                    listener?.onCircularEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            if (canplay)
                // resume() continues from the paused fraction, so the sweep does not jump back to
                // 0.
                circularAnimator?.resume()
        }
    }
}
