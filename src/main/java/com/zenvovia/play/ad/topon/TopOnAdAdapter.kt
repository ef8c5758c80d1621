/*
 * Adapts TopOn ad info to the BaseAdReport reporting getters. Subclasses store the ATAdInfo
 * delivered with an impression in topOnAdInfo, and the source, placement and revenue getters read
 * it, falling back to fixed values or adId while it is null. cacheAdList holds loaded ads of type
 * T, and canShowCacheAd depends only on whether that list is empty.
 */
package com.zenvovia.play.ad.topon

import com.zenvovia.play.ad.base.AdBaseAdapter
import com.zenvovia.play.ad.base.AdType
import com.zenvovia.play.ad.base.BaseAdReport
import com.brilano.sdk.core.api.ATAdInfo
import java.util.LinkedList

open class TopOnAdAdapter<T>(override var adType: AdType) : BaseAdReport() {
    var topOnAdInfo: ATAdInfo? = null
    override fun getAdMediation(): String {
        return "Topon"
    }

    val cacheAdList: LinkedList<T> = LinkedList()
    override fun canShowCacheAd(): Boolean {
        return !cacheAdList.isEmpty()
    }

    override fun getAdSource(): String {
        return topOnAdInfo?.networkName ?: "unknow"
    }

    override fun getNetWorkPlacementId(): String {
        return topOnAdInfo?.networkPlacementId ?: ""
    }

    override fun getPlacementId(): String {
        return topOnAdInfo?.placementId ?: adId
    }

    override fun getAdRevenue(): Double {
        // Revenue per impression is eCPM divided by 1000, so an ecpm of 2.5 gives 0.0025; with no
        // ad info it is 0.0.
        return (topOnAdInfo?.ecpm ?: 0.0) / 1000.0
    }

    override fun getAdEcpm(): Double {
        return topOnAdInfo?.ecpm ?: 0.0
    }
}

// Java-style accessors the TopOn loaders call (isLoading/TAG are Kotlin properties of the base).
fun AdBaseAdapter.isLoading() = isLoading
fun AdBaseAdapter.setLoading(loading: Boolean) { isLoading = loading }
fun BaseAdReport.getTAG() = TAG
