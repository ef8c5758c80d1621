package com.zenvovia.play.network.requst

/**
 * 代表失败数据
 *
 */
data class ApiFailedResponse<T>(override val code: Int, override val msg: String) :
    BaseApiResponse<T>(code, msg)
