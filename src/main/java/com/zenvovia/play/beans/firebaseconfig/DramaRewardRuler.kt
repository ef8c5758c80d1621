/*
 * Pairs two nullable number lists: an account balance range and a reward range.
 */
package com.zenvovia.play.beans.firebaseconfig

import androidx.annotation.Keep

@Keep
data class DramaRewardRuler(
    val account_balance: List<Double>?,          //账户余额区间
    val reward_range: List<Double>?,             //奖励范围
)
