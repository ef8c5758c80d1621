/*
 * Adds up ad revenue in default MMKV storage and reports it to AppsFlyer as one af_purchase event
 * once the stored sum reaches 0.01. Both values are read from and written to MMKV on every
 * property access, so the totals persist across restarts.
 */
package com.zenvovia.play.manager

import com.appsflyer.AppsFlyerLib
import com.zenvovia.play.MyApp
import com.zenvovia.play.utils.ext.safeAdd
import com.tencent.mmkv.MMKV

object AppFlyerManager {

    const val TAG = "AppFlyerManager"
    val mmkv by lazy {
        MMKV.defaultMMKV()
    }

    fun reportPurchaseEvent(adRevenue: Double, currencyCode: String) {
        // Counts every call, including calls that send no report.
        adTotalTimes++
        purchaseEventAdValue = purchaseEventAdValue.safeAdd(adRevenue)
        // Example: if the stored sum goes from 0.004 to 0.011, 0.011 is logged with this currency
        // and then reset. At 0.004 nothing is sent.
        if (purchaseEventAdValue >= 0.01) { //每上报一次af_purchase
            var dataMap = mapOf<String, Any>(
                "af_revenue" to purchaseEventAdValue,
                "af_currency" to currencyCode,
            )
            AppsFlyerLib.getInstance()
                .logEvent(MyApp.mInstance.applicationContext, "af_purchase", dataMap)
            // Resetting here means the next report covers only revenue earned after this one.
            purchaseEventAdValue = 0.0
        }
    }

    //-------------与广告价值相关的参数--------------
    var purchaseEventAdValue: Double
        get() = mmkv.decodeDouble("app_flyer_purchase_event_ad_value", 0.0)
        set(value) {
            mmkv.encode("app_flyer_purchase_event_ad_value", value)
        }

    var adTotalTimes: Int
        get() = mmkv.decodeInt("ad_total_times", 0)
        set(value) {
            mmkv.encode("ad_total_times", value)
        }
}
