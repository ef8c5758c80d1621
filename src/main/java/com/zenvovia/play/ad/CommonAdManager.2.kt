package com.zenvovia.play.ad

/**
 * These string values are passed as the position for ad loading, showing and reporting calls.
 */
const val POSITION_SPLASH_COLD = "cold_splash"
const val POSITION_SPLASH_HOT = "hot_splash"
const val POSITION_FEED_HALF_INT = "feed_half"
const val POSITION_DOUBLE_REWARD = "circle_reward"
const val POSITION_TASK_REWARD = "ad_reward"
const val POSITION_TAB_BACK = "drama_back"
const val POSITION_TAB_HD = "unlock_drama"
const val POSITION_LOTTERY_REWARD_INT = "lottery"
const val POSITION_BOX_REWARD_INT = "coin_box"
const val POSITION_REWARD_DIALOG_INT = "reward_half"


const val TYPE_SPLASH = 0
const val TYPE_TAB = 1
const val TYPE_REWARD = 2
