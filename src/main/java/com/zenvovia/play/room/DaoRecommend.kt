/*
 * Reads, upserts and deletes tb_recommend rows grouped by recomType.
 */
package com.zenvovia.play.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.zenvovia.play.beans.DataRecommend

@Dao
interface DaoRecommend {

    /**
     * Unlike remove, this query and upsert are not suspend functions and block the calling thread
     * until Room finishes.
     */
    @Query("SELECT * FROM tb_recommend WHERE recomType = :type ")
    fun getRecommendByType(type: String): List<DataRecommend>

    @Upsert
    fun upsert(recommends: List<DataRecommend>)


    @Delete
    suspend fun remove(recommends: List<DataRecommend>)

    @Delete
    suspend fun remove(recommend: DataRecommend)
}
