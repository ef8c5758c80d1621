/*
 * Shows a drama reward scaled by stage: 0.0 when the reward check fails, otherwise the sum of
 * several getDramaReward calls.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.manager.DramaRewardManager

suspend fun ActivityPlayer.reportPlayProgress(stage: Int) {
    if (!DramaRewardManager.isDramaRewardSuccess()) {
        showMoneyView(0.0)
        return
    }
    var sum = DramaRewardManager.getDramaReward()
    
    // Stage 0 sums three calls and stage 1 sums two, while any other stage keeps one, so at 0.5
    // per call stage 0 shows 1.5.
    when (stage) {
        0 -> {
            sum+=DramaRewardManager.getDramaReward()
            sum+=DramaRewardManager.getDramaReward()
        }
        1 -> {
            sum+=DramaRewardManager.getDramaReward()
        }
    }
    showMoneyView(sum)

}
