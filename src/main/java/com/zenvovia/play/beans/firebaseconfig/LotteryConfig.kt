/*
 * Lottery settings with no defaults: a daily limit, the result levels to show and the reward
 * trigger conditions.
 */
package com.zenvovia.play.beans.firebaseconfig

import androidx.annotation.Keep

@Keep
data class LotteryConfig(
    val lottery_daily_times: Int,               //每日转盘上限次数
    val lottery_result_show: List<LotteryResultShow>,         //展示概率结果
    val lottery_reward_codition: List<Int>              //奖励触发的条件
)
