/*
 * Holds the current feed item's id, type, limit and language in one singleton, filled by resetData
 * and sent as "feeds" events by report_feed through BaseReport.sendEventWithMap. toSetPlayListener
 * hooks a player so show is sent the first time each drama id plays, followed ten seconds later by
 * show_10s from a main-thread Handler, plus show_done and show_fail. resetData should run with the
 * new item before it plays, since the play guard compares currentDramaId with dramaId.
 */
package com.zenvovia.play.report

import android.os.Handler
import android.os.Looper
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.helper.SimpleWrapPlayListener
import com.zenvovia.play.utils.ext.roundDown

object FeedReport {
    const val TAG = "FeedReport"
    var dramaId:String = ""
    var dramaType:String = ""
    var dramalimit:String = ""
    var language:String = ""
    var showStartTime = 0L
    var showTime = 0.0
    var isCalculationShowTime = false
    /**
     * Id that last sent show; resetData does not clear it, so playing the same drama again sends
     * no new show.
     */
    var currentDramaId:String = ""



    /**
     * Every call sends, and an unknown action sends only the action key; err is read only by
     * show_fail.
     */
    fun report_feed(action:String, err:String = ""){
        val reportMap = mutableMapOf<Any, Any>()
        reportMap["action"] = action
        when(action){
            "show"->{
                // Elapsed seconds since showStartTime, e.g. 1500 ms elapsed gives 1.5 before
                // roundDown to 2 places.
                showTime = roundDown((System.currentTimeMillis() - showStartTime) / 1000F, 2)
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                reportMap["show_time"] = showTime
            }
            "show_10s"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                reportMap["show_time"] = showTime
            }
            "slide"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
            }
            "join"->{
                // Only restarts the show timer; the event carries just the action.
                showStartTime = System.currentTimeMillis()
            }
            "watchAll"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
            }
            "eps_click"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
            }
            "show_done"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
            }
            "show_fail"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                // Carries the showTime from the last show, not a fresh measurement.
                reportMap["show_time"] = showTime
                reportMap["error_msg"] = err
            }
            "collection_done"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
            }
            "collection_close"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
            }
        }

        BaseReport.sendEventWithMap("feeds", reportMap)
    }

    /**
     * Type 1 gets fixed labels, type 0 is limit only when slan contains LIMIT, and other types
     * keep the previous type, limit and language.
     */
    fun resetData(it: FusionDrama) {
        dramaId = it.fetchCode() ?: ""
        if(it.type == 1){
            dramaType = "pangle"
            dramalimit = "unlimit"
            language =  it.shortPlay?.language ?: ""
        }else if(it.type == 0){
            dramaType = "default"
            dramalimit = if(it.miniDrama?.slan?.contains("LIMIT") == true) "limit" else "unlimit"
            language = it.miniDrama?.lforc ?: ""
        }
    }

    fun toSetPlayListener(
        videoPlayer: BaseVideoPlayer<*, *>
    ){
        // Starts the show timer at attach, so show_time counts from here or from a later join.
        showStartTime = System.currentTimeMillis()
        videoPlayer.setWrapPlayListener(object : SimpleWrapPlayListener() {
            override fun onPlayVideo() {
                // Play callbacks also fire on resume, so comparing ids sends show once per drama.
                if(currentDramaId != dramaId){
                    report_feed("show")
                    // Cancels a pending show_10s so only the latest show gets one.
                    show_10s_hanlder.removeMessages(10)
                    show_10s_hanlder.sendEmptyMessageDelayed(10, 10 * 1000L)
                    currentDramaId = dramaId
                }
            }
            override fun onPauseVideo() {
            }
            override fun onCompleteVideo() {
                report_feed("show_done")
            }
            override fun onErrorVideo(err: String) {
                report_feed("show_fail", err)
            }
        })
    }


    /**
     * As an object property it is created when the object initialises, before any listener can
     * run; only message 10 sends show_10s.
     */
    val show_10s_hanlder = Handler(Looper.getMainLooper()) {
        if(it.what == 10){
            report_feed("show_10s")
        }
        return@Handler true
    }
}
