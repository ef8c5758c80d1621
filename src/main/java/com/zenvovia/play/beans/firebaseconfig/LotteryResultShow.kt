/*
 * Pairs a list of integer probabilities with one reward level.
 */
package com.zenvovia.play.beans.firebaseconfig

import androidx.annotation.Keep

@Keep
data class LotteryResultShow(
    val Interval: List<Int>,             //奖励区间对应的概率
    val level: Int                      //奖励区间对应的level
)
