/*
 * Callback reporting an episode number together with a time value.
 */
package com.zenvovia.play.views.dialog

interface PlayCallBack {
    fun onEpAndTime(ep: Int, time: Int)
}
