/*
 * Plays a coin animation toward the coin view and pays the luck reward only once it finishes.
 */
package com.zenvovia.play.activity

import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.views.CoinAnimationHelper
import kotlinx.coroutines.launch

fun ActivityPlayer.showLuckRewardAnimation(money: Double){
    // 显示节目奖励动画
    val coinAnimationHelper = CoinAnimationHelper()
    coinAnimationHelper.showAnimation(
        context = this,
        root = binding.root,
        moneyCount = binding.coinView
    ) {
        // 动画完成后的回调

        // 发放奖励
        lifecycleScope.launch {
            payLuckReward(money)
        }
    }
}
