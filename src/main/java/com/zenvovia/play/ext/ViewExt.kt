/*
 * Extension helpers for views: visibility shortcuts, a click listener that drops rapid repeats,
 * rounded GradientDrawable backgrounds, a scale for filling a target aspect ratio, and RTL checks
 * for activities and fragments.
 */
package com.zenvovia.play.ext

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.Fragment

//view扩展函数

//设置展示状态
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

//点击事件，单次快速点击
fun View.setOnSingleClickListener(block: () -> Unit) {
    // Each listener captures its own timestamp, starting at 0 so the first click passes. For
    // clicks at 1000, 1300 and 1600 ms, the first runs, 1300 is dropped (300 ≤ 500), and 1600 runs
    // (600 > 500).
    var lastClickTime = 0L
    val timeWindow = 500L
    this.setOnClickListener {
        val current = System.currentTimeMillis()
        if (current - lastClickTime > timeWindow) {
            lastClickTime = current
            block.invoke()
        }
    }
}

//绘制背景颜色，圆角
fun View.setRoundRectBg(color: Int = Color.WHITE, radius: Int = 15) {
    val shape = GradientDrawable()
    shape.setColor(color)
    // cornerRadius is in pixels, so the default 15 is not scaled by screen density.
    shape.cornerRadius = radius.toFloat()
    this.background = shape
}

//绘制描边，内容颜色，圆角
fun View.setRoundStokenRectBg(
    strokeColor: Int,
    strokeWidth: Int,
    radius: Int = 15,
    color: Int = Color.TRANSPARENT
) {
    val shape = GradientDrawable()
    shape.setColor(color)
    shape.setStroke(strokeWidth, strokeColor)
    shape.cornerRadius = radius.toFloat()
    this.background = shape
}

//绘制渐变背景和圆角
fun View.setRoundGradientBg(
    startColor: Int,
    endColor: Int,
    raidus: Int = 15,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM
) {
    val shape = GradientDrawable(orientation, intArrayOf(startColor, endColor))
    shape.cornerRadius = raidus.toFloat()
    this.background = shape
}

//调整控件为全屏
fun View.scaleToFullScreen(ratio: Double = 9.0.safeDiv(16)) {
    val scale = getFullScreenScale(ratio)
    this.scaleX = scale
    this.scaleY = scale
}

fun View.getFullScreenScale(ratio: Double = 9.0.safeDiv(16)): Float {
    // This returns 1 when the view already matches ratio. Otherwise the side that is too long for
    // ratio is divided by the length a ratio-shaped box would give it from the other side. For
    // example, 1000×1000 against 0.5625 gives 1000 / 562.5 ≈ 1.78.
    val viewRatio = width.safeDiv(height)
    if (viewRatio == ratio) return 1f
    val scale = if (viewRatio > ratio) {
        val cutWidth = height.safeMultiply(ratio)
        width.safeDiv(cutWidth).toFloat()
    } else {
        height.safeDiv(width.safeDiv(ratio)).toFloat()
    }
    return scale
}

//判断UI是否是RTL模式
fun Activity.isRtl(): Boolean {
    return this.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

fun Fragment.isRtl(): Boolean {
    return this.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
