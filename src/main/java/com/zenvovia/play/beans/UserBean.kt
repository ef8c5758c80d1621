/*
 * Immutable record that combines an Int, a String and a nested Dmine value.
 */
package com.zenvovia.play.beans

data class UserBean(
    val sani: Int,
    val mleave: String,
    val dadva: Dmine
)
