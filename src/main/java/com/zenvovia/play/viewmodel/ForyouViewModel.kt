/*
 * Builds the recommendation list for the for-you feed from the shared cached dramas and publishes
 * it through recommends. getRecommend runs on viewModelScope, ranks feed-top dramas first, then
 * moves any drama found in watch history or the feed see list to the end.
 */
package com.zenvovia.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenvovia.play.MyApp
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.helper.FeedSeeHelper
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.room.MyDatabase

import kotlinx.coroutines.launch

class ForyouViewModel : BaseViewModel() {

    val recommends = MutableLiveData<List<FusionDrama>>()

    val globalViewModel by lazy {
        MyApp.Companion.mInstance.globalViewModel
    }

    companion object {
        const val TAG = "ForyouViewModel"
    }

    fun getRecommend() {
        viewModelScope.launch {
            try {
                // Copies the shared cache so sorting never touches globalViewModel's list.
                val list = globalViewModel.cacheDramas.toMutableList()
                val historyList = MyDatabase.instance.historyDao().getAll().map { his -> his.code }
                val tempSeeList = historyList + FeedSeeHelper.getSeeList()
                val topList = RecomDataHelper.getFeedTopData().map { bean -> bean.fetchCode() }
                // Maps each top code to its feed position, e.g. [a, b] gives a→0, b→1; a repeated
                // code keeps its last index.
                val topMap = topList.withIndex().associate { (index, code) -> code to index }
                // Top feed dramas first in their feed order, everything else after
                val sortList = list.sortedBy { drama -> topMap[drama.fetchCode()] ?: Int.MAX_VALUE }
                // Partition preserves the sorted order inside both halves.
                val (seen, unseen) = sortList.partition { e -> tempSeeList.contains(e.fetchCode()) }

                recommends.postValue(unseen + seen)
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
    }


}
