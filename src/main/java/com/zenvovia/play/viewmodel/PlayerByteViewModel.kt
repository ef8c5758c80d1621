/*
 * Keeps per-drama collect (favourite) and watch-history rows in the Room database, keyed by
 * lsourc.smed with type 0. getCollect exposes the stored collect row for observation, while
 * updateCollect, likeOrNO and upsertHistory each read the current row by that same key and then
 * write an updated or new row through the matching DAO. updateCollect and upsertHistory run on
 * viewModelScope with Dispatchers.IO and discard any failure through runCatching. likeOrNO is a
 * suspend function whose failures come back inside its Result instead.
 */
package com.zenvovia.play.viewmodel

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.report.DramasReport
import com.zenvovia.play.report.FeedReport
import com.zenvovia.play.room.DbModelCollect
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.GsonUtil
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerByteViewModel : BaseViewModel() {
    companion object {
        const val TAG = "BytePlayerViewModel"
    }

    /**
     * Uses the same code and type key as every write below, so it follows the row that
     * updateCollect and likeOrNO change.
     */
    fun getCollect(lsourc: Lsourc?) = MyDatabase.instance
        .collectorDao()
        .getByCodeFlow(
            code = lsourc?.smed,
            type = 0
        )

    /**
     * Only refreshes a row that already exists. When nothing is collected under this code, no row
     * is inserted.
     */
    fun updateCollect(lsourc: Lsourc?, currentEP: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val collect = MyDatabase.instance.collectorDao().getByCode(
                    code = lsourc?.smed,
                    type = 0
                )
                collect?.apply {
                    cover = lsourc?.pamoun
                    titleStr = lsourc?.npart
                    this.currentEP = currentEP
                    // When lsourc or eupsta is null, totalEP is stored as 0.
                    totalEP = lsourc?.eupsta ?: 0
                    MyDatabase.instance.collectorDao().upsert(this)
                }
            }
        }
    }

    // Toggles the collect state; the result is true when the drama was added.
    suspend fun likeOrNO(lsourc: Lsourc?, currentEP: Int, from: String) =
        kotlin.runCatching {
            // A missing row is the signal to add, and a present row is the signal to remove, which
            // makes repeated calls alternate.
            val collect = MyDatabase.instance.collectorDao().getByCode(
                code = lsourc?.smed,
                type = 0
            )
            // This value becomes the success value of the returned Result. It is set to false only
            // on the removal path.
            var liked = true
            if (collect != null) {
                MyDatabase.instance.collectorDao().remove(collect)
                liked = false
                // Any from value other than "feed" is reported through DramasReport.
                if (from == "feed") {
                    FeedReport.report_feed("collection_close")
                } else {
                    DramasReport.report_dramas("collection_close")
                }
            } else {
                DbModelCollect(
                    code = lsourc?.smed,
                    type = 0,
                    cover = lsourc?.pamoun,
                    titleStr = lsourc?.npart,
                    totalEP = lsourc?.eupsta ?: 0,
                    currentEP = currentEP,
                ).also {
                    MyDatabase.instance.collectorDao().upsert(it)
                    if (from == "feed") {
                        FeedReport.report_feed("collection_done")
                    } else {
                        DramasReport.report_dramas("collection_done")
                    }
                    // The success toast is shown only when adding. Removal shows nothing.
                    Toast.makeText(
                        MyApp.mInstance,
                        MyApp.mInstance.getString(R.string.collect_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            liked
        }

    fun upsertHistory(lsourc: Lsourc?, currentEP: Int, currentPlayTime: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val history = MyDatabase.instance.historyDao().getByCode(
                    code = lsourc?.smed,
                    type = 0
                )
                if (history != null) {
                    // The JSON list of played episodes is decoded so the current episode can be
                    // appended. For example, "[1,2]" with currentEP 3 is stored back as "[1,2,3]".
                    val playedList: MutableList<Int> =
                        GsonUtil.gson.fromJson(
                            history.playedCollections ?: "",
                            (object : TypeToken<List<Int>>() {}).type
                        )
                    // An episode already in the list is not added again, so replays leave the list
                    // unchanged.
                    if (!playedList.contains(currentEP)) {
                        playedList.add(currentEP)
                    }
                    history.apply {
                        cover = lsourc?.pamoun
                        titleStr = lsourc?.npart
                        this.currentEP = currentEP
                        this.currentPlayTime = currentPlayTime
                        this.totalEP = lsourc?.eupsta ?: 0
                        playedCollections = GsonUtil.gson.toJson(playedList)
                        // The timestamp is refreshed on every update, so the most recently played
                        // row carries the newest updateDate.
                        updateDate = System.currentTimeMillis()
                    }
                    MyDatabase.instance.historyDao().upsert(history)
                } else {
                    // A first visit starts the played list with only the current episode. For
                    // example, currentEP 5 gives "[5]".
                    DbModelHistory(
                        code = lsourc?.smed,
                        type = 0,
                        cover = lsourc?.pamoun,
                        titleStr = lsourc?.npart,
                        totalEP = lsourc?.eupsta ?: 0,
                        currentEP = currentEP,
                        playedCollections = GsonUtil.gson.toJson(listOf(currentEP)),
                        currentPlayTime = currentPlayTime
                    ).also {
                        MyDatabase.instance.historyDao().upsert(it)
                    }
                }
                // This runs only if the read and the upsert above raised nothing.
                Log.e(TAG, "upsertHistory success")
            }
        }
    }
}
