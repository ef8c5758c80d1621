package com.zenvovia.play.beans

import com.bytedance.sdk.shortplay.api.ShortPlay

/**
 * One drama of the fused catalogue: type 0 is a self drama in miniDrama, type 1 a short-play SDK
 * drama in shortPlay.
 */
data class FusionDrama(
    val type: Int,
    val miniDrama: Lsourc? = null,
    val shortPlay: ShortPlay? = null
) {
    fun fetchCode(): String? = if (type == 0) miniDrama?.smed else shortPlay?.id?.toString()

    fun cover(): String? = if (type == 0) miniDrama?.pamoun else shortPlay?.coverImage

    fun title(): String? = if (type == 0) miniDrama?.npart else shortPlay?.title

    fun des(): String? = if (type == 0) miniDrama?.dper else shortPlay?.desc

    fun totalEp(): Int = (if (type == 0) miniDrama?.eupsta else shortPlay?.total) ?: 0

    /** The self drama's rating ("S+", "S", "A".."D"); SDK dramas have none. */
    fun rating(): String = if (type == 0) miniDrama?.rlock ?: "" else ""
}
