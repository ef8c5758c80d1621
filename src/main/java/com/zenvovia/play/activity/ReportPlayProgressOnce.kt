/*
 * Shows a single getDramaReward amount, or 0.0 when the reward check fails.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.manager.DramaRewardManager

suspend fun ActivityPlayer.reportPlayProgressOnce() {
    var sum = 0.0
    if (DramaRewardManager.isDramaRewardSuccess()) {
        sum = DramaRewardManager.getDramaReward()
    }
    showMoneyView(sum)
}
