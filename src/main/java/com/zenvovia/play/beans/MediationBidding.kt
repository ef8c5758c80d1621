/*
 * Mutable bidding settings whose defaults fill any omitted argument, for example timeout becomes
 * (15, 60).
 */
package com.zenvovia.play.beans

data class MediationBidding(
    var enabled: Boolean = true,
    var format_mix_bidding: Boolean = true,
    var timeout: TimeOutAndKeepTime = TimeOutAndKeepTime(15, 60),
    var loser_keep_time: TimeOutAndKeepTime = TimeOutAndKeepTime(13680, 3000),
    var no_price_mediation_show: Int = 2,
    var compare_prices: Int = 4
)
