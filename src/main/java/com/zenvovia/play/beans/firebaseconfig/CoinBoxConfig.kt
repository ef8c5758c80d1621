/*
 * Holds two integer coin box settings, each with a default; @Keep stops code shrinking from
 * removing it.
 */
package com.zenvovia.play.beans.firebaseconfig

import androidx.annotation.Keep

@Keep
data class CoinBoxConfig(
    val daily_times: Int = 100,                 //金币盒子领取次数
    val coin_box_cutdown: Int = 60              //金币盒子领取按钮显示倒计时
)
