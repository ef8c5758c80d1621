/*
 * Decides whether a drama reward applies and how large it is, using the remote config in
 * FirebaseManager.dramaReward and the earned balance from TaskEarnManager. Organic users get no
 * reward. A missing config turns the switch on but makes isDramaRewardSuccess false, because the
 * close threshold defaults to 0.
 */
package com.zenvovia.play.manager

import com.zenvovia.play.MyApp
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random

object DramaRewardManager {

    fun isDramaRewardSwitch(): Boolean {
        if (MyApp.mInstance.isOrganic()) return false
        return FirebaseManager.dramaReward?.drama_reward_switch ?: true
    }

    suspend fun isDramaRewardSuccess(): Boolean {
        val dramaRewardCloseTiming = FirebaseManager.dramaReward?.drama_reward_close_timing?.toDouble() ?: 0.0
        val earnBalance = TaskEarnManager.getEarnMoney().toDouble()
        return earnBalance < dramaRewardCloseTiming
    }

    suspend fun getDramaReward(): Double {
        val earnBalance = TaskEarnManager.getEarnMoney().toDouble()
        var dramaReward = 0.0
        FirebaseManager.dramaReward?.drama_reward_ruler?.forEach {
            val min = it.account_balance?.getOrNull(0) ?: 0.0
            // Each rule's band runs from the first to the last account_balance entry, with the top
            // excluded. Balance 5.0 in band [0, 10] with reward range [0.1, 0.1] gives 0.1.
            val max = it.account_balance?.getOrNull(it.account_balance.size.minus(1)) ?: 0.0
            if (earnBalance >= min && earnBalance < max) {
                val rewardMin = it.reward_range?.getOrNull(0) ?: 0.0
                val rewardMax = it.reward_range?.getOrNull(it.reward_range.size.minus(1)) ?: 0.0
                val reward = if (rewardMin == rewardMax) {
                    rewardMin
                } else {
                    Random.nextDouble(rewardMin, rewardMax)
                }
                // Rounded half-up to four places. A later matching rule overwrites an earlier one,
                // and no match returns 0.0.
                dramaReward = BigDecimal(reward).setScale(4, RoundingMode.HALF_UP).toDouble()
            }
        }
        return dramaReward
    }
}
