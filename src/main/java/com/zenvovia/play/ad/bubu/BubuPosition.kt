package com.zenvovia.play.ad.bubu

/**
 * Ad slots served by BubuManager; the name is the key the ad is built and shown under.
 */
enum class BubuPosition {
    BUBU_SPLASH_POSITION,
    BUBU_INTER_POSITION
}
