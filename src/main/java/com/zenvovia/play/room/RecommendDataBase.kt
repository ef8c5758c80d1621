/*
 * Room database in the file recommend_database holding only DataRecommend rows, opened as one
 * lazily built, process-wide instance. Callers get the DAO with getInstance().recomDao() or the
 * instance property.
 */
package com.zenvovia.play.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zenvovia.play.MyApp
import com.zenvovia.play.beans.DataRecommend

@Database(entities = [DataRecommend::class], version = 1, exportSchema = false)
@TypeConverters(Coverters::class)
abstract class RecommendDataBase : RoomDatabase() {

    abstract fun recomDao(): DaoRecommend

    companion object {
        const val DB_NAME = "recommend_database"
        /**
         * The first read in getInstance happens outside the lock. Volatile ensures a thread that
         * reads a non-null value sees the finished instance.
         */
        @Volatile
        private var INSTANCE: RecommendDataBase? = null
        fun getInstance(): RecommendDataBase {
            return INSTANCE ?: synchronized(this) {
                // check again under the lock so only one instance is built
                INSTANCE ?: run {
                    val instance = Room.databaseBuilder(MyApp.mInstance, RecommendDataBase::class.java, DB_NAME).build()
                    INSTANCE = instance
                    instance
                }
            }
        }

        val instance: RecommendDataBase
            /**
             * The JvmName keeps this getter's JVM name from colliding with the getInstance()
             * function.
             */
            @JvmName("instance") get() = getInstance()
    }
}
