package com.zenvovia.play.utils

import android.util.Log

/**
 * Debug logging of the ad code.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
