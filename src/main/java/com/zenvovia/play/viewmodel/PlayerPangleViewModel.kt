/*
 * Keeps the collection row and the watch-history row for the ShortPlay being watched in step with
 * the local database. Each method looks up a row by the play id, as a string, together with the
 * fixed value 1, then refreshes, removes or inserts it through the DAO's upsert. updateCollect and
 * upsertHistory run on viewModelScope with Dispatchers.IO and drop any failure through
 * runCatching. likeOrNO is a suspend call that returns a Result for the caller to unwrap.
 * getCollect exposes the collection row as a Flow, so the UI follows these writes.
 */
package com.zenvovia.play.viewmodel

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.report.DramasReport
import com.zenvovia.play.report.FeedReport
import com.zenvovia.play.room.DbModelCollect
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.GsonUtil
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class PlayerPangleViewModel : BaseViewModel() {
    companion object {
        const val TAG = "PanglePlayerViewModel"
    }

    /**
     * Emits null while the play has no collection row; a null play gives a null code key.
     */
    fun getCollect(play: ShortPlay?): Flow<DbModelCollect?> = MyDatabase.getInstance().collectorDao().getByCodeFlow(play?.id?.toString(), 1)

    fun updateCollect(play: ShortPlay?, currentEP: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val dbModelCollect = MyDatabase.getInstance().collectorDao().getByCode(play?.id?.toString(), 1)
                // Only an existing row is refreshed, so this never creates a collection entry;
                // with no row nothing is written.
                dbModelCollect?.apply {
                    cover = play?.coverImage
                    titleStr = play?.title
                    this.currentEP = currentEP
                    totalEP = play?.total ?: 0
                }?.also { MyDatabase.getInstance().collectorDao().upsert(it) }
            }

        }
    }

    // Toggles the collected state; returns true when the play was added to the collection.
    suspend fun likeOrNO(play: ShortPlay?, currentEP: Int, type: String) = runCatching {
        // A row that is present means the play is collected, so the toggle removes it and reports
        // a close event.
        val dbModelCollect = MyDatabase.getInstance().collectorDao().getByCode(play?.id?.toString(), 1)
        if (dbModelCollect != null) {
            MyDatabase.getInstance().collectorDao().remove(dbModelCollect)

            // Any type other than "feed" is reported as a dramas event.
            when (type) {
                "feed" -> FeedReport.report_feed("collection_close")
                else -> DramasReport.report_dramas("collection_close")
            }

            false
        } else {
            // The new row records currentEP as the starting progress and 0 episodes when the play
            // or its total is null.
            val tUEntityWithHistorys = DbModelCollect(
                play?.id?.toString(),
                1,
                play?.coverImage,
                play?.title,
                play?.total ?: 0,
                currentEP
            )
            MyDatabase.getInstance().collectorDao().upsert(tUEntityWithHistorys)

            when (type) {
                "feed" -> FeedReport.report_feed("collection_done")
                else -> DramasReport.report_dramas("collection_done")
            }

            Toast.makeText(
                MyApp.mInstance, MyApp.mInstance.getString(R.string.collect_success), Toast.LENGTH_SHORT
            ).show()

            true
        }
    }


    fun upsertHistory(play: ShortPlay?, currentEP: Int, currentPlayTime: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val dbModelHistory = MyDatabase.getInstance().historyDao().getByCode(
                    play?.id?.toString(), 1
                )
                if (dbModelHistory != null) {
                    dbModelHistory.apply {
                        // playedCollections holds a JSON array of episode numbers; for example
                        // "[1,2]" with currentEP 3 becomes [1,2,3], while a repeat of 2 leaves it
                        // unchanged.
                        val collections: MutableList<Int> = GsonUtil.gson.fromJson(
                            playedCollections ?: "", object : TypeToken<List<Int>>() {}.type
                        )
                        if (!collections.contains(currentEP)) {
                            collections.add(currentEP)
                        }
                        collections.toString()
                        cover = play?.coverImage
                        titleStr = play?.title
                        this.currentEP = currentEP
                        this.currentPlayTime = currentPlayTime
                        totalEP = play?.total ?: 0
                        playedCollections = GsonUtil.gson.toJson(collections)
                        // updateDate stamps the last watch in epoch milliseconds.
                        updateDate = System.currentTimeMillis()
                        MyDatabase.getInstance().historyDao().upsert(this)
                    }
                } else {
                    // A first history row starts its played-episode list with only the current
                    // episode.
                    dbModelHistory.run {
                        DbModelHistory(
                            play?.id?.toString(),
                            1,
                            play?.coverImage,
                            play?.title,
                            play?.total ?: 0,
                            currentEP,
                            currentPlayTime,
                            GsonUtil.gson.toJson(listOf(currentEP))
                        ).also { MyDatabase.getInstance().historyDao().upsert(it) }
                    }
                }
                // Reached only when no exception was thrown before it, since runCatching skips the
                // rest of the block on failure.
                Log.e(TAG, "upsertHistory success")
            }
        }
    }
}
