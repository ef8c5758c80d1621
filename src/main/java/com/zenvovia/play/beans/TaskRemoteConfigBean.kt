/*
 * Immutable aggregate of circle, task, coin-rate and withdraw settings plus a list of
 * Reward_config entries, none nullable.
 */
package com.zenvovia.play.beans

data class TaskRemoteConfigBean constructor(
    val circle_reward: Circle_reward,
    val task_config: Task_config,
    val coin_rate: Coin_rate,
    val reward_config: List<Reward_config>,
    val withdraw_config: Withdraw_config,
)
