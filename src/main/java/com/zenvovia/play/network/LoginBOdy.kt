/*
 * Login payload: advertising id, device id, fixed "fb" tag and local country.
 */
package com.zenvovia.play.network

data class LoginBOdy(
    val gpar: String,
    val dbirth: String,
    val siniti: String,
    val cfeatu: String
)
