/*
 * Callback for a tap on a daily cell, given its position, bean and item view.
 */
package com.zenvovia.play.views

import android.view.View

fun interface onDailyClickListener {

    fun onDailyClick (position:Int,bean: DailyTaskBean,view: View)
}
