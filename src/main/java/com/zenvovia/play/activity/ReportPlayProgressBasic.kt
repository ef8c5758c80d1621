/*
 * Works like the staged report but sums at most two reward calls, and a failed reward check shows
 * 0.0.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.manager.DramaRewardManager

suspend fun ActivityPlayer.reportPlayProgressBasic(stage: Int) {
    if (!DramaRewardManager.isDramaRewardSuccess()) {
        showMoneyView(0.0)
        return
    }
    var sum = DramaRewardManager.getDramaReward()
    
    // Only stage 0 adds a second call, so at 0.5 per call stage 0 shows 1.0 and stage 3 shows 0.5.
    when (stage) {
        0 -> {
            sum+=DramaRewardManager.getDramaReward()
        }
    }
    showMoneyView(sum)

}
