/*
 * Maps string keys to Evts; evts is a var, so the whole map can be replaced later.
 */
package com.zenvovia.play.beans.firebaseconfig

data class AfEvent(
    val window_hour: Int = 24,
    var evts: Map<String, Evts> = mapOf()
)
