/*
 * Pairs two Int fields, aoa and int, which are var, so callers can reassign them in place.
 */
package com.zenvovia.play.beans

data class TimeOutAndKeepTime(
    var aoa: Int,
    var int: Int,
    )
