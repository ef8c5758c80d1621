/*
 * Groups a list of Cash entries with a list of UserLevel records.
 */
package com.zenvovia.play.beans

data class Withdraw_config(
    val cash_list: List<Cash>,
    val level_config: List<UserLevel>
)
