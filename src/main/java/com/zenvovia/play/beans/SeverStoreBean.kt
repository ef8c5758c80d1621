/*
 * Immutable record of five Int fields, the string mleave and a Dbmine, none nullable.
 */
package com.zenvovia.play.beans

data class SeverStoreBean constructor(
    val sani: Int,
    val tconc: Int,
    val tpla: Int,
    val pturn:Int,
    val pplac: Int,
    val mleave: String,
    val dadva: Dbmine
)
