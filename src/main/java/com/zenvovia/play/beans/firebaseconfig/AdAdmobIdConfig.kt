/*
 * Holds seven nullable String IDs; none has a default, so every one must be passed, even if null.
 */
package com.zenvovia.play.beans.firebaseconfig

data class AdAdmobIdConfig(
    val cold_splash: String?,//开屏
    val hot_splash: String?,//开屏
    val drama_back: String?,
    val unlock_drama: String?,
    val ad_reward: String?,
    val circle_reward: String?,
    val reward_half: String?
)
