/*
 * Stores the last task refresh time through the inherited get and put, which share one fixed key.
 */
package com.zenvovia.play.datastore

object DataStoreHelper: GlobalStoreOwner() {

    /*获取获取任务的时间*/
    suspend fun getLastTaskRefreshTime(): Long {
        // Passes 0L as the fallback value.
        return get("last_task_refresh_time", 0L)
    }

    /**
     * 保存刷新任务的时间
     */
    suspend fun putLastTaskRefreshTime(lastTaskRefreshTime: Long) {
        put("last_task_refresh_time", lastTaskRefreshTime)
    }
}
