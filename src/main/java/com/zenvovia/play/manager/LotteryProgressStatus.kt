package com.zenvovia.play.manager

import androidx.annotation.Keep

/**
 * 抽奖进度状态
 * @param currentWatchCount 当前看完的
 * @param requiredCount 需要的
 * @param canDraw 是否可抽奖
 */
@Keep
data class LotteryProgressStatus(
    val currentWatchCount: Int = 0, 
    val requiredCount: Int = 0, 
    val canDraw: Boolean = false
)
