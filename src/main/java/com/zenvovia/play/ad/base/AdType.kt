package com.zenvovia.play.ad.base

/**
 * Ad format of a loader; [type] is reported as "ad_format" (same names as PlayAdType).
 */
enum class AdType(val type: String) {
    SplashAd("aoa"),
    TabAd("int"),
    RewardAd("reward")
}
