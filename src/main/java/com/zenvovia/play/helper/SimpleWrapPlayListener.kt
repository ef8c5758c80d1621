/*
 * Gives empty bodies to the WrapPlayListener callbacks and control methods, so subclasses can
 * override only those they need.
 */
package com.zenvovia.play.helper

open class SimpleWrapPlayListener : WrapPlayListener {
    @JvmField
    val TAG = "SimpleWrapPlayListener"

    override fun onCompleteVideo() {
    }

    override fun onErrorVideo(err: String) {
    }

    override fun onPauseVideo() {
    }

    override fun onPlayVideo() {
    }

    override fun onPrepareVideo() {
    }

    override fun playVideo() {
    }

    override fun pauseVideo() {
    }

}
