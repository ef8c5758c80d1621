/*
 * Local push settings: an on/off flag, an interval, a list of play ids and a notify rate given as
 * a percent.
 */
package com.zenvovia.play.beans.firebaseconfig

data class Pushconfig(
    val push_config: Boolean = true,
    //本地推送的时间间隔
    val local_interval: Int = 30,
    //触发弹框的剧id，从firebase上配置
    val shortplay_id: ArrayList<String> = ArrayList(),
    //通知的触发概率，对每次的local_interval的频率，默认是100%
    val notify_rate: Int = 100,
)
