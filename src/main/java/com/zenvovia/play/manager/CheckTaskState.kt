/*
 * Mutable data class holding a named task's display strings, integer counters, two double amounts
 * and a finish flag.
 */
package com.zenvovia.play.manager

data class CheckTaskState(
    var name:String,
    var title: String = "",
    var des: String = "",
    var pro: Int = 0,
    var current: Int = 0,
    var total: Int = 0,
    var money: Double = 0.0,
    var caum: Double = 0.0,
    var isfinish: Boolean = false
)
