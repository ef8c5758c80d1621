/*
 * Holds the drama last picked from the collection or history list in shared mutable fields and
 * reports collection page events from them. resetData or resetHistory must run before
 * report("drama_click") so that the click event carries that drama's id, type and limit.
 * collection_show and history_show set drama_sources for later clicks but do not add it to their
 * own event.
 */
package com.zenvovia.play.report

import com.zenvovia.play.room.DbModelCollect
import com.zenvovia.play.room.DbModelHistory

object CollectPageReport {
    var dramaId=""
    var dramalimit=""

    /**
     * 短剧类型：default 或 pangle
     */
    var dramaType=""
    var drama_sources=""
    fun report(action:String){
        val map= mutableMapOf<Any,Any>()
        map["action"]=action
        when(action){
            "show"->{}
            "drama_click"->{
                map["drama_id"]=dramaId
                map["drama_type"]=dramaType
                map["drama_limit"]=dramalimit
                map["drama_sources"]= drama_sources
            }
            "collection_show"->{
                drama_sources = "collection"
            }
            "history_show"->{
                drama_sources = "history"
            }
        }
        BaseReport.sendEventWithMap("collection",map)
    }
    fun resetData(it:DbModelCollect){
        dramaId=it.code?:""
        // Types other than 0 and 1 leave dramaType and dramalimit unchanged from the previous
        // drama while dramaId is updated. A null code becomes an empty id.
        if (it.type == 1) {
            dramaType =
                "pangle"
            dramalimit = "unlimit"
        } else if (it.type == 0) {
            dramaType =
                "default"
            dramalimit = "unlimit"
        }
    }
    fun resetHistory(it:DbModelHistory){
        dramaId=it.code?:""
        // This branch applies the same type mapping as resetData, with the same carry-over of
        // dramaType and dramalimit for types other than 0 and 1.
        if (it.type == 1) {
            dramaType =
                "pangle"
            dramalimit = "unlimit"
        } else if (it.type == 0) {
            dramaType =
                "default"
            dramalimit = "unlimit"
        }
    }
}
