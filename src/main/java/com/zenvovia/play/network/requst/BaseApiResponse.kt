/*
 * Common response envelope of status code, message and optional payload, read from the server's
 * own JSON field names.
 */
package com.zenvovia.play.network.requst

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 基础数据类，所有的返回数据结构都是统一的
 *
 */
//后台字段名为sani(状态码),mleave(信息),dadva(具体数据)
open class BaseApiResponse<T>(
    @SerializedName("sani") open val code: Int = 1,
    @SerializedName("mleave") open val msg: String = "",
    @SerializedName("dadva") val data: T? = null
) : Serializable {
    /**
     * Only code 1, which is also the default, counts as success.
     */
    val isSuccess: Boolean get() = code == 1
}
