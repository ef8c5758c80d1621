/*
 * Immutable value holder for twenty-six non-null numbers, five Long and the rest Int, compared,
 * hashed and copied field by field.
 */
package com.zenvovia.play.beans

/**
 * No field has a default, so every value must be passed.
 */
data class Ahurt(
    val lpin: Int,
    val llette: Int,
    val lstrat: Long,
    val spop: Int,
    val slove: Int,
    val salt: Int,
    val lacti: Long,
    val usho: Int,
    val utill: Int,
    val ltowe: Long,
    val veng: Int,
    val vhit: Int,
    val ldis: Long,
    val wscho: Int,
    val wswim: Int,
    val lyar: Int,
    val wkitc: Int,
    val wcle: Int,
    val woffe: Int,
    val wtea: Int,
    val lring: Long,
    val ewho: Int,
    val esou: Int,
    val eesca: Int,
    val epro: Int,
    val vbrown: Int
)
