/*
 * Settings of one withdraw option, including its list of WithdrawTask entries.
 */
package com.zenvovia.play.network

data class WithdrawConfig(
    val dstar: String,
    val dlaye: String,
    val teduca: String,
    val treas: String,
    val cdanc: List<WithdrawTask>,
    val asitu: String
)
