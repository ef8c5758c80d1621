/*
 * Passes drama code, episode and stage, in that reordered sequence, to the shared reward-stage
 * database's claimToStage.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.room.reward.EpisodeRewardStageDatabase

suspend fun insertRewardStage(stage: Int, dramaCode: String, eps: Int) {
    val database = EpisodeRewardStageDatabase.getInstance()
    val dao = database.episodeRewardStageDao()
    // 转移到指定关卡
    dao.claimToStage(dramaCode, eps, stage)
}
