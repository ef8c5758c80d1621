/*
 * Loads recommendation groups from the API, keeps their ids, and later stores matching dramas as
 * DataRecommend rows in the recommend database. getRecommendList sends each group other than
 * notifys to RecomDataHelper and keeps the notifys ids, sorted by stou, in notifyCacheIds.
 * cacheNotifyAndRecom reads that list, so recom rows are written only after a load has filled it.
 * It also writes firebase_notify rows from the push config ids.
 */
package com.zenvovia.play.repository

import android.util.Log
import com.zenvovia.play.beans.DataRecommend
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.helper.RecomDataHelper
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.network.HttpUtil
import com.zenvovia.play.network.RetrofitClient
import com.zenvovia.play.room.RecommendDataBase
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.LangUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.beans.Lsourc

const val OPEN_DRAMA = "open_drama"
const val HOME_BANNER = "home_banner"
const val FEED_TOP = "feed_top"
const val BACK_RECOMMEND = "back_recommend"
const val RECEOM = "recom"
const val NOTIFYS = "notifys"
const val FIREBASE_NOTIFY = "firebase_notify"

/**
 * Takes title, description and cover from miniDrama for type 0 and from shortPlay for type 1, else
 * empty strings; the first argument joins notifyType and the code, so "recom" with code "42" gives
 * "recom_42", and a null code gives "-1".
 */
fun FusionDrama.toNotify(notifyType: String, index: Int = 0): DataRecommend {
    val code = fetchCode() ?: "-1"
    val title = when (type) {
        0 -> miniDrama?.npart ?: ""
        1 -> shortPlay?.title ?: ""
        else -> ""
    }

    val desc = when (type) {
        0 -> miniDrama?.dper ?: ""
        1 -> shortPlay?.desc ?: ""
        else -> ""
    }

    val cover = when (type) {
        0 -> miniDrama?.pamoun ?: ""
        1 -> shortPlay?.coverImage ?: ""
        else -> ""
    }

    return DataRecommend(
        "${notifyType}_${fetchCode() ?: "-1"}",
        notifyType,
        code, title, desc, cover, index
    )
}

object RecomRepository : BaseRepository() {
    private val TAG = "RecomRepository"

    /**
     * Replaced only when a non-empty notifys list arrives, so a load without one keeps the
     * previous ids.
     */
    private val notifyCacheIds = arrayListOf<String>()

    /**
     * The request is awaited at once; a null result skips caching, and any exception is logged
     * rather than thrown.
     */
    suspend fun getRecommendList(language: String = LangUtil.getLanguage()) = withContext(Dispatchers.IO) {
        try {
            val dramas = async {
                HttpUtil.apiCall {
                    RetrofitClient.apiService.getRecommendList(
                        CommonCons.HEADER_DRAMA,
                        language,
                        "notifys",
                        "open_drama",
                        "feed_top",
                        "back_recommend",
                        "home_banner"
                    )
                }.getOrNull()
            }.await()

            // Logs every group type and item id before anything is cached.
            dramas?.forEach { d -> d.mordin.apply { Log.i(TAG, "Type => $this") }; 
                d.cass?.forEach { item -> item.rstar.apply { Log.i(TAG, "ID => $this") } } }

            if (!dramas.isNullOrEmpty()) {
                dramas.forEach { t ->
                    if (t.mordin != "notifys") {
                        // A group with null cass is still cached, with an empty id list.
                        val ids = t.cass?.map { it.rstar } ?: listOf()
                        RecomDataHelper.cacheRecomIdsWithType(t.mordin, ids)
                    } else {
                        // Notification ids are kept in display order
                        val tmpNotifyIds = t.cass
                            ?.sortedBy { it.stou }
                            ?.map { it.rstar }
                        if (tmpNotifyIds.isNullOrEmpty().not()) {
                            notifyCacheIds.clear()
                            notifyCacheIds.addAll(tmpNotifyIds!!)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading dramas: ${e.message}", e)
        }
    }

    /**
     * Returns at once; the database work runs later on IO in a new MainScope.
     */
    fun cacheNotifyAndRecom(dataList: MutableList<FusionDrama>) {
        MainScope().launch(Dispatchers.IO) {
            Log.i(TAG, "dataList: ${dataList.size} , notifyCacheIds: ${notifyCacheIds.size}")
            if (notifyCacheIds.isNotEmpty()) {
                val tmpList = arrayListOf<DataRecommend>()
                // pos advances for every listed id, found or not, so ids [a, b, c] with only a and
                // c present give indexes 0 and 2.
                var pos = 0
                notifyCacheIds.forEach { sId ->
                    dataList.firstOrNull { it.fetchCode() == sId }?.apply {
                        toNotify("recom", pos)?.let {
                            tmpList.add(it)
                        }
                    }
                    pos += 1
                }
                Log.i(TAG, "tmpList: ${tmpList.size}")
                // Deletes stored "recom" rows whose id is no longer listed, then upserts the
                // matched ones. Listed ids with no matching drama keep their old rows.
                RecommendDataBase.getInstance().recomDao().run {
                    getRecommendByType("recom")
                        .filter { !notifyCacheIds.contains(it.id) }
                        .toMutableList()
                        .let { remove(it) }
                    upsert(tmpList)
                }
            }

            // This block runs even when there are no notify ids; an empty shortplay_id list
            // deletes every stored firebase_notify row and upserts nothing.
            val tempIds = FirebaseManager.pushConfig.shortplay_id
            val tmpList = arrayListOf<DataRecommend>()
            var pos = 0
            tempIds.forEach { sId ->
                dataList.firstOrNull { it.fetchCode() == sId }?.toNotify("firebase_notify", pos)?.let {
                    tmpList.add(it)
                }
                pos += 1
            }
            RecommendDataBase.getInstance().recomDao().run {
                getRecommendByType("firebase_notify")
                    .filter { !tempIds.contains(it.id) }
                    .toMutableList()
                    .let { remove(it) }
                upsert(tmpList)
            }
        }
    }
}
