/*
 * Room access to tb_history, shaped like the collect DAO: newest-first reads by update_date, a
 * code-and-type lookup, upsert and deletes.
 */
package com.zenvovia.play.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoHistory {

    @Query("SELECT * FROM tb_history ORDER BY update_date DESC")
    suspend fun getAll(): List<DbModelHistory>

    @Query("SELECT * FROM tb_history ORDER BY update_date DESC")
    fun getAllFlow(): Flow<List<DbModelHistory>>

    @Query("SELECT * FROM tb_history WHERE code = :code and type =:type")
    suspend fun getByCode(code: String?, type: Int): DbModelHistory?

    @Upsert
    suspend fun upsert(history: DbModelHistory)

    /**
     * Deletes rows of every type sharing this code, unlike getByCode, which also filters on type.
     */
    @Query("delete from tb_history WHERE code = :code")
    suspend fun removeByCode(code: String)

    @Delete
    suspend fun remove(history: DbModelHistory)
}
