/*
 * Caches episode details as Gson JSON in MMKV, keyed by bsis.smed, and reads them back.
 */
package com.zenvovia.play.helper

import com.zenvovia.play.beans.DramaEP
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

object MMKVEpDetailHelper {
    val mmkv: MMKV = MMKV.mmkvWithID("ep_detail_with_video_id")

    fun addEpDetail(ep: DramaEP?) {
        if (ep == null) {
            return
        }
        if ((ep.bsis?.smed ?: "").isEmpty()) {
            return
        }
        // The first stored copy wins, so an existing key is never overwritten; episodes with an
        // empty key are skipped.
        if (isCacheEp(ep.bsis?.smed ?: "")) {
            return
        }

        mmkv.encode(ep.bsis?.smed ?: "", Gson().toJson(ep))
    }

    fun isCacheEp(id: String) = mmkv.containsKey(id)

    fun getEpDetail(id: String): DramaEP? {
        val json = mmkv.decodeString(id)
        if (json.isNullOrEmpty()) {
            return null
        }

        // A missing, empty or unparsable entry comes back as null.
        try {
            val data = Gson().fromJson<DramaEP>(json, object : TypeToken<DramaEP>() {}.type)
            return data
        } catch (e: Exception) {
            return null
        }
    }
}
