package com.zenvovia.play.network.requst

/**
 * 代表请求异常返回数据
 *
 */
data class ApiErrorResponse<T>(val throwable: Throwable) : BaseApiResponse<T>(msg = throwable.toString())
