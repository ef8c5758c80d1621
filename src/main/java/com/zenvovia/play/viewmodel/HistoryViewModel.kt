/*
 * Exposes watch history from the Room DAO as Flows and joins each row with a drama in the global
 * view model's cache to fill in its cover and title. historyTen is built on historyAll, and both
 * are getters, so each access builds a new Flow.
 */
package com.zenvovia.play.viewmodel

import com.zenvovia.play.MyApp
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.room.MyDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HistoryViewModel : BaseViewModel() {

    companion object {
        const val TAG = "HistoryViewModel"
    }

    /**
     * Trimming happens after unmatched rows are dropped, so 15 rows with 3 unmatched yield the
     * first 10 of the remaining 12.
     */
    val historyTen: Flow<List<DbModelHistory>> get() {
        return historyAll.map { all ->
            all.take(10)
        }
    }

    val historyAll: Flow<List<DbModelHistory>> get() {
        // The cache is read only when the DAO emits, so changes to the cache alone don't re-emit.
        return MyDatabase.instance.historyDao().getAllFlow()
            .map { list ->
                list.mapNotNull { history ->
                    val temp = MyApp.mInstance.globalViewModel.cacheDramas.find { drama ->
                        if (drama.type == 0) {
                            // Type 0 matches the miniDrama's smed against the code, and any other
                            // type compares the shortPlay id as a string.
                            drama.miniDrama?.smed == history.code
                        } else {
                            drama.shortPlay?.id?.toString() == history.code
                        }
                    }
                    if (temp != null) {
                        // apply changes the emitted history object in place and returns it as the
                        // mapped element.
                        history.apply {
                            cover = if (temp.type == 0) {
                                temp.miniDrama?.pamoun
                            } else {
                                temp.shortPlay?.coverImage
                            }
                            titleStr = if (temp.type == 0) {
                                temp.miniDrama?.npart
                            } else {
                                temp.shortPlay?.title
                            }
                        }
                    } else {
                        // A row with no cached drama is dropped by mapNotNull.
                        null
                    }
                }
            }
    }
}
