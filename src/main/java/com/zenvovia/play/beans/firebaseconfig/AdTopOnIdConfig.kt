/*
 * Holds four nullable strings with no defaults, so every constructor call passes each, possibly as
 * null.
 */
package com.zenvovia.play.beans.firebaseconfig

data class AdTopOnIdConfig(val cold_splash: String?,
                           val hot_splash: String?,
                           val drama_back: String?,
                           val unlock_drama: String?)
