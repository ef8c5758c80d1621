/*
 * Remote settings: cache timeout seconds, Pangle limit, two disable counts, recovery hours.
 */
package com.zenvovia.play.ext.umap

data class PlayRemoteConfig constructor(
    val cacheTimeOutSeconds: Int,
    val pangleLimit: Int,
    val disableCpmCount: Int,
    val disableLowerCount: Int,
    val disableRecoverHours: Int
)
