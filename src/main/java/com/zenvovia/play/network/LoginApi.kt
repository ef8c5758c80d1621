package com.zenvovia.play.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The login/earn backend. The token the login returns in the "Apay" header goes back in the same
 * header; every reply body is encoded for LoginResDecoder with the key in "x-ehal-ksect".
 */
interface LoginApi {
    @POST("auth/login")
    fun login(@Body body: LoginBOdy): Call<ResponseBody>

    @POST("auth/info")
    fun getUserInfo(@Header("Apay") token: String, @Body body: GetUserInfoBody): Call<ResponseBody>

    @POST("store/get")
    fun getStoreKey(@Header("Apay") token: String, @Body body: GetStoreBody): Call<ResponseBody>

    @POST("store/put")
    fun putStoreKey(@Header("Apay") token: String, @Body body: PutStoreBody): Call<ResponseBody>

    @POST("earn/reward")
    fun reward(@Header("Apay") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("account/list")
    fun accountList(@Header("Apay") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("account/bind")
    fun bindAccount(@Header("Apay") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("withdraw/apply")
    fun withdraw(@Header("Apay") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("withdraw/list")
    fun getWithdrawList(@Header("Apay") token: String, @Body body: RequestBody): Call<ResponseBody>

    @POST("earn/ecpm")
    fun syncEcpm(@Header("Apay") token: String, @Body body: UserEcpmBody): Call<ResponseBody>
}
