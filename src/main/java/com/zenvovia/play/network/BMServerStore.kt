package com.zenvovia.play.network

//本地的币币存储
const val BUBUME_MONEY = "coin_bm_money"
