/*
 * Runs a suspend Retrofit call and sorts its outcome into the response subtypes: a thrown
 * exception becomes an error, a missing or unsuccessful body a failure, and a null or empty-list
 * payload an empty response.
 */
package com.zenvovia.play.network.requst

import java.util.Objects

import retrofit2.Response

/**
 * 请求响应的基类
 *
 */
open class BaseRepository {

    val TAG = "BaseRepository"

    //    在基类中声明请求异常处理的共通函数,注意必须定义为suspend的，不能阻塞当前线程
    suspend fun <T : Any> executeHttp(
        function: suspend () -> Response<BaseApiResponse<T>>
    ): BaseApiResponse<T> {
        //只捕捉retrofit请求网络调用本身的异常
        val result = runCatching { function() }
        if (result.isSuccess) {
            //请求没有异常，就来执行拿到有效的数据
            return handleHttpOk(result.getOrThrow())
        }
        //请求有异常了，返回的是异步错误请求对象
        val e = result.exceptionOrNull()
        if (e != null) {
            return handleHttpError(e)
        }
        return ApiEmptyResponse()
    }



    fun <T : Any> handleHttpError(e: Throwable): ApiErrorResponse<T> {
        Objects.toString(e)
        return ApiErrorResponse(e)
    }

    /**
     * 响应体不为空且isSuccess为true时解析有效数据，否则返回失败对象
     */
    fun <T : Any> handleHttpOk(response: Response<BaseApiResponse<T>>): BaseApiResponse<T> {
        val bodyResponse = response.body()
        // An HTTP-level success is not enough here; the body's own code must also be 1.
        return if (bodyResponse != null && bodyResponse.isSuccess) {
            getHttpSuccessResponse(bodyResponse)
        } else {
            // Carries the HTTP status code, not the body's code, with the error body's string form
            // as the message.
            ApiFailedResponse(
                response.code(),
                msg = "${response.errorBody()}"
            )
        }

    }

    fun <T : Any> getHttpSuccessResponse(bodyResponse: BaseApiResponse<T>): BaseApiResponse<T> {
        return bodyResponse.data?.let {
            //如果是list，并且空的话，就把他当成成空的数据，抛出去
            if ((it is List<*>) && it.isEmpty()) {
                // An empty list counts as no data, so data = [] gives an empty response rather
                // than success.
                ApiEmptyResponse()
            } else ApiSuccessResponse(it)

        } ?: ApiEmptyResponse()
    }


}
