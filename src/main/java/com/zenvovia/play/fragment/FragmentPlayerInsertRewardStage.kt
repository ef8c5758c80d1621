/*
 * Writes a claimed reward stage for the player's current drama and episode to the database, then
 * refreshes the reward markers.
 */
package com.zenvovia.play.fragment

import androidx.lifecycle.lifecycleScope
import com.zenvovia.play.room.reward.EpisodeRewardStageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentPlayerInsertRewardStage(val stageCount: Int, val player: FragmentPlayer) {
    suspend operator fun invoke() {
        val episodeRewardStageDao = EpisodeRewardStageDatabase.getInstance().episodeRewardStageDao()
        episodeRewardStageDao.claimToStage(player.dramaId, player.eps, stageCount)
        // The marker refresh touches views, so it runs on the main thread within the fragment's
        // lifecycle.
        player.lifecycleScope.launch(Dispatchers.Main) {
            player.checkRewardMarkersShow()
        }
    }
}
