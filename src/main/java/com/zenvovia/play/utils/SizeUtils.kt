/*
 * Converts between dp, sp and pixels using the system display metrics, and reports the screen size
 * in pixels; each conversion rounds to the nearest integer.
 */
package com.zenvovia.play.utils

import android.content.res.Resources

object SizeUtils {
    fun dp2px(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (dp * scale + 0.5f).toInt()
    }

    fun px2dp(px: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (px / scale + 0.5f).toInt()
    }

    fun sp2px(sp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }

    fun px2sp(px: Float): Int {
        val scale = Resources.getSystem().displayMetrics.scaledDensity
        return (px / scale + 0.5f).toInt()
    }

    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels

}

/**
 * Int overload that forwards to the Float conversion.
 */
fun dp2px(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
