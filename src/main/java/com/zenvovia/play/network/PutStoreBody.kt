/*
 * Immutable pair of string fields with data-class equality, copy and toString.
 */
package com.zenvovia.play.network

data class PutStoreBody(
    val sstrai: String,
    val slett: String
)
