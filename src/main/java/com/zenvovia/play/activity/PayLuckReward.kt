/*
 * Credits the money through TaskEarnManager, then shows an ad when reward_ad_switch is set and
 * otherwise resumes playback.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.manager.TaskEarnManager

suspend fun ActivityPlayer.payLuckReward(money: Double) {
    TaskEarnManager.incrementMoney(money)
    if (reward_ad_switch) {
        showAd()
    } else {
        resumePlay()
    }
}
