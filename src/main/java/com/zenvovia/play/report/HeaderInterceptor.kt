/*
 * OkHttp interceptor that passes each request on unchanged and returns the response as is, after
 * trying to read the server's Date header.
 */
package com.zenvovia.play.report

import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Locale

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // 获取响应头的Date
        val dateHeader = response.header("Date")
        if (dateHeader != null) {

            try {
                // Uses an HTTP date layout parsed in English; a parse failure is caught and the
                // response is still returned.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH)

                val serverDate = format.parse(dateHeader)
                if (serverDate != null) {
                    val serverTime = serverDate.time

                }
            } catch (e: Exception) {

            }
        }

        return response
    }
}
