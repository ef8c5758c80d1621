/*
 * Paints a mask color over its whole area with a hole cut around the current step's target view,
 * and places that step's inflated tip layout just below the target. Each click on the mask moves
 * to the next step. After the last step it detaches itself and calls `onFinish`. Otherwise it
 * drops the old tip, redraws and shows the next step.
 */
package com.zenvovia.play.views.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.max

class GuideMaskView @JvmOverloads constructor(
    context: Context,
    private val steps: List<GuideStep>,
    private val maskColor: Int,
    private val onFinish: () -> Unit,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var currentStep = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val layerRect = RectF()
    private var layer = 0

    init {
        // A `FrameLayout` skips `onDraw` by default, so this flag must be cleared for the mask and
        // hole to paint.
        setWillNotDraw(false)
        paint.color = maskColor
        setOnClickListener {
            // With three steps, a click on step 2 makes `currentStep` 3, which reaches
            // `steps.size` and ends the guide.
            currentStep++
            if (currentStep >= steps.size) {
                removeFromParent()
                onFinish()
            } else {
                // The old tip is removed first because `showStep` only adds a new child and never
                // removes one.
                removeAllTipViews()
                invalidate()
                showStep(currentStep)
            }
        }
    }

    fun removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun showStep(index: Int) {
        currentStep = index
        val step = steps[index]
        val tipView =
            LayoutInflater.from(context).inflate(step.tipLayoutRes, this, false)
        val loc = IntArray(2)
        step.targetView.getLocationOnScreen(loc)
        val own = IntArray(2)
        getLocationOnScreen(own)
        // The screen position minus this view's own screen position gives the target in local
        // coordinates: a target at screen y 300 under a mask at screen y 80 gives y = 220.
        val x = (loc[0] - own[0]).toFloat()
        val y = (loc[1] - own[1]).toFloat()
        val targetRect =
            RectF(x, y, x + step.targetView.width, y + step.targetView.height)
        val params =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = (targetRect.left + step.xOffset).toInt()
        // The tip starts at the target's left edge and just below its bottom, shifted by the
        // step's offsets.
        params.topMargin = (targetRect.bottom + step.yOffset).toInt()
        addView(tipView, params)
        // `onDraw` reads this rect to cut the hole, so the hole follows whichever step was shown
        // last.
        layerRect.set(targetRect)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer makes `CLEAR` erase only the mask drawn into it, so the content
        // below shows through the hole once the layer is restored.
        layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        when (steps[currentStep].shape) {
            HighlightShape.CIRCLE -> {
                // The radius is half the larger side plus 8 px, so a 100×40 target gets a circle
                // of radius 58.
                val r = max(layerRect.width(), layerRect.height()) / 2 + 8
                canvas.drawCircle(layerRect.centerX(), layerRect.centerY(), r, paint)
            }

            HighlightShape.RECT -> {
                canvas.drawRect(layerRect, paint)
            }

            HighlightShape.ROUND_RECT -> {
                canvas.drawRoundRect(layerRect, 16f, 16f, paint)
            }
        }
        // `paint` is reused every frame, so it must return to normal drawing before the next mask
        // fill.
        paint.xfermode = null
        canvas.restoreToCount(layer)
    }

    fun removeAllTipViews() {
        removeAllViews()
    }

    private fun getStatusBarHeight(): Int {
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
    }
}
