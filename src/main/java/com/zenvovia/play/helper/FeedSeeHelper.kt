/*
 * Records seen feed ids in MMKV as one comma-joined string and skips duplicates.
 */
package com.zenvovia.play.helper

import com.tencent.mmkv.MMKV

object FeedSeeHelper {
    val mmkv: MMKV = MMKV.mmkvWithID("feed_see_ids")
    val LIST_KEY = "see_id_list"

    fun addSee(id: String) {
        val list = mmkv.decodeString(LIST_KEY, "") ?: ""
        if (!list.split(",").contains(id)) {
            // An empty start gives ",a", then ",a,b"; getSeeList drops the empty first piece.
            mmkv.encode(LIST_KEY, "$list,$id")
        }
    }

    fun getSeeList(): List<String> {
        val list = mmkv.decodeString(LIST_KEY, "") ?: ""
        if (list.isEmpty()) {
            return emptyList()
        }
        return list.split(",").filter { it.isNotEmpty() }
    }
}
