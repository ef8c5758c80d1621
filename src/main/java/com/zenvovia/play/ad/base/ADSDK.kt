package com.zenvovia.play.ad.base

/**
 * The ad SDK the loaders run on. The names equal [ADMOB] and [TOPON], which is how they are stored.
 */
enum class ADSDK {
    Admob,
    Topon
}
