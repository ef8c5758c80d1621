/*
 * Host callbacks: the application, remote config, indexed event sending and indexed string maps.
 */
package com.zenvovia.play.ext.umap

import android.app.Application

interface PlayContract {
    fun getApplication(): Application
    fun getRemoteConfig(): PlayRemoteConfig
    fun sendEvent(eventName: String, params: Map<String, Any>? = null, index: Int)
    fun getMapByIndex(index: Int): Map<String, String>
}
