/*
 * Room access to tb_collect: suspend reads, Flow reads that re-emit on table changes, upsert and
 * deletes; lookups match code and type, but removeByCode deletes every type for that code.
 */
package com.zenvovia.play.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoCollect {

    @Query("SELECT * FROM tb_collect ORDER BY update_date DESC")
    suspend fun getAll(): List<DbModelCollect>

    @Query("SELECT * FROM tb_collect ORDER BY update_date DESC")
    fun getAllFlow(): Flow<List<DbModelCollect>>

    /**
     * A null code matches no row, since code = NULL is never true in SQL.
     */
    @Query("SELECT * FROM tb_collect WHERE code = :code and type =:type")
    suspend fun getByCode(code: String?, type: Int): DbModelCollect?

    @Query("SELECT * FROM tb_collect WHERE code = :code and type =:type")
    fun getByCodeFlow(code: String?, type: Int): Flow<DbModelCollect?>

    @Upsert
    suspend fun upsert(history: DbModelCollect)

    @Query("delete from tb_collect WHERE code = :code")
    suspend fun removeByCode(code: String)

    @Delete
    suspend fun remove(history: DbModelCollect)
}
