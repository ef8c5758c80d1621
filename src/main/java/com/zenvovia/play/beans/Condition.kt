/*
 * An immutable value that describes one condition by its type string and three integer counts.
 */
package com.zenvovia.play.beans

data class Condition(
    val type:String,
    val add_times:Int,
    val min_times:Int,
    val requirements:Int

)
