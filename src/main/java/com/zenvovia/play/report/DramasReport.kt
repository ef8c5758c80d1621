/*
 * Keeps the current drama's reporting context in one singleton and turns player and page actions
 * into "dramas" events. resetData loads id, source, type, limit and language from a FusionDrama
 * and marks the id in an MMKV store whose key count becomes drama_order. report_dramas copies the
 * fields each action needs into a map and hands it to BaseReport.sendEventWithMap.
 * toSetPlayListener wires a player so the first play of each episode sends show, then show_10s ten
 * seconds later through a main-thread Handler, plus show_done and show_fail; resetData should run
 * before playback so the fields and the per-episode guard match the new drama.
 */
package com.zenvovia.play.report

import android.os.Handler
import android.os.Looper
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.fragment.BaseVideoPlayer
import com.zenvovia.play.helper.SimpleWrapPlayListener
import com.zenvovia.play.utils.SPUtils
import com.zenvovia.play.utils.ext.roundDown
import com.tencent.mmkv.MMKV

object DramasReport {
    const val TAG = "DramasReport"
    var dramaId:String = ""
    var dramaType:String = ""
    var dramalimit:String = ""
    var language:String = ""
    var sources:String = ""
    var first_sources:String = ""
    /**
     * Wall-clock start in ms for show_time, set by page_show and toSetPlayListener; 0 means no
     * start has been recorded.
     */
    var showStartTime = 0L
    var showTime = 0.0
    var drama_eps = 0
    var isCalculationShowTime = false
    var drama_order = 0
    /**
     * Keys are drama ids written by resetData, so the key count is the number of distinct
     * non-empty ids seen; a repeated id only overwrites its own key.
     */
    var haveWatchMMkv: MMKV = MMKV.mmkvWithID("drama_have_watch_count")



    /**
     * Every call sends, and an unknown action sends only the action key. Only the slide branch
     * reads the drama_eps parameter, other branches report the stored field, and err is read only
     * by show_fail.
     */
    fun report_dramas(action:String, drama_eps:Int = 1, err:String = ""){
        val reportMap = mutableMapOf<Any, Any>()
        reportMap["action"] = action
        val allKeys = haveWatchMMkv.allKeys()
        drama_order = allKeys?.size ?: 0
        when(action){
            "show"->{
                // Without this guard a zero start would make show_time the seconds since the
                // epoch; instead the first show reports 0.
                if(showStartTime <= 0){
                    showStartTime = System.currentTimeMillis()
                }
                // Elapsed seconds as a Float, e.g. start 1000 ms and now 3456 ms give 2.456 before
                // roundDown to 2 places.
                showTime = roundDown((System.currentTimeMillis() - showStartTime) / 1000F, 2)
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                reportMap["drama_eps"] = this.drama_eps
                reportMap["show_time"] = showTime
                reportMap["sources"] = sources
                reportMap["first_sources"] = first_sources
                reportMap["drama_order"] = drama_order
            }
            "show_10s"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                reportMap["drama_eps"] = this.drama_eps
                // Reuses the showTime computed by the last show rather than measuring again.
                reportMap["show_time"] = showTime
                reportMap["sources"] = sources
                reportMap["first_sources"] = first_sources
                reportMap["drama_order"] = drama_order
            }
            "slide"->{
                // Stores the new episode so later events and the play guard in toSetPlayListener
                // use it; it is 1 when the caller omits it.
                this.drama_eps = drama_eps
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
                reportMap["drama_order"] = drama_order
            }
            "page_show"->{
                showStartTime = System.currentTimeMillis()
            }
            "eps_click"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
                reportMap["drama_eps"] = this.drama_eps
                reportMap["drama_order"] = drama_order
            }
            "show_done"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                // Reports one less than the stored episode, e.g. stored 3 sends 2.
                reportMap["drama_eps"] = this.drama_eps - 1
                reportMap["sources"] = sources
                reportMap["first_sources"] = first_sources
                reportMap["drama_order"] = drama_order
            }
            "show_fail"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                reportMap["drama_eps"] = this.drama_eps
                reportMap["error_msg"] = err
                reportMap["sources"] = sources
                reportMap["first_sources"] = first_sources
                reportMap["drama_order"] = drama_order
            }
            "collection_done"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
                reportMap["drama_eps"] = this.drama_eps
                reportMap["drama_order"] = drama_order
            }
            "collection_close"->{
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["drama_limit"] = dramalimit
                reportMap["drama_eps"] = this.drama_eps
                reportMap["drama_order"] = drama_order
            }
            "clear_click"->{
                // Unlike the other detailed branches this one leaves out drama_order.
                reportMap["drama_id"] = dramaId
                reportMap["drama_type"] = dramaType
                reportMap["language"] = language
                reportMap["drama_limit"] = dramalimit
                reportMap["sources"] = sources
                reportMap["first_sources"] = first_sources
                reportMap["drama_eps"] = this.drama_eps
            }
        }

        BaseReport.sendEventWithMap("dramas", reportMap)
    }

    /**
     * Zeroing currentEpValue lets the next play send show even for an episode number already
     * shown, unless drama_eps itself is 0.
     */
    fun resetData(drama: FusionDrama?, source: String, drama_eps: Int) {
        currentEpValue = 0
        dramaId = drama?.fetchCode() ?: ""
        if(dramaId.length > 0){
            haveWatchMMkv.putBoolean(dramaId, true)
        }
        sources = source
        this.drama_eps = drama_eps
        // The first source is persisted only once, when both the cached field and the stored key
        // are empty; after that every call reads the stored value, falling back to source on null.
        if(first_sources.isEmpty() && !SPUtils.contains("dramas_first_source")){
            SPUtils.putString("dramas_first_source", source)
        }
        first_sources = SPUtils.getString("dramas_first_source")  ?: source
        // Type 1 gets fixed type and unlimit labels, type 0 is limit only when slan contains
        // LIMIT, and any other type or a null drama keeps the previous type, limit and language.
        if(drama?.type == 1){
            dramaType = "pangle"
            dramalimit = "unlimit"
            language =  drama.shortPlay?.language ?: ""
        }else if(drama?.type == 0){
            dramaType = "default"
            dramalimit = if(drama.miniDrama?.slan?.contains("LIMIT") == true) "limit" else "unlimit"
            language = drama.miniDrama?.lforc ?: ""
        }
    }

    var currentEpValue = 0
    /**
     * Only message 10 sends show_10s, and every message is marked handled.
     */
    val show_10s_hanlder = Handler(Looper.getMainLooper()) {
        if(it.what == 10){
            report_dramas("show_10s")
        }
        return@Handler true
    }

    fun toSetPlayListener(videoPlayer: BaseVideoPlayer<*, *>){
        showStartTime = System.currentTimeMillis()
        videoPlayer.setWrapPlayListener(object : SimpleWrapPlayListener() {
            override fun onPlayVideo() {
                // Play callbacks also fire on resume, so this guard sends show once per episode;
                // e.g. drama_eps 3 with currentEpValue 0 sends show, and later resumes of episode
                // 3 are skipped.
                if(currentEpValue != drama_eps){
                    report_dramas("show")
                    // Drops a pending show_10s from an earlier episode so only the latest show is
                    // followed by one.
                    show_10s_hanlder.removeMessages(10)
                    show_10s_hanlder.sendEmptyMessageDelayed(10, 10 * 1000L)
                    currentEpValue = drama_eps
                }
            }
            override fun onPauseVideo() {
            }
            override fun onCompleteVideo() {
                report_dramas("show_done")
            }
            override fun onErrorVideo(err: String) {
                report_dramas("show_fail", drama_eps, err)
            }
        })
    }
}
