/*
 * Holds an app id and placement mappings; instances come only from build and are filled by chained
 * addPlacementId calls.
 */
package com.zenvovia.play.ad.bubu.notice

class NoticeBuilder private constructor(internal val appId: String) {
    companion object {
        fun build(appId: String): NoticeBuilder {
            return NoticeBuilder(appId)
        }
    }

    internal val placementTagMap = mutableMapOf<String, String>()

    fun addPlacementId(inhosuePlacementTag: String, taurusxPlacementId: String): NoticeBuilder {
        // A repeated tag overwrites its earlier id.
        this.placementTagMap[inhosuePlacementTag] = taurusxPlacementId
        return this
    }
}
