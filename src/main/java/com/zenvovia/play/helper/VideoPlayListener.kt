/*
 * Callbacks that VideoPlayControl raises for either back end, covering failure, preparation, play,
 * pause, completion and progress.
 */
package com.zenvovia.play.helper

interface VideoPlayListener {
    fun onPLayFail(msg: String)
    fun onPrePared()
    fun onComplete()
    fun onVideoPrepare()
    fun onVideoPlay()
    fun onVideoPause()
    fun onProgress(cur:Int,total:Int)
}
