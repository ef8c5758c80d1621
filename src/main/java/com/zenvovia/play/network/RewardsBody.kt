/*
 * Holds two string fields; the data class supplies equals, hashCode, copy and toString.
 */
package com.zenvovia.play.network

data class RewardsBody(
    val tgolf: String,
    val ebre: String,
)
