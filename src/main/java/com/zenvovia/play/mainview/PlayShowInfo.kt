/*
 * Holds the details of one shown ad. The public network name is normalized once, at construction.
 */
package com.zenvovia.play.mainview

import app.ads.AdNetworkHelper
import com.zenvovia.play.ad.bubu.notice.NoticeConfig

data class PlayShowInfo(
    val noticeConfig: NoticeConfig,
    private val adNetworkNameOrigin: String,
    val adNetworkUnitId: String,
    val revenue: Double,
    val currencyCode: String,

    //adn相关
    val pangleAdnName: String? = null, // pangle adn name
    val extras: Map<String, String>? = null,
) {
    /**
     * This is outside the constructor, so the generated equals and copy use the raw name instead.
     */
    val adNetworkName: String = AdNetworkHelper.normalizeNetworkName(adNetworkNameOrigin)
}
