/*
 * Starts the income circle once the store request has succeeded, using a preference flag to mark
 * that this wait is done. Before the flag is cleared, the circle starts at once if the request has
 * already succeeded, or otherwise waits for the store callback. After the flag is cleared, every
 * call starts the circle at once.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.MyApp
import com.zenvovia.play.network.BMServerStore
import com.zenvovia.play.utils.SharedPreferenceUtil

// startCircle starts the player's income circle view
suspend fun ActivityPlayer.startIncomeCircle(startCircle: () -> Unit) {
    val guideSp = SharedPreferenceUtil(MyApp.mInstance)
    // The flag defaults to true, so a fresh install waits for the store request.
    val isFirstToStore = guideSp.getBoolean("is_first_towait_storeback", true)
    if (isFirstToStore) {
        if (BMServerStore.isRequestStoreSuc()) {
            guideSp.putBoolean("is_first_towait_storeback", false)
            startCircle()
        } else {
            BMServerStore.setRequestStoreCallBack {
                // If the activity is destroyed before the callback runs, the circle is not started
                // and the flag stays true, so the next call waits again.
                if (isDestroyed) {
                    return@setRequestStoreCallBack
                }
                guideSp.putBoolean("is_first_towait_storeback", false)
                startCircle()
            }
        }
    } else {
        startCircle()
    }
}
