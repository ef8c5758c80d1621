package com.zenvovia.play.manager

//余额
const val MONEY_BALANCE ="money_balance"

//广告次数已奖励的数量
const val AD_TIMES_REWARD_TOTAL = "ad_times_reward_total"

//看剧已奖励的集数数量
const val DRAMA_REWARD_TOTAL  = "drama_reward_total"

//用户等级
const val USER_LEVEL = "user_level"
