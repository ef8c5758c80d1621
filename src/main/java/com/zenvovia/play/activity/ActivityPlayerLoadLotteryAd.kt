/*
 * Asks CommonAdManager to load an ad, passing lottery for both string arguments.
 */
package com.zenvovia.play.activity

import com.zenvovia.play.ad.CommonAdManager

suspend fun ActivityPlayer.loadLotteryAd() {
    CommonAdManager.loadAd(this, "lottery", "lottery")
}
