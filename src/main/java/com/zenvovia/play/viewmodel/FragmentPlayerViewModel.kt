/*
 * Loads a drama's episode list into a state flow for the player screen and records viewing
 * progress in the local history table. loadData builds a Retrofit request from the drama's fields,
 * skips the call while the state is Loading, and copies each state emitted by HttpUtil.apiFlow
 * into uiState on the main thread. upsertHistory runs on the IO dispatcher, reads the drama's
 * existing history row, and either updates that row or inserts a new one.
 */
package com.zenvovia.play.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.DramaEP
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.network.ApiResponse
import com.zenvovia.play.network.HttpUtil
import com.zenvovia.play.network.RetrofitClient
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.GsonUtil
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class FragmentPlayerViewModel : BaseViewModel() {

    private val TAG = "FragmentPlayerViewModel"

    /**
     * Starts as Empty; observers read the read-only uiState, and only this class writes to it.
     */
    private val _uiState = MutableStateFlow<UIState<DramaEP>>(UIState.Empty)
    val uiState: StateFlow<UIState<DramaEP>> = _uiState.asStateFlow()

    fun loadData(drama: Lsourc) {
        viewModelScope.launch {
            // drama.smed must be non-null, because the !! throws when the request runs; a missing
            // lforc falls back to the default language code.
            val request: suspend () -> Response<ApiResponse<DramaEP>> = {
                RetrofitClient.apiService.getSelfEPList(
                    CommonCons.HEADER_EP,
                    smed = drama.smed!!,
                    lforc = drama.lforc ?: CommonCons.LANGUAGE_CODE_DEFAULT
                )
            }
            // If the current state is already Loading, this call returns without sending another
            // request.
            if (_uiState.value == UIState.Loading) {
                return@launch
            }
            HttpUtil.apiFlow { request() }.collect {
                // Each state is assigned on Main, so collectors of uiState receive updates from
                // the main thread.
                withContext(Dispatchers.Main) {
                    _uiState.value = it
                }
            }
        }
    }

    fun upsertHistory(drama: FusionDrama?, currentEP: Int, currentPlayTime: Int) {
        // 更新历史记录
        viewModelScope.launch(Dispatchers.IO) {
            // failures are ignored
            runCatching {
                // Rows are keyed by the drama code plus its type, the same pair written for new rows
                // below, so later calls find and update them.
                val history = MyDatabase.getInstance()
                    .historyDao().getByCode(drama?.fetchCode(), drama?.type ?: 0)
                if (history != null) {
                    // Parses the stored JSON list of played episodes. For example, "[1,2]" with
                    // currentEP 3 becomes [1,2,3], and an episode that is already listed is not
                    // added a second time.
                    val collections: MutableList<Int> =
                        GsonUtil.gson.fromJson(
                            history.playedCollections ?: "",
                            object : TypeToken<List<Int>>() {}.type
                        )

                    if (!collections.contains(currentEP)) {
                        collections.add(currentEP)
                    }
                    // Replaces the row's metadata and progress with the current values and stamps
                    // updateDate with the current time.
                    history.apply {
                        cover = drama?.cover()
                        titleStr = drama?.title()
                        this.currentEP = currentEP
                        this.currentPlayTime = currentPlayTime
                        totalEP = (drama?.totalEp() ?: 0)
                        playedCollections = GsonUtil.gson.toJson(collections)
                        updateDate = System.currentTimeMillis()
                    }
                    MyDatabase.getInstance().historyDao().upsert(history);
                } else {
                    // A new row's played list holds only currentEP.
                    val dbTab = DbModelHistory(
                        drama?.fetchCode(),
                        drama?.type ?: 0,
                        drama?.cover(),
                        drama?.title(),
                        (drama?.totalEp() ?: 0),
                        currentEP,
                        currentPlayTime,
                        GsonUtil.gson.toJson(listOf(currentEP))
                    )
                    MyDatabase.getInstance().historyDao().upsert(dbTab);
                }
                // Logged only when the lookup and write above did not throw.
                Log.e(TAG, "upsertHistory success");
            }
        }
    }
}
