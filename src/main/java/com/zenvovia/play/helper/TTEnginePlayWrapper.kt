/*
 * Each init call builds a new TTVideoEngine, hands it to the given VideoPlayControl, and then has
 * BytePlusPlayerManager set its URL and vid, its start time and the control's bytePlusCallBack.
 */
package com.zenvovia.play.helper

import android.content.Context

import com.zenvovia.play.manager.BytePlusPlayerManager
import com.ss.ttvideoengine.TTVideoEngine

class TTEnginePlayWrapper {
    @JvmField
    val TAG = "TTEnginePlayWrapper"
    fun init(
        context: Context,
        vid: String,
        playUrl: String,
        startTime: Int,
        videoPlayControl: VideoPlayControl
    ) {
        val videoEngine = TTVideoEngine(context, 0)
        // The control holds the engine before configuration, so it already refers to it when the
        // callback is attached.
        videoPlayControl.apply { ttVideoEngine = videoEngine }
        //配置视频 Engine
        BytePlusPlayerManager.apply {
            setUrl(videoEngine, playUrl, vid)
            setStartPlayTime(videoEngine, startTime)
            setVideoCallback(videoEngine, videoPlayControl.bytePlusCallBack)
        }
    }


}
