package com.zenvovia.play.network.requst

/**
 * 代表成功获取数据
 *
 */
data class ApiSuccessResponse<T>(val response: T) : BaseApiResponse<T>(data = response)
