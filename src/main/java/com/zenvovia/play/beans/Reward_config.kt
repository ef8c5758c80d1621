/*
 * Reward settings: the coin_range and normal_reward lists plus a single ad_reward_rate value.
 */
package com.zenvovia.play.beans

data class Reward_config constructor(
    val coin_range: List<Double>,
    val normal_reward: List<Double>,
    val ad_reward_rate: Double,
)
