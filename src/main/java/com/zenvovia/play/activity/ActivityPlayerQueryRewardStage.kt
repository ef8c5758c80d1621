/*
 * Looks up the stored reward stage for a drama episode and shows it on the main thread.
 */
package com.zenvovia.play.activity

import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.room.reward.EpisodeRewardStageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun ActivityPlayer.queryRewardStage(
    dramaCode: String, eps: Int
) {
    val instance = EpisodeRewardStageDatabase.instance
    // The DAO read runs in the caller's coroutine context, and a missing stage is shown as 0.
    val result = instance.episodeRewardStageDao().getStage(dramaCode, eps)
    lifecycleScope.launch(Dispatchers.Main) {
        showRewardView(result ?: 0)
    }
}
