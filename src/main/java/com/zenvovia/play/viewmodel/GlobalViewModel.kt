/*
 * Keeps the app-wide drama list and its load state, filling the list from the network once.
 * loadData starts two coroutines: one fetches the recommendation list, and the other loads the
 * drama list, reports Loading, Error or Success through dataState, then waits for the first before
 * caching. Both check the limit flags in SPUtils and return early once the list on MyApp's shared
 * view model is filled.
 */
package com.zenvovia.play.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.repository.RecomRepository
import com.zenvovia.play.repository.SplashRepository
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.views.BottomState
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GlobalViewModel(application: Application) : AndroidViewModel(application) {
    val TAG = "GlobalViewModel"
    var dramas: List<FusionDrama> = mutableListOf()
    var dataState = MutableStateFlow<UIState<Boolean>>(UIState.Empty)
    var bottomState: MutableLiveData<BottomState> = MutableLiveData(BottomState.DEFAULT)
    var needShowPlayBackAd = ""


    fun loadData() {
        viewModelScope.launch {
            // Both blocks check dramas before either one sets it, so on a first load the
            // recommendation fetch runs alongside the drama list load.
            val recom = async {
                if (MyApp.mInstance.globalViewModel.dramas.isEmpty()) {
                    if (SPUtils.isLimitUser() || SPUtils.isLimitseeDrama()) {
                        dataState.emit(UIState.Error(-1, "Failed to load dramas"))
                        return@async
                    }
                    RecomRepository.getRecommendList()
                }
            }

            async {

                if(MyApp.mInstance.globalViewModel.dramas.isNotEmpty()) {
                    return@async
                }

                // Loading comes after the emptiness check, so a repeat call with dramas already
                // cached leaves dataState unchanged.
                dataState.emit(UIState.Loading)


                if (SPUtils.isLimitUser() || SPUtils.isLimitseeDrama()) {
                    dataState.emit(UIState.Error(-1, "Failed to load dramas"))
                    return@async
                }

                val data = SplashRepository.loadDramaList()
                if (data == null) {
                    dataState.emit(UIState.Error(-1, "Failed to load dramas"))
                    return@async
                }

                MyApp.mInstance.globalViewModel.dramas = data


                // Success is emitted before fetchCode runs on each item, so collectors can react
                // before those calls finish.
                dataState.emit(UIState.Success(true))
                data.forEach {
                    it.fetchCode()
                }
                recom.await() // the notification ids come with the recommendation list
                RecomRepository.cacheNotifyAndRecom(data.toMutableList())
            }

        }

    }

    /**
     * Either returns the filled list or a new empty one.
     */
    val cacheDramas: List<FusionDrama> get() {
            if (dramas.isNotEmpty()) {
                return dramas
            }
            return emptyList()
    }
}
