/*
 * Holds six integer settings and four boolean switches, each non-null with a default.
 */
package com.zenvovia.play.beans.firebaseconfig

/**
 * Every switch defaults to true, so the no-argument instance has all four switches on.
 */
data class BubuAdconfig(
    val loading_max_time: Int = 15,
    val default_splash_time: Int = 17,
    val hot_protect_interval: Int = 10,
    val slide_ad_switch: Boolean = true,
    val back_ad_switch: Boolean = true,
    val slide_no_ad: Int = 3,
    val slide_interval: Int = 2,
    val feed_half_intercal: Int = 2,
    val admob_common_switch: Boolean = true,
    val reward_ad_switch: Boolean = true
)
