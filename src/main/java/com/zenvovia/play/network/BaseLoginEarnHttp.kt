/*
 * Base for the backend objects: it holds one Gson with HTML escaping off and one lazily built
 * Retrofit LoginApi. That client stamps shared headers on each request and takes its base URL from
 * the backend.url system property when that is set.
 */
package com.zenvovia.play.network

import com.zenvovia.play.MyApp
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

open class BaseLoginEarnHttp {
    private val gson = GsonBuilder()
        // 禁用 HTML 字符转义
        .disableHtmlEscaping()
        .create()
    fun getGson() = gson
    fun getLoginHttp() = loginApi
    /**
     * Created on the first getLoginHttp call and reused after that; each subclass instance gets
     * its own.
     */
    private val loginApi: LoginApi by lazy {
        Retrofit.Builder().baseUrl(System.getProperty("backend.url") ?: "https://login.example")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(logging(OkHttpClient.Builder().retryOnConnectionFailure(false)).build()).build()
            .create(LoginApi::class.java)
    }

    fun logging(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // At level NONE the logging interceptor writes nothing.
        builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .addInterceptor(LoginHeaderInterceptor())
        return builder
    }
    //为登录请求添加公共请求头
    class LoginHeaderInterceptor : Interceptor {
        /**
         * The two time headers read the clock separately, so they can differ by a few
         * milliseconds.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .header("X-Psec", MyApp.mInstance.packageName)
                    .header("X-Dlun-Tcros", "ANDROID")
                    .header("X-Roil-Ispeci", "BM_LOGIN" +System.currentTimeMillis()+ "_REQUEST")
                    .header("X-Ccry-Vsensi", "V2")
                    .header("X-Tdiffi", System.currentTimeMillis().toString())
                    .build()
            )
        }
    }
}
