/*
 * View helpers: a click debounce, a scale that fills the view at a designed aspect ratio, and
 * applying the top system inset as padding or margin.
 */
package com.zenvovia.play.utils.ext

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.zenvovia.play.utils.SizeUtils

@Volatile
var lastClickMill: Long = 0
/**
 * All callers share one timestamp: with calls at 1000 and 1200 ms, the second returns true and
 * keeps the stamp; a call at 1350 returns false.
 */
fun isFastClick(time: Int = 300): Boolean {
    val current = SystemClock.uptimeMillis()
    if (lastClickMill == 0L || current - lastClickMill >= time) {
        lastClickMill = current
        return false
    }
    return true
}

inline fun View.scaleToFullScreen(designedRatio:Double = 9.0.safeDiv(16)){
    val scale=getFullScreenScale(designedRatio)
    scaleX=scale
    scaleY=scale
}


fun View.getFullScreenScale(designedRatio:Double = 9.0.safeDiv(16)): Float {
    // A view with zero height, such as one not yet laid out, throws ArithmeticException here.
    val scale = width.toDouble().safeDiv(height)
    if (scale == designedRatio) return 1f
    // A 1200x1600 view (ratio 0.75) gets 1200/900 ≈ 1.333333; a 900x2000 view (0.45) gets
    // 2000/1600 = 1.25.
    return if (scale>designedRatio){
        //当前布局过宽适配
        width.toDouble().safeDiv(height.toDouble().safeMultiply(designedRatio))
    }else{
        //当前布局过窄适配
        height.toDouble().safeDiv(width.toDouble().safeDiv(designedRatio))
    }.toFloat()
}

fun View.fitSystemUi() {
    setOnApplyWindowInsetsListener { view, insets ->
        view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        insets
    }
}

fun View.fitSystemUiWithMargin(marginDp: Float = 12F) {
    setOnApplyWindowInsetsListener { view, insets ->
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = insets.systemWindowInsetTop + marginDp.toPx()
        }
        insets
    }
}

fun Float.toPx() = SizeUtils.dp2px(this)
