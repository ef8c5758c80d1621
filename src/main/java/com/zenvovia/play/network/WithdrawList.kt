/*
 * Wraps the list of WithdrawItem entries as one object.
 */
package com.zenvovia.play.network

data class WithdrawList(val rclot: List<WithdrawItem>)
