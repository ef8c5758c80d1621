/*
 * Runs a countdown for a daily-limited coin box and exposes the seconds left and whether a claim
 * is allowed as LiveData. The number of claims made today is stored through DataStoreHelper
 * together with the date it belongs to, and the count returns to zero when the date changes. Setup
 * and refreshConfig roll the day over first, then compare the count with the config's daily_times.
 * startCountdown ticks once per second down to zero and then enables claiming. claimChest adds one
 * to the count and restarts the countdown while claims remain.
 */
package com.zenvovia.play.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.beans.firebaseconfig.CoinBoxConfig
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.manager.FirebaseManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    private var config: CoinBoxConfig? = FirebaseManager.getCoinBoxConfig()

    private val totalTime: Int
        get() = config?.coin_box_cutdown ?: 60
    private val _remainingSeconds = MutableLiveData(totalTime)
    val remainingSeconds: LiveData<Int> = _remainingSeconds

    private val _canClaim = MutableLiveData(false)
    val canClaim: LiveData<Boolean> = _canClaim

    private var countdownJob: Job? = null
    /**
     * This guard stops two loops from running at once, and the loop checks it on every tick so
     * that pausing ends it.
     */
    private var isRunning = false

    init {
        viewModelScope.launch {
            checkAndResetDailyClaim()
            updateClaimStatus()
            val canClaimFromConfig = canClaimToday()
            // For example, with daily_times 3 and 3 claims already made, this shows 0 seconds and
            // leaves claiming disabled.
            _remainingSeconds.value = if (canClaimFromConfig) totalTime else 0
            _canClaim.value = canClaimFromConfig
        }
    }

    private suspend fun checkAndResetDailyClaim() {
        val today = getTodayDate()
        val lastClaimDate = DataStoreHelper.get(KEY_LAST_CLAIM_DATE, "")

        // When the stored date is not today's, the date is rewritten and the claim count is set
        // back to 0.
        if (lastClaimDate != today) {
            DataStoreHelper.put(KEY_LAST_CLAIM_DATE, today)
            DataStoreHelper.put(KEY_TODAY_CLAIMED_TIMES, 0)
        }
    }

    private suspend fun updateClaimStatus() {
        val config = config ?: return
        val todayClaimed = DataStoreHelper.get(KEY_TODAY_CLAIMED_TIMES, 0)

        val remaining = (config.daily_times - todayClaimed).coerceAtLeast(0)
    }

    suspend fun canClaimToday(): Boolean {
        val config = config ?: return false
        val todayClaimed = DataStoreHelper.get(KEY_TODAY_CLAIMED_TIMES, 0)
        // For example, with daily_times 5, a count of 4 gives true and a count of 5 gives false.
        return todayClaimed < config.daily_times
    }

    fun startCountdown() {
        if (isRunning) return
        isRunning = true
        _canClaim.value = false

        countdownJob = viewModelScope.launch {
            // The countdown resumes from the last published value, so a timer paused at 23
            // restarts at 23.
            var seconds = _remainingSeconds.value ?: totalTime
            while (seconds > 0 && isRunning) {
                _remainingSeconds.value = seconds
                delay(1000)
                seconds--
            }
            // A cancelled job stops at delay and never gets here, so only a countdown that reaches
            // zero enables claiming.
            if (seconds <= 0) {
                val canClaimFromConfig = canClaimToday()
                _remainingSeconds.value = 0
                _canClaim.value = canClaimFromConfig
                isRunning = false
            }
        }
    }


    fun pauseCountdown() {
        isRunning = false
        countdownJob?.cancel()
    }

    fun claimChest() {
        viewModelScope.launch {
            val currentClaimed = DataStoreHelper.get(KEY_TODAY_CLAIMED_TIMES, 0)
            DataStoreHelper.put(KEY_TODAY_CLAIMED_TIMES, currentClaimed + 1)

            updateClaimStatus()

            _canClaim.value = false

            // If more claims remain, the timer goes back to the full length and starts again.
            if (canClaimToday()) {
                _remainingSeconds.value = totalTime
                startCountdown()
            } else {
                _canClaim.value = false
            }
        }
    }

    suspend fun isCanClaim(): Boolean {
        val canClaimFromConfig = canClaimToday()
        // A claim needs both the daily limit not yet reached and a countdown that has finished.
        return canClaimFromConfig && _canClaim.value == true
    }

    fun resetCountdown() {
        // Pausing first clears isRunning, so the guard in startCountdown does not block the
        // restart.
        pauseCountdown()
        _remainingSeconds.value = totalTime
        viewModelScope.launch {
            val canClaimFromConfig = canClaimToday()
            _canClaim.value = canClaimFromConfig
            if(canClaimFromConfig){
                startCountdown()
            }
        }
    }


    fun refreshConfig() {
        config = FirebaseManager.getCoinBoxConfig()
        viewModelScope.launch {
            checkAndResetDailyClaim()
            updateClaimStatus()
            val canClaimFromConfig = canClaimToday()
            _remainingSeconds.value = if (canClaimFromConfig) totalTime else 0
            _canClaim.value = canClaimFromConfig
        }
    }

    private fun getTodayDate(): String {
        // The date uses the device's time zone, so the day rolls over at local midnight.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }

    companion object {
        private const val KEY_TODAY_CLAIMED_TIMES = "coin_box_today_claimed_times"
        private const val KEY_LAST_CLAIM_DATE = "coin_box_last_claim_date"
    }
}
