package com.zenvovia.play.network

/**
 * 自定义异常，携带接口返回码
 */
class ApiException(val code: Int, message: String) : Exception(message)
