/*
 * Gives every MineAdListener callback an empty default so callers override only the ones they
 * need; close and reward are the exceptions, writing a debug log under the "mad" tag instead.
 */
package com.zenvovia.play.ad.base

import com.zenvovia.play.utils.DebugLog

open class SimpleAdListener : MineAdListener {
    override fun onLoadSuccess() {
        // 默认不做任何操作
    }

    override fun onLoadFail() {
        // 默认不做任何操作
    }

    override fun onShowSuccess() {
        // 默认不做任何操作
    }

    override fun onShowFail(err: String) {
        // 默认不做任何操作
    }

    override fun onAdClick() {
        // 默认不做任何操作
    }

    override fun onAdClose() {
        // 默认只打印日志
        DebugLog.d("mad", "onAdClose called, but no action defined")
    }

    override fun onReward() {
        // 默认只打印日志
        DebugLog.d("mad", "onReward called, but no action defined")
    }
}
