/*
 * Request body for the eCPM upload: value, label and per-call UUID.
 */
package com.zenvovia.play.network

data class UserEcpmBody(val ecan: Double, val minci:String, val edad: String)
