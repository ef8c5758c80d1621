/*
 * Pauses playback, generates an amount, advances the circle animation, then animates the income
 * from the coin icon into the income circle.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.manager.CircleAnimationManager
import com.zenvovia.play.manager.CircleIncomeManager
import com.zenvovia.play.manager.TaskEarnManager

suspend fun ActivityPlayer.showIncomeReward() {
    pausePlay()
    val money = TaskEarnManager.generateMoney()
    CircleAnimationManager.updateCurrentDouble()
    CircleIncomeManager.showIncomeMoney(this,
        binding.root,
        binding.coinView.getCoinIcon(),
        binding.incomeCircle,
        money) {
        // Playback resumes only when the display's completion callback runs, not when
        // showIncomeMoney returns.
        resumePlay()
    }
}
