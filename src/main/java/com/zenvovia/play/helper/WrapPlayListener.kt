/*
 * Playback event callbacks plus playVideo and pauseVideo commands, with no implementation here.
 */
package com.zenvovia.play.helper

interface WrapPlayListener {

    fun onPlayVideo()
    fun onPauseVideo()
    fun onPrepareVideo()
    fun onCompleteVideo()
    fun onErrorVideo(error: String)
    fun playVideo()
    fun pauseVideo()
}
