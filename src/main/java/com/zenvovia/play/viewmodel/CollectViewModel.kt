/*
 * Exposes the collected items from the Room DAO as a flow, filling each record's cover and title
 * from the global cache of dramas. Each list the DAO emits is mapped again, so any change to the
 * database yields a fresh, enriched list.
 */
package com.zenvovia.play.viewmodel

import com.zenvovia.play.MyApp
import com.zenvovia.play.base.BaseViewModel
import com.zenvovia.play.room.DbModelCollect
import com.zenvovia.play.room.MyDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CollectViewModel:BaseViewModel() {
    companion object{
        const val TAG="CollectViewModel"
    }

    /**
     * The getter builds a new flow on every access instead of caching one.
     */
    val collectAll: Flow<List<DbModelCollect>> get() {
        val dbCollectFlow = MyDatabase.getInstance().collectorDao().getAllFlow()
        return dbCollectFlow.map {
            val newList = mutableListOf<DbModelCollect>()
            it.forEach { dbModelCollect ->
                val findDramas = MyApp.mInstance.globalViewModel.cacheDramas.find {
                    // The match key depends on type: type 0 compares miniDrama.smed, any other
                    // type compares shortPlay.id as a string.
                    if(it.type==0){
                        it.miniDrama?.smed==dbModelCollect.code
                    }
                    else{
                        it.shortPlay?.id?.toString()==dbModelCollect.code
                    }
                }
                // Records with no cached drama are left out of the emitted list.
                if(findDramas==null) {}
                else {
                    if(findDramas.type==0) {
                        // This writes into the DAO's entity object itself rather than a copy.
                        dbModelCollect.cover=findDramas.miniDrama?.pamoun
                        dbModelCollect.titleStr=findDramas.miniDrama?.npart
                    }
                    else {
                        dbModelCollect.cover=findDramas.shortPlay?.coverImage
                        dbModelCollect.titleStr=findDramas.shortPlay?.title
                    }
                    newList.add(dbModelCollect)
                }
            }
           newList
        }
    }
}
