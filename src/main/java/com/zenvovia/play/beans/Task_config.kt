/*
 * Holds two lists of Item_task_config entries, one for daily_reward and one for task_reward.
 */
package com.zenvovia.play.beans

data class Task_config(
    val daily_reward: List<Item_task_config>,
    val task_reward: List<Item_task_config>
)
