/*
 * Wraps the single string value of a WithdrawTask.
 */
package com.zenvovia.play.network

data class WithdrawTaskValue(val vcal: String)
