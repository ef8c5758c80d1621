package com.zenvovia.play.beans

/**
 * One task of the task config: its type, its reward and how many it takes.
 */
data class Item_task_config(val task_type: String, val task_reward: Double, val task_condition: Int)
