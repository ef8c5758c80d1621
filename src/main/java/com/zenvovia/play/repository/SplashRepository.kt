/*
 * Builds the drama list shown at startup by fetching the app's own catalog and a Pangle short-play
 * catalog concurrently, then interleaving them into FusionDrama items. loadDramaList chooses the
 * language and any fallback or padding, loadDramas runs both requests and passes the results to
 * fuseDataSources, which drops mapped duplicates and mixes the lists. Loading runs on the IO
 * dispatcher. The shared state is the id map and the language list read when the object is
 * initialized.
 */
package com.zenvovia.play.repository

import android.util.Log
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.MyApp
import com.zenvovia.play.base.UIState
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.PangleDramaManager
import com.zenvovia.play.network.HttpUtil
import com.zenvovia.play.network.RetrofitClient
import com.zenvovia.play.report.BmReport
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.utils.LangUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

object SplashRepository : BaseRepository() {
    const val TAG = "SplashRepository"

    /**
     * Read once when the object is initialized; requested languages found in it get short lists
     * padded with default-language items in loadDramaList.
     */
    val request_language = FirebaseManager.requestEnConfig.request

    /**
     * Keys are matched against Lsourc.smed and values against ShortPlay ids as strings; an
     * own-catalog item whose mapped id appears in the Pangle results is dropped in
     * fuseDataSources.
     */
    val DRAMA_TO_PANGLE_MAP = mapOf(
        "90004" to "101908",
        "90005" to "101854",
        "90003" to "101957",
        "90025" to "101032"
    )


    fun getUserInfo(): Flow<UIState<Any>> = launchApiFlow {
        RetrofitClient.apiService.getUserInfo()
    }


    suspend fun loadDramaList(targetLanguage: String = LangUtil.getLanguage()): List<FusionDrama>? =
        withContext(Dispatchers.IO) {
            var listFusionDrama = this@SplashRepository.loadDramas(targetLanguage)
            // An empty or null result for the requested language is replaced entirely by the
            // default-language load, which may itself be null or empty.
            if (listFusionDrama.isNullOrEmpty()) {
                listFusionDrama = this@SplashRepository.loadDramas(CommonCons.LANGUAGE_CODE_DEFAULT)
            } else {
                if (request_language.contains(targetLanguage)) {
                    // At 30 or more items no extra request is made; with 12 items, a
                    // default-language list is fetched and merged.
                    if (listFusionDrama.size >= 30) {
                        Log.e("loadDramaList", "current language data list > 30 , not need RequestEn")
                    } else {
                        val listEn = this@SplashRepository.loadDramas(CommonCons.LANGUAGE_CODE_DEFAULT)
                        if (!listEn.isNullOrEmpty()) {
                            // Items match only when both have the same type and equal smed (type
                            // 0) or shortPlay id (type 1), so entries already present by that key
                            // are not appended again.
                            val filteredList = listEn.filter { item2 -> //除去列表中已存在的item
                                listFusionDrama.none { item1 ->
                                    when {
                                        item1.type == 0 && item2.type == 0 -> item1.miniDrama?.smed == item2.miniDrama?.smed
                                        item1.type == 1 && item2.type == 1 -> item1.shortPlay?.id == item2.shortPlay?.id
                                        else -> false
                                    }
                                }
                            }
                            listFusionDrama.addAll(filteredList)
                        }
                    }
                }
            }

            if (MyApp.isDebug) {
                this@SplashRepository.printFusionDramaList(listFusionDrama)
            }

            // Null or empty only when the requested language gave nothing and the default-language
            // fallback also gave nothing.
            listFusionDrama
        }


    suspend fun loadDramas(language: String): MutableList<FusionDrama>? =
        withContext(Dispatchers.IO) {
            try {

                // 创建并行任务
                val bytedanceDeferred = async {
                    // Pangle is asked for the default language when that is requested, otherwise
                    // for LangUtil's Pangle language rather than the passed one.
                    PangleDramaManager.requestDefaultList(if (language == CommonCons.LANGUAGE_CODE_DEFAULT) language else LangUtil.getLanguage4Pangle())
                }
                val apiDeferred = async {
                    val api_call_start_ms = System.currentTimeMillis()
                    val response =
                        HttpUtil.apiCall {
                            RetrofitClient.apiService.getSelfDramaList(headers = CommonCons.HEADER_DRAMA, lforc = language)
                        }
                    if (response.isSuccess) {
                        BmReport.report_drama_request(true, "default", api_call_start_ms)
                        return@async response.getOrNull()?.lsourc
                    } else {
                        BmReport.report_drama_request(false, "default", api_call_start_ms, response.toString())
                        return@async null
                    }
                }

                // 并发执行并合并结果
                val shortPlays = bytedanceDeferred.await()
                val lsourcs = apiDeferred.await()
                // A failed own-catalog request discards the Pangle results too and returns null,
                // which lets loadDramaList fall back to the default language.
                return@withContext if (lsourcs != null) {
                    fuseDataSources(shortPlays, lsourcs)
                } else {
                    null
                }
            } catch (e: Exception) {
                e.message
                // An exception thrown inside either task reaches here through await and yields
                // null.
                return@withContext null
            }
        }


    fun fuseDataSources(
        shortPlays: List<ShortPlay>? = null,
        lsourcs: List<Lsourc>? = null
    ): MutableList<FusionDrama> {
        shortPlays?.size
        lsourcs?.size

        val resultList = mutableListOf<FusionDrama>()

        // 过滤掉 lsourc 中与 ✅ byte 重复的部分
        val filteredLsourcs = lsourcs?.filterNot { lsourc ->
            val mapped = lsourc.smed?.let { DRAMA_TO_PANGLE_MAP[it] }
            // Both smed and its mapping must exist for removal; ids are compared as strings.
            lsourc.smed != null && mapped != null && shortPlays?.any { it.id.toString() == mapped } == true
        } ?: emptyList()

        // 按需混排
        var sp = 0
        var ld = 0
        val rs = shortPlays ?: emptyList<ShortPlay>()

        // sp indexes the filtered own-catalog list and ld the Pangle list; each pass adds up to
        // five own items, then one Pangle item. With 12 own and 3 Pangle items the order is 5, 1,
        // 5, 1, 2, 1, giving 15 items. Every pass advances at least one index, so the loop ends.
        while (sp < filteredLsourcs.size || ld < rs.size) {
            // 连续添加最多 5 个 LD
            repeat(5) {
                if (sp < filteredLsourcs.size) {
                    resultList.add(FusionDrama(type = 0, miniDrama = filteredLsourcs[sp]))
                    sp++
                }
            }

            // 再添加一个 SP
            if (ld < rs.size) {
                resultList.add(FusionDrama(type = 1, shortPlay = rs[ld]))
                ld++
            }
        }
        return resultList
    }

    /**
     * Logs one line per item with its source and key, or the text null for a null list.
     */
    fun printFusionDramaList(list: List<FusionDrama>?) {
        Log.d(TAG, list?.joinToString(separator = "\n") { item ->
            val typeStr = when (item.type) {
                0 -> "SELF"
                1 -> "PANGLE"
                else -> "UNKNOWN"
            }

            val extraInfo = when {
                item.type == 0 -> "smed=${item.miniDrama?.smed}"
                item.type == 1 -> "id=${item.shortPlay?.id}"
                else -> "no_id"
            }

            "[type=$typeStr, $extraInfo]"
        } ?: "null")
    }

}
