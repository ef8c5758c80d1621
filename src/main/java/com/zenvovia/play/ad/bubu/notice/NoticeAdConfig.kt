/*
 * Groups notice configurations with a mutable log scene and bid timeout.
 */
package com.zenvovia.play.ad.bubu.notice

data class NoticeAdConfig(val noticeConfigs: List<NoticeConfig>, var logAdScene: String, val bidTimeOutMs: Long)
