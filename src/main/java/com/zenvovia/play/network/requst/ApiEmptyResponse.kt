package com.zenvovia.play.network.requst

/**
 * 用于UI层统一判断的响应数据对象
 *
 */
class ApiEmptyResponse<T> : BaseApiResponse<T>()
