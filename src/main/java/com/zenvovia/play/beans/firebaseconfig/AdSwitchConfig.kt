/*
 * Every field has a default, so AdSwitchConfig() builds with switch true and number_advertisements
 * 4.
 */
package com.zenvovia.play.beans.firebaseconfig

data class AdSwitchConfig(
    val switch:Boolean=true,
    val time_lmit:String="day",
    val number_advertisements:Int=4,
    val restriction_Plan:String="topon"
)
