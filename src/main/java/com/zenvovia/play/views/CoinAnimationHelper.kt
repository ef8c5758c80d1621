/*
 * Plays a burst of 31 coin images that fly from just below the screen centre to a target view,
 * then calls onEnd once. Each coin is added to root and runs a sprint set: a curved hop to one
 * side plus a spin. When the sprint ends, its listener starts a finish set along a second curve to
 * the target. Each finished coin removes itself from root and bumps a shared atomic counter, and
 * onEnd runs when the count reaches 31.
 */
package com.zenvovia.play.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenvovia.play.R
import com.zenvovia.play.utils.SizeUtils
import java.util.concurrent.atomic.AtomicInteger

class CoinAnimationHelper {
    private val TAG = "CoinAnimationHelper"

    fun showAnimation(
        context: Context,
        root: ViewGroup,
        moneyCount: View,
        onEnd: () -> Unit
    ) {
        val completedCoins = AtomicInteger(0) // 用于跟踪已完成动画的硬币数量

        // 0..30 is inclusive, so 31 coins are made; the check for 31 below must match this count.
        for (i in 0..30) {
            val coin = ImageView(context)
            coin.setImageResource(R.drawable.icon_coin)
            root.addView(coin, FrameLayout.LayoutParams(-2, -2))

            val startX = SizeUtils.getScreenWidth() / 2f
            val startY = SizeUtils.getScreenHeight() / 2f + 300f

            val location = IntArray(2)
            moneyCount.getLocationOnScreen(location)
            val rootLocation = IntArray(2)
            root.getLocationOnScreen(rootLocation)

            // View.X and View.Y are relative to the parent, so the target's screen position is
            // shifted into root coordinates; a target at (900, 120) in a root at (0, 80) gives
            // (900, 40).
            val finishX = (location[0] - rootLocation[0]).toFloat()
            val finishY = (location[1] - rootLocation[1]).toFloat()

            val finishPath = Path()
            finishPath.moveTo(startX, startY)
            val sprint = Path()
            sprint.moveTo(startX, startY)
            val q: Float
            // Coins 15 to 30 land right of centre and coins 0 to 14 land left; the offset
            // 300*random-30 lies in [-30, 270), so a few cross slightly past the centre.
            if (i >= 15) {
                q= startX + (300 * Math.random() - 30).toFloat()
            } else {
                q = startX - (300 * Math.random() - 30).toFloat()
            }
            sprint.cubicTo(
                startX,
                startY,
                q,
                startY - (300 * Math.random()).toFloat(),
                q,
                startY
            )

            val propertyX: Property<View, Float> = View.X
            val propertyY: Property<View, Float> = View.Y

            val sprintAnimator = ObjectAnimator.ofFloat(coin, propertyX, propertyY, sprint)

            // Later coins run longer, from 500 ms for i = 0 to 1400 ms for i = 30, so they arrive
            // one after another.
            val duration = (500 + i * 30).toLong()
            sprintAnimator.setDuration(duration)

            finishPath.cubicTo(q, startY, q, startY, finishX, finishY)
            val finishAnimator = ObjectAnimator.ofFloat(coin, propertyX, propertyY, finishPath)
            finishAnimator.setDuration(duration)

            val rotationAnimator = ObjectAnimator.ofFloat(coin, "rotation", 0f, 360f)
            rotationAnimator.setDuration(duration)

            val animatorSet = AnimatorSet() // 冲刺动画
            val finishAnimatorSet = AnimatorSet() // 返回终点动画

            animatorSet.playTogether(sprintAnimator, rotationAnimator)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The finish set is built and started only here, after the sprint ends, so the
                    // two phases run in sequence and the same rotation animator plays again.
                    finishAnimatorSet.playTogether(finishAnimator, rotationAnimator)
                    finishAnimatorSet.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            root.removeView(coin)
                            val completed = completedCoins.incrementAndGet()
                            if (completed == 31) {
                                onEnd()
                            }
                        }
                    })
                    finishAnimatorSet.start()
                }
            })
            animatorSet.start()
        }
    }
}
