/*
 * Immutable value of two strings and two longs, compared by content.
 */
package com.zenvovia.play.beans

data class Lcar(val sstrai: String, val slett: String, val cout: Long, val uring: Long)
