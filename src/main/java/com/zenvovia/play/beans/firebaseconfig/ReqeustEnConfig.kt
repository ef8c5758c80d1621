/*
 * Wraps a mutable list of request strings that is empty by default.
 */
package com.zenvovia.play.beans.firebaseconfig

data class ReqeustEnConfig(
    val request:ArrayList<String> = ArrayList()
)
