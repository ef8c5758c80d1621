/*
 * Retrofit endpoint that sends a map of event fields as the POST body.
 */
package com.zenvovia.play.report

import retrofit2.http.Body
import retrofit2.http.POST

interface PointApi {
    @POST("harness/cornmeal/oviduct")
    suspend fun sendPoint(@Body body: Map<String, @JvmSuppressWildcards Any?>): Any
}
