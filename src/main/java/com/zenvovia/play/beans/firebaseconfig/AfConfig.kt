/*
 * Pairs a window_hour defaulting to 24 with an initially empty list.
 */
package com.zenvovia.play.beans.firebaseconfig

data class AfConfig(
    val window_hour: Int = 24, val evts: ArrayList<String> = arrayListOf()
)
