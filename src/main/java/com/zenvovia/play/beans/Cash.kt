/*
 * Holds one cash entry: its amount, an optional list of conditions and a nullable server flag.
 */
package com.zenvovia.play.beans

data class Cash(
    val cash_id:Int,
    val cash_num:Double,
    val conditions:List<Condition>?,
    val server:Boolean?
)
