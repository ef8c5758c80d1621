/*
 * One guide step: its target view, hole shape, tip layout and tip offsets.
 */
package com.zenvovia.play.views.guide

import android.view.View

data class GuideStep(
    val targetView: View,
    val shape: HighlightShape,
    val tipLayoutRes: Int,
    val xOffset: Int, // X 偏移
    val yOffset: Int  // Y 偏移
)
