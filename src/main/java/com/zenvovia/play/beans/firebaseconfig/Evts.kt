/*
 * Holds a count and a float value, both zero by default.
 */
package com.zenvovia.play.beans.firebaseconfig

data class Evts(
    val pv: Int = 0,
    val value: Float = 0f
)
