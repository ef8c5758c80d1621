/*
 * Room row for one drama episode's claimed reward stage.
 */
package com.zenvovia.play.room.reward

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows one row per drama_code and episode pair, so upsert replaces that pair's
 * row. update_date is indexed for queries on it.
 */
@Entity(
    tableName = "tb_episode_reward_stage",
    primaryKeys = ["drama_code", "episode"],
    indices = [Index(value = ["update_date"])]
)
data class EpisodeRewardStageEntity(
    @ColumnInfo(name = "drama_code")
    val dramaCode: String,
    @ColumnInfo(name = "episode")
    val episode: Int,
    @ColumnInfo(name = "stage")
    val stage: Int,
    @ColumnInfo(name = "update_date")
    val updateDate: Long = System.currentTimeMillis()
)
