/*
 * One task of a WithdrawConfig, with its value held in WithdrawTaskValue.
 */
package com.zenvovia.play.network

data class WithdrawTask(
    val tdot: String,
    val bcar: String,
    val rtotal: WithdrawTaskValue,
    val tint: String
)
