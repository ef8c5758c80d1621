/*
 * One account's four strings; pvalua and pcla match bindAccount's request names.
 */
package com.zenvovia.play.network

data class AccountListModel(
    val ioffic: String ,
    val cbet: String,
    val pvalua: String,
    val pcla: String,
)
