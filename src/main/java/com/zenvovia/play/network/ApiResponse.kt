/*
 * Generic reply wrapper mapped from the serialized names shown; code starts at -1, so a reply
 * without it fails isSuccess.
 */
package com.zenvovia.play.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 通用接口响应包装类
 * @param T 具体数据的类型
 */
@Keep
class ApiResponse<T> {
    @SerializedName("dadva")
    var data: T? = null // 实际的数据体，可能为空
    @SerializedName("sani")
    var code: Int = -1 // 接口返回码，1代表成功
    @SerializedName("mleave")
    var msg: String = "" // 提示信息

    /**
     * 判断业务是否成功
     */
    fun isSuccess(): Boolean {
        return code == 1
    }
}
