/*
 * Reads and records the reward stage claimed for each drama episode. claimToStage reads the
 * current stage and upserts a higher one inside one transaction, so stored stages only rise.
 */
package com.zenvovia.play.room.reward

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

@Dao
interface EpisodeRewardStageDao {

    /**
     * A missing row yields null. claimToStage treats that as stage 0.
     */
    @Query("SELECT stage FROM tb_episode_reward_stage WHERE drama_code = :dramaCode AND episode = :episode LIMIT 1")
    suspend fun getStage(dramaCode: String, episode: Int): Int?

    @Query("SELECT COUNT(1) FROM tb_episode_reward_stage WHERE drama_code = :dramaCode AND episode = :episode AND stage > 0")
    suspend fun hasClaimedAny(dramaCode: String, episode: Int): Int?

    @Query("SELECT * FROM tb_episode_reward_stage WHERE drama_code = :dramaCode AND episode = :episode LIMIT 1")
    suspend fun getRecord(dramaCode: String, episode: Int): EpisodeRewardStageEntity?

    @Upsert
    suspend fun upsert(entity: EpisodeRewardStageEntity)

    /**
     * Transaction keeps the getStage read and the upsert atomic, so two concurrent claims cannot
     * both read the old stage.
     */
    @Transaction
    suspend fun claimToStage(dramaCode: String, episode: Int, stage: Int) {
        // Negative inputs are clamped, so episode -2 is read and stored as episode 0.
        val safeEpisode = episode.coerceAtLeast(0)
        val safeStage = stage.coerceAtLeast(0)
        val currentStage = getStage(dramaCode, safeEpisode) ?: 0
        // Example: stored 3, requested 1, target stays 3 with no write. Requested 5 writes 5.
        val targetStage = maxOf(currentStage, safeStage)
        // When currentStage is 0, a row is written even if the stage is unchanged. For example, a
        // first claim with stage 0 inserts a row with stage 0 and refreshes updateDate.
        if (targetStage != currentStage || currentStage == 0) {
            upsert(
                EpisodeRewardStageEntity(
                    dramaCode = dramaCode,
                    episode = safeEpisode,
                    stage = targetStage,
                    updateDate = System.currentTimeMillis()
                )
            )
        }
    }
}
