/*
 * Holds the playback state for one drama screen as plain fields plus three LiveData values.
 * clear() sets every var back to its declared starting value, so later use of the same instance
 * begins from those values.
 */
package com.zenvovia.play.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.beans.DramaRecord
import com.zenvovia.play.beans.Episode
import com.zenvovia.play.beans.FusionDrama

class TestViewModel : BaseViewModel() {
    val TAG = "TestViewModel"
    var fusionDrama: FusionDrama? = null
    var shortPlay: ShortPlay? = null
    var epValue = 1
    var startPlayTime = 0
    var currentVpIndex = 0
    var from = ""
    var isJumpEp = false
    var startLoadTime = 0L

    //暂存分享方播放列表
    var shareDataList = mutableListOf<Episode>()
    var shareShortPlay:ShortPlay? = null
    var shareDramas: DramaRecord? = null // 保存分享方信息
    var drama: DramaRecord? = null

    /**
     * Starts at -1, which clear() restores.
     */
    var pausePLay: MutableLiveData<Int> = MutableLiveData<Int>(-1)
    /**
     * Created with no value, but clear() sets it to -1, so an observer that attaches after a clear
     * receives -1 instead of nothing.
     */
    var startPlay: MutableLiveData<Int> = MutableLiveData() //播放的ep
    var backSelectPosition: MutableLiveData<Int> = MutableLiveData(0)

    fun clear(){
        epValue = 1
        startPlayTime = 0
        fusionDrama = null
        drama = null
        shortPlay = null
        currentVpIndex = 0
        isJumpEp = false
        from = ""
        startLoadTime = 0L
        // A new list replaces the old one rather than emptying it in place, so anything still
        // holding the previous list keeps its episodes.
        shareDataList = mutableListOf<Episode>()
        shareShortPlay = null
        shareDramas = null
        pausePLay.value = -1
        startPlay.value = -1
        backSelectPosition.value = 0
    }
}
