/*
 * Holds one on/off flag and four string lists, each defaulting to false or empty, so a bare
 * instance is usable.
 */
package com.zenvovia.play.beans.firebaseconfig

data class ShortPlayConfig(
    val open_drama_switch: Boolean = false,
    val open_drama: ArrayList<String> = arrayListOf(),
    val home_banner: ArrayList<String> = arrayListOf(),
    val feed_top: ArrayList<String> = arrayListOf(),
    val back_recommend: ArrayList<String> = arrayListOf(),
)
