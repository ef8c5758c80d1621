/*
 * Immutable record that pairs a level number with integer ad_times and total_ecpm values.
 */
package com.zenvovia.play.beans

data class UserLevel(
    val level: Int,
    val ad_times: Int,
    val total_ecpm: Int
)
