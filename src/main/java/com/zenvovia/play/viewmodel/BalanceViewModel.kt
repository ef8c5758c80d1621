/*
 * Holds withdrawal tiers and user level thresholds, both loaded from TaskEarnManager at
 * construction, and publishes the current withdrawal task state through LiveData. getUserInfo
 * fetches the user's data with the stored login token, derives a level from the thresholds, hands
 * it to WithDrawlManager and re-checks the task state. startCheckTask first runs
 * WithDrawlManager.toRunDrawl, then posts the first task state named in the current condition.
 */
package com.zenvovia.play.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvovia.play.MyApp
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.beans.Cash
import com.zenvovia.play.beans.UserLevel
import com.zenvovia.play.manager.CheckTaskState
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.manager.WithDrawlManager
import com.zenvovia.play.network.LoginRequest
import com.zenvovia.play.utils.SharedPreferenceUtil
import kotlinx.coroutines.launch

class BalanceViewModel() : BaseViewModel() {
    @JvmField
    val TAG="BalanceViewModel"

    /**
     * Assigned in the init block below, so it has no initializer here.
     */
    private val cashList: List<Cash>

    fun getCashList(): List<Cash> = cashList

    val levelList:List<UserLevel>
    var currentBalanceIndex = 0
        private set
    var money_get_to_blance = ""
    val taskState= MutableLiveData<CheckTaskState>()
    val canGotoBaclce = MutableLiveData<Boolean>(false)

    fun startCheck() {
        viewModelScope.launch {
            startCheckTask()
        }
    }
    fun getUserInfo(){
        viewModelScope.launch {
            startCheckTask()
            var login_token = SharedPreferenceUtil(MyApp.mInstance).getString("user_login_token", "")
            LoginRequest().getUserInfo(login_token){
                if(it==null){

                }
                else{
                    if(it.dadva==null){

                    }
                    else{
                        var extm=it.dadva.ecan
                        var coin=it.dadva.etax
                        // Highest level whose ad count and total eCPM thresholds are both reached
                        var level=1
                        // Later entries overwrite earlier ones, so the order of levelList decides
                        // the result; with level 2 needing 10 ads, level 3 needing 50 and coin 30,
                        // level ends at 2 if the eCPM threshold is also met.
                        for(level_cash in levelList){
                            if(coin>=level_cash.ad_times&&extm>=level_cash.total_ecpm){
                                level=level_cash.level
                            }
                        }
                        // Sets the level before re-running startCheckTask, so the posted state
                        // reflects the new level.
                        viewModelScope.launch {
                            WithDrawlManager.setUserLevel(level)
                            startCheckTask()
                        }
                    }
                }
            }
        }
    }
    /**
     * The order of taskStates sets priority, because only the first match is posted; if nothing
     * matches, taskState keeps its old value.
     */
    suspend fun startCheckTask() {
        WithDrawlManager.toRunDrawl()
        val currentBalanceState = WithDrawlManager.getCurrentCondition()
        for (item in WithDrawlManager.taskStates) {
            if (currentBalanceState.contains(item.name)) {
                // postValue allows this to run off the main thread.
                taskState.postValue(item)
                break
            }
        }


    }

    /**
     * Runs after the property initializers above.
     */
    init {
        cashList=TaskEarnManager.balanceConfig
        levelList=TaskEarnManager.userLevelConfig
    }
}
