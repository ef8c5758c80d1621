/*
 * A plain value holder for two circle times, a reward circle count and two switches.
 */
package com.zenvovia.play.beans

data class Circle_reward(
    val new_user_circle_time:Int,
    val normal_circle_time:Int,
    val double_reward_switch:Boolean,
    val reward_circle_times:Int,
    val auto_alert_show:Boolean
)
