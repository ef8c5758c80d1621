package com.zenvovia.play.network

//获取存储数据的请求体
data class GetStoreBody(
    val sboot: List<String>
)
