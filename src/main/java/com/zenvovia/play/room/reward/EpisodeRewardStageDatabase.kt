/*
 * Room database in the file episode_reward_stage_db holding only the episode reward stage table.
 * It is exposed as one lazily created, process-wide instance so every caller shares the same
 * connection and DAO.
 */
package com.zenvovia.play.room.reward

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenvovia.play.MyApp

@Database(entities = [EpisodeRewardStageEntity::class], version = 1, exportSchema = false)
abstract class EpisodeRewardStageDatabase : RoomDatabase() {

    abstract fun episodeRewardStageDao(): EpisodeRewardStageDao

    companion object {
        const val DB_NAME = "episode_reward_stage_db"

        /**
         * Volatile publishes the instance to other threads, which read it before taking the lock.
         */
        @Volatile
        private var INSTANCE: EpisodeRewardStageDatabase? = null

        /**
         * Double-checked locking: the fast path returns without locking, and the second null check
         * under the lock stops two threads from both building a database.
         */
        fun getInstance(): EpisodeRewardStageDatabase {
            return INSTANCE ?: synchronized(this) {
                // check again under the lock so only one instance is built
                INSTANCE ?: run {
                    val instance = Room.databaseBuilder(
                        MyApp.mInstance,
                        EpisodeRewardStageDatabase::class.java,
                        DB_NAME
                    ).build()
                    INSTANCE = instance
                    instance
                }
            }
        }

        /**
         * JvmName renames the JVM getter so it does not clash with getInstance().
         */
        val instance: EpisodeRewardStageDatabase
            @JvmName("instance") get() = getInstance()
    }
}
