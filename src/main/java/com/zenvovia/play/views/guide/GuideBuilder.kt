/*
 * Collects highlight steps and mask settings through chained setters, then `build` wraps a
 * snapshot of the steps in a full-screen mask view. That view is added to the activity's content
 * container and shows the first step, and `onFinish` runs once every step has been clicked
 * through.
 */
package com.zenvovia.play.views.guide

import android.app.Activity
import android.view.View
import android.view.ViewGroup

class GuideBuilder(private val activity: Activity) {
    private val steps = mutableListOf<GuideStep>()
    private var maskColor: Int = 0x88000000.toInt()
    private var guideId: String = "default_guide"

    fun setMaskColor(color: Int) = apply { maskColor = color }
    fun setGuideId(id: String) = apply { guideId = id }
    fun addStep(
        target: View,
        shape: HighlightShape,
        tipLayoutResId: Int,
        offsetX: Int = 0,
        offsetY: Int = 0
    ) = apply {
        steps.add(GuideStep(target, shape, tipLayoutResId, offsetX, offsetY))
    }

    fun build(onFinish: () -> Unit) {
        // `toList()` copies the steps, so calling `addStep` after `build` does not change a guide
        // already on screen.
        val guideView = GuideMaskView(activity, steps.toList(), maskColor, onFinish)
        val rootView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        rootView.addView(
            guideView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // With no steps added, index 0 does not exist in the list and this call throws.
        guideView.showStep(0)
    }
}
