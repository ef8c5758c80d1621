/*
 * Holds per-key rate multipliers, and each one defaults to 1.0 when it is not supplied.
 */
package com.zenvovia.play.beans

data class Coin_rate(
    val ja:Double=1.0,
    val tl:Double=1.0,
    val ko:Double=1.0,
    val es:Double=1.0,
    val id:Double=1.0,
    val pt:Double=1.0
)
