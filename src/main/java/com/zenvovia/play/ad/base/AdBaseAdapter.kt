/*
 * Base type for ad adapters: a shared isLoading flag plus the load and show calls each subclass
 * must provide.
 */
package com.zenvovia.play.ad.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * 父类
 */
abstract class AdBaseAdapter {

    var isLoading = false
    abstract fun loadAd(context: Context, startGame: ViewGroup?, position: String, imComPosition: String,adId: String, listener: MineAdListener?)

    abstract fun showAd(activity: Activity, startGame: ViewGroup?, position: String, imComPosition: String,dramaId: String, adId: String, listener: MineAdListener?)


}
