/*
 * Describes one ad source by platform, mediation id and ad type, with mutable log fields that
 * default to empty strings.
 */
package com.zenvovia.play.ad.bubu.notice

import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.ext.umap.PlayPlatform

data class NoticeConfig(
    val playPlatform: PlayPlatform,
    val adMediationId: String,
    val playAdType: PlayAdType,
    var logMediationGroupId: String = "",
    var logAdScene: String = "",
    var logRequestId: String = "",
    var logBuildType: String = ""
)
