package com.zenvovia.play.beans

import androidx.annotation.Keep

/**
 * One episode of a self drama: eindep is its 1-based index, pfilm its sources.
 */
@Keep
data class Eobjec(val eindep: Int, val pfilm: List<Fclue>?, val vsteal: String?)

typealias Episode = Eobjec
