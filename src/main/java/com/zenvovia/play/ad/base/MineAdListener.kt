/*
 * Callback set handed to loadAd and showAd for ad lifecycle outcomes.
 */
package com.zenvovia.play.ad.base

interface MineAdListener {
    fun onLoadSuccess()
    fun onLoadFail()
    fun onShowSuccess()
    fun onShowFail(err: String)
    fun onAdClick()
    fun onAdClose()
    fun onReward()
}
