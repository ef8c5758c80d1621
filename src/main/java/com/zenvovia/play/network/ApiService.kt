/*
 * Retrofit suspend GET calls for drama details, episode lists, recommendations and user info. Each
 * returns a Response holding an ApiResponse, so callers check both the HTTP status and isSuccess,
 * and headers are passed per call through HeaderMap.
 */
package com.zenvovia.play.network

import com.zenvovia.play.beans.DramaEP
import com.zenvovia.play.beans.DramaInfo
import com.zenvovia.play.beans.RecommendBeans
import com.zenvovia.play.utils.CommonCons
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface ApiService {
    //剧集详情信息
    @GET("api/sconsi/prew")
    suspend fun getSelfDramaList(
        @HeaderMap headers: Map<String, String>,
        @Query("pplac") pplac: Int = 1,
        @Query("pturn") pturn: Int = 300,
        @Query("lforc") lforc: String ,
        @Query("soff") soff: String = "",
        @Query("gspi") gspi: Boolean = true
    ): Response<ApiResponse<DramaInfo>>

    // 剧集集数信息
    @GET("api/sconsi/grefl")
    suspend fun getSelfEPList(
        @HeaderMap headers: Map<String, String>,
        @Query("denv") denv: String="",
        @Query("smed") smed: String,
        @Query("lforc") lforc: String = CommonCons.LANGUAGE_CODE_DEFAULT,
        @Query("gpas") gpas: Boolean = true
    ): Response<ApiResponse<DramaEP>>

    /**
     * The five mreact parameters share one query name; Retrofit adds each as its own mreact pair,
     * and an empty default still adds mreact with an empty value.
     */
    @GET("api/rgra/cguara/lsourc")
    suspend fun getRecommendList(
        @HeaderMap headers: Map<String, String>,
        @Query("lforc") lforc: String = CommonCons.LANGUAGE_CODE_DEFAULT,
        @Query("mreact") mreact1: String="",
        @Query("mreact") mreact2: String="",
        @Query("mreact") mreact3: String="",
        @Query("mreact") mreact4: String="",
        @Query("mreact") mreact5: String="",
    ): Response<ApiResponse<List<RecommendBeans>>>


    //获取用户信息
    @GET("user/info")
    suspend fun getUserInfo(): Response<ApiResponse<Any>>
}
