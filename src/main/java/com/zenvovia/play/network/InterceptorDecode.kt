package com.zenvovia.play.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Decodes a drama API reply whose body is encoded like the login replies (key in "x-ehal-ksect"),
 * so the JSON converter sees plain JSON. Replies without the header pass through unchanged.
 */
class InterceptorDecode : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val key = response.header("x-ehal-ksect") ?: return response
        val body = response.body ?: return response
        val json = LoginResDecoder.decodeResponse(key, body.string())
        return response.newBuilder().body(json.toResponseBody(body.contentType())).build()
    }
}
