/*
 * Pairs a string field with one WithdrawConfig in a withdraw list.
 */
package com.zenvovia.play.network

data class WithdrawItem(
    val lguit: String,
    val wtext: WithdrawConfig
)
