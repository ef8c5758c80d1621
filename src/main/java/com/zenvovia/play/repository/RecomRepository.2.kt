package com.zenvovia.play.repository

import com.bytedance.sdk.shortplay.api.ShortPlay
import com.zenvovia.play.beans.DataRecommend
import com.zenvovia.play.beans.FusionDrama
import com.zenvovia.play.beans.Lsourc

const val OPEN_DRAMA = "open_drama"
const val HOME_BANNER = "home_banner"
const val FEED_TOP = "feed_top"
const val BACK_RECOMMEND = "back_recommend"
const val RECEOM = "recom"
const val NOTIFYS = "notifys"
const val FIREBASE_NOTIFY = "firebase_notify"

/**
 * Fields come from miniDrama when type is 0 and from shortPlay when type is 1. Any other type
 * gives empty title, description and cover.
 */
fun FusionDrama.toNotify(notifyType: String, index: Int = 0): DataRecommend {
    val code = fetchCode() ?: "-1"
    val title = when (type) {
        0 -> miniDrama?.npart ?: ""
        1 -> shortPlay?.title ?: ""
        else -> ""
    }

    val desc = when (type) {
        0 -> miniDrama?.dper ?: ""
        1 -> shortPlay?.desc ?: ""
        else -> ""
    }

    val cover = when (type) {
        0 -> miniDrama?.pamoun ?: ""
        1 -> shortPlay?.coverImage ?: ""
        else -> ""
    }

    // The id joins the notify type and the code, e.g. "recom_42". A missing code becomes "-1".
    return DataRecommend(
        "${notifyType}_${fetchCode() ?: "-1"}",
        notifyType,
        code, title, desc, cover, index
    )
}
