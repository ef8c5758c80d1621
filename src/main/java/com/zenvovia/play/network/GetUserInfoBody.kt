/*
 * Request body carrying one boolean flag, nwhee, false by default.
 */
package com.zenvovia.play.network

data class GetUserInfoBody(
    val nwhee: Boolean = false
)
