/*
 * Resolves recommendation slots into dramas from the drama library cached in the global view
 * model. Each slot reads comma-joined ids from preferences, written by cacheRecomIdsWithType, or
 * config ids when nothing is stored. filterData turns those ids into dramas. The banner,
 * exit-dialog and feed-top slots fall back to config ids again when fewer than two dramas match.
 * getLastOneData picks one unwatched drama by rating, then by a fixed popular-id list.
 */
package com.zenvovia.play.helper

import com.zenvovia.play.MyApp
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.SPUtils

object RecomDataHelper {
    @JvmField
    val TAG = "RecomDataHelper"

    /**
     * 首页Banner推荐
     */
    val homeBannerData: List<FusionDrama> get() {
        // The cached ids are kept only when they give at least two dramas; zero or one match sends
        // the banner back to the config ids.
        val list = getCachedRecomIds("home_banner").let { filterData(it) }
        if (list.map { it.fetchCode() ?: "" }.toString().isNotEmpty() && list.size > 1
        ) {
            return list
        } else {
            return FirebaseManager.shortPlayConfig.home_banner.let { filterData(it) }
        }
    }

    /**
     * 退出弹窗
     */
    fun getBackRecommendData(): List<FusionDrama> {
        val list = getCachedRecomIds("back_recommend").let { filterData(it) }
        if (list.map { it.fetchCode() ?: "" }.toString().isNotEmpty() && list.size > 1
        ) {
            return list
        } else {
            return FirebaseManager.shortPlayConfig.back_recommend.let { filterData(it) }
        }
    }

    /**
     * 推荐Top
     */
    fun getFeedTopData(): List<FusionDrama> {
        val list = getCachedRecomIds("feed_top").let { filterData(it) }
        if (list.size > 1) {
            return list
        } else {
            return FirebaseManager.shortPlayConfig.feed_top.let { filterData(it) }
        }
    }

    /**
     * 开屏数据
     */
    fun getOpenDramaData(): List<FusionDrama> {
        // This slot has no second fallback, so an empty result reaches the caller unchanged.
        return getCachedRecomIds("open_drama").let {
            filterData(it)
        }
    }

    /**
     * Must run in a coroutine because the history query suspends. Dramas already in watch history
     * are dropped first, and null means nothing unwatched is left.
     */
    suspend fun getLastOneData(): FusionDrama? {
        val entities = MyDatabase.getInstance().historyDao().getAll()
        val posterCodes = entities.map { it.code }
        val cacheDatas = MyApp.mInstance.globalViewModel.cacheDramas
            .filterNot { posterCodes.contains(it.fetchCode()) }
        if (cacheDatas.isEmpty()) {
            return null
        }
        val serverPopularUnwatched = getLocalLastIds()
            .filterNot { posterCodes.contains(it) }
        //优先按评级选择
        var resultDrama = cacheDatas.filter { it.rating() == "S+" }
            .let { if (it.isNotEmpty()) return@let it[0] else return@let null }
        if (null != resultDrama) return resultDrama
        resultDrama = cacheDatas.filter { it.rating() == "S" }
            .let { if (it.isNotEmpty()) return@let it[0] else return@let null }
        if (null != resultDrama) return resultDrama

        // With no S+ or S drama, the first library drama whose code is in the unwatched popular
        // list wins; if none matches, the A to D order decides.
        return if (serverPopularUnwatched.isNotEmpty()) {
            val list = cacheDatas.filter { serverPopularUnwatched.contains(it.fetchCode()) }
            if (list.isEmpty()) {
                return cacheDatas.filterDataWithSort()
            } else {
                return list[0]
            }
        } else {
            cacheDatas.filterDataWithSort()
        }
    }

    /**
     * Returns the first drama rated A, then B, C or D, else the first element; the list must not
     * be empty, which getLastOneData ensures.
     */
    fun List<FusionDrama>.filterDataWithSort(): FusionDrama {
        var list = this.filter { it.rating() == "A" }
        if (list.isNotEmpty()) return list[0]
        list = this.filter { it.rating() == "B" }
        if (list.isNotEmpty()) return list[0]
        list = this.filter { it.rating() == "C" }
        if (list.isNotEmpty()) return list[0]
        list = this.filter { it.rating() == "D" }
        return if (list.isNotEmpty()) list[0] else {
            this[0]
        }
    }


    /**
     * 剧库中的数据
     */
    fun filterData(it: List<String>): List<FusionDrama> {
        // Only type 0 dramas (matched by miniDrama.smed) and type 1 dramas (by shortPlay id) can
        // match. Results are keyed by fetchCode and read back in id order, so unknown ids drop out
        // and a repeated id gives its drama twice.
        return MyApp.mInstance.globalViewModel.cacheDramas.filter { drama ->
            when (drama.type) {
                0 -> it.contains(drama.miniDrama?.smed)
                1 -> it.contains(drama.shortPlay?.id.toString())
                else -> false
            }
        }.associateBy { it.fetchCode() }.let { map ->
            it.mapNotNull { id -> map[id] }
        }
    }


    /**
     * 缓存
     */
    fun cacheRecomIdsWithType(type: String, ids: List<String>) {
        // An empty list leaves the earlier stored ids in place.
        if (ids.isEmpty()) return
        ids.joinToString(",").let {
            SPUtils.putString("recom$type", it)
        }
    }

    /**
     * 获取缓存的
     */
    fun getCachedRecomIds(type: String): List<String> = SPUtils.getString("recom$type", "")
        .orEmpty().split(",").let {
            // With nothing stored, "" splits into [""] and joins back to "", so the slot's config
            // ids are used; an unknown slot gets an empty list.
            if (it.joinToString(",").isEmpty()) {
                when (type) {
                    "home_banner" -> FirebaseManager.shortPlayConfig.home_banner
                    "back_recommend" -> FirebaseManager.shortPlayConfig.back_recommend
                    "feed_top" -> FirebaseManager.shortPlayConfig.feed_top
                    "open_drama" -> FirebaseManager.shortPlayConfig.open_drama
                    else -> mutableListOf()
                }
            } else {
                it
            }
        }

    /**
     * 本地热播剧
     */
    fun getLocalLastIds(): List<String> {
        return listOf(
            "90159", "90117", "99021", "90140", "99039",
            "90049", "99081", "90085", "90115", "90147",
        )
    }
}
