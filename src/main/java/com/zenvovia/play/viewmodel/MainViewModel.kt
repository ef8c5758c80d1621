/*
 * Loads the drama list into the shared global view model and logs the user in before each load.
 * loadData first awaits checkToLogin, then uses the limit flags and the current dataState to
 * choose whether to emit Loading, Success or Error on globalViewModel.dataState. It fetches from
 * SplashRepository only when the state equals the failure error. checkToLogin reads a stored token
 * and its expiry from shared preferences, then either logs in again and syncs coin and withdraw
 * keys from the server store, or requests user info with the stored token.
 */
package com.zenvovia.play.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.base.UIState
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.network.BMServerStore
import com.zenvovia.play.network.LoginRequest
import com.zenvovia.play.repository.SplashRepository
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.SharedPreferenceUtil
import com.zenvovia.play.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {
    val TAG = "MainViewModel"

    /**
     * Resolved on first use from the application instance, so dramas and dataState are shared with
     * every other user of that global view model.
     */
    val globalViewModel by lazy {
        MyApp.mInstance.globalViewModel
    }

    fun loadData() {
        viewModelScope.launch {
            checkToLogin()
            try {
                // Limited users never fetch: they see Loading for one second and then the same
                // failure error, so the screen behaves like a failed load.
                if (SPUtils.isLimitUser || SPUtils.isLimitseeDrama) {
                    globalViewModel.dataState.emit(UIState.Loading)
                    delay(1000)
                    globalViewModel.dataState.emit(UIState.Error(-1, "Failed to load dramas"))
                    return@launch // Limit
                }
                // Stops a second fetch from starting while one is in progress.
                if (globalViewModel.dataState.value == UIState.Loading) {
                    return@launch // Loading
                }
                if (globalViewModel.dramas.isNotEmpty()) {
                    globalViewModel.dataState.emit(UIState.Success(true))//Loaded
                    return@launch
                }
                // A fetch starts only from the failure state; any other state returns here without
                // loading.
                if (globalViewModel.dataState.value == UIState.Error(-1, "Failed to load dramas")) {
                    globalViewModel.dataState.value == UIState.Loading
                    globalViewModel.dataState.emit(UIState.Loading)
                } else {
                    return@launch
                }
                // A null result and a thrown exception both end in the same failure error, which
                // lets a later loadData call retry.
                val result = SplashRepository.loadDramaList()
                if (result != null) {
                    MyApp.mInstance.globalViewModel.dramas = result
                    globalViewModel.dataState.emit(UIState.Success(true))
                } else {
                    globalViewModel.dataState.emit(
                        UIState.Error(-1, "Failed to load dramas")
                    )
                }
            } catch (e: Exception) {
                globalViewModel.dataState.emit(UIState.Error(-1, "Failed to load dramas"))
            }
        }
    }

    suspend fun checkToLogin() {
        withContext(Dispatchers.IO) {
            val userIdToken =
                SharedPreferenceUtil(MyApp.mInstance).getString("user_login_token", "")
            val expirtime =
                SharedPreferenceUtil(MyApp.mInstance).getLong("user_login_token_expirtime", 0L)
            // Reuse a stored token while it is valid, otherwise log in with the advertising id
            if (userIdToken.isEmpty() || System.currentTimeMillis() >= expirtime) {
                val token = Utils.getGaid(MyApp.mInstance)
                val loginRequest = LoginRequest()
                loginRequest.login(token) {
                    if (it != null) {
                        BMServerStore.getStoreKey(
                            token = it,
                            listOf("coin_bm_money", "withdraw_success")
                        ) { result ->
                            result?.let { data ->
                                data.dadva?.lsourc?.forEach {
                                    if (it.sstrai == "coin_bm_money") {
                                        val localCoinBM = it.slett.toDouble()
                                        viewModelScope.launch {
                                            TaskEarnManager.serverSyncLocalMoney(localCoinBM)
                                        }
                                    }
                                    if (it.sstrai == "withdraw_success") {
                                        BindAccountManager.putBoolean("withdraw_success", true)
                                    }
                                }
                            }
                        }
                        // These calls run as soon as the store request is started, without waiting
                        // for its callback, and only when login returns a non-null token.
                        BindAccountManager.getAccountList()
                        BindAccountManager.reward()
                    }
                }
            } else {
                val loginRequest = LoginRequest()
                loginRequest.getUserInfo(userIdToken) {
                }
            }
        }
    }
}
