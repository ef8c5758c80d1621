package com.zenvovia.play.views

/**
 * Fields are var, so an item can be changed in place.
 */
data class DailyTaskBean(
    var title: String,          //标题
    var money: Double,          //展现的金额
    var points: Int,            //个数
    var state: Int = 0          //0 未完成    1已完成
)
