/*
 * Holds three Int type values, each of which defaults to 2 when it is left out at construction.
 */
package com.zenvovia.play.beans.firebaseconfig

data class AdSourceConfig(
    val type_open:Int=2,
    val type_inter:Int=2,
    val type_reward:Int=2
)
