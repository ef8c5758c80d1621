/*
 * Holds the AdMob state shared by the ad classes: a per-instance cache whose emptiness decides
 * canShowCacheAd, and revenue and eCPM written from paid events. Placement comes from adId, and
 * mediation is always Admob.
 */
package com.zenvovia.play.ad.admob

import com.zenvovia.play.ad.base.AdType
import com.zenvovia.play.ad.base.BaseAdReport
import java.util.LinkedList

abstract class MyAdMobAdapter<T>(override var adType: AdType) : BaseAdReport() {

    val cacheAdList: LinkedList<T> = LinkedList()

    override fun canShowCacheAd(): Boolean = cacheAdList.isNotEmpty()

    override fun getPlacementId(): String = adId

    override fun getAdMediation(): String = "Admob"

    var admobRevenue: Double = 0.0
    var admobEcpm: Double = 0.0

    override fun getAdRevenue(): Double {
        return admobRevenue
    }

    override fun getAdEcpm(): Double {
        return admobEcpm
    }
}
