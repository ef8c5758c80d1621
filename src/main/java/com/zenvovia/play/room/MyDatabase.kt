/*
 * Room database in the file database_app holding the collect and history tables. It is built
 * lazily from MyApp.mInstance as a single process-wide instance, and callers reach the DAOs
 * through getInstance or the instance property.
 */
package com.zenvovia.play.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenvovia.play.MyApp

/**
 * With version 1 and no migrations, any change to either entity's columns needs a version bump and
 * a migration before Room can open an existing file.
 */
@Database(entities = [DbModelCollect::class, DbModelHistory::class], version = 1, exportSchema = false)
abstract class MyDatabase : RoomDatabase() {

    abstract fun collectorDao(): DaoCollect
    abstract fun historyDao(): DaoHistory

    companion object{
        const val DB_NAME = "database_app"
        /**
         * Volatile makes the assignment visible to other threads, so the unlocked first check in
         * getInstance sees the built instance.
         */
        @Volatile
        private var INSTANCE: MyDatabase? = null
        fun getInstance(): MyDatabase {
            return INSTANCE ?: synchronized(this){
                // check again under the lock so only one instance is built
                INSTANCE ?: run {
                    val instance = Room.databaseBuilder(MyApp.mInstance, MyDatabase::class.java, DB_NAME).build()
                    INSTANCE = instance
                    instance
                }
            }
        }

        val instance: MyDatabase
            /**
             * Without JvmName, this getter would compile to getInstance() and clash with the
             * function above on the JVM.
             */
            @JvmName("instance") get() = getInstance()
    }
}
