package com.zenvovia.play.beans

/**
 * The user's info: cfeatu the server's country, ecan the total eCPM, etax the ad count.
 */
data class Dmine(val cfeatu: String, val ecan: Int, val etax: Int)
