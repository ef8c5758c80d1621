/*
 * Counts consecutive ad-load failures and, once a remotely configured threshold is reached, either
 * moves ad loading over to the Topon SDK or turns on the drama-viewing limit. All of its state is
 * kept in SPUtils, so the count, limit time and restriction flag persist between calls.
 * onLoadAdSuccess clears the count, and onLoadAdFail raises it and decides what to do.
 * limitSeeDrama sets the limit and reports a user attribute. init should run at startup so a "day"
 * limit can be lifted after 24 hours.
 */
package com.zenvovia.play.ad

import com.zenvovia.play.ad.base.ADSDK
import com.zenvovia.play.beans.firebaseconfig.AdSourceConfig
import com.zenvovia.play.beans.firebaseconfig.AdSwitchConfig
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.SPUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AdRishControl {
    const val TAG: String = "AdRishControl"

    //连续无广告次数
    var continuousNoAdCount: Int
        get() = SPUtils.getInt("continuous_no_ad_count", 0)
        set(value) = SPUtils.putInt("continuous_no_ad_count", value)

    //上次达到限制时间
    var lastLimitTime: Long
        get() = SPUtils.getLong("adrisk_last_limit_time", 0L)
        set(value) = SPUtils.putLong("adrisk_last_limit_time", value)

    /**
     * Set to true whenever the threshold is reached with the switch on, and sent with the bubu
     * ad_no_show event in CommonAdManager.
     */
    var is_ad_restriction: Boolean
        get() = SPUtils.getBoolean("is_ad_restriction", false)
        set(value) = SPUtils.putBoolean("is_ad_restriction", value)


    fun init() {
        //判断是否到点重置
        if (lastLimitTime > 0) {
            if (FirebaseManager.getAdSwitchConfig().time_lmit == "day") {
                val now = System.currentTimeMillis()
                if (now - lastLimitTime >= 24 * 60 * 60 * 1000L) {
                    SPUtils.setLimitseeDrama(false)
                    lastLimitTime = 0L
                } else {
                    SPUtils.setLimitseeDrama(true)
                }
            } else {
                SPUtils.setLimitseeDrama(true)
            }
        }
    }

    fun onLoadAdSuccess() {
        //广告加载成功
        continuousNoAdCount = 0
    }

    /**
     * Example with number_advertisements = 3: the third failure in a row triggers the action. A
     * disabled switch returns before the count is reset, so each later failure reaches this branch
     * again. A plan other than "topon" or "close" only resets the count.
     */
    fun onLoadAdFail() {
        val adSwitchConfig: AdSwitchConfig = FirebaseManager.getAdSwitchConfig()
        val adSourceConfig: AdSourceConfig = FirebaseManager.getAdSourceConfig()
        continuousNoAdCount++
        if (continuousNoAdCount >= adSwitchConfig.number_advertisements) {
            //开关
            if (!adSwitchConfig.`switch`) {
                return
            }
            is_ad_restriction = true
            //达到配置次数
            if (adSourceConfig.type_open == 1 && adSourceConfig.type_inter == 1) {
                // When open and interstitial sources are both 1, there is no other SDK to move to,
                // so the limit applies at once.
                limitSeeDrama(adSwitchConfig)
            } else {
                if (adSwitchConfig.restriction_Plan == "topon") {
                    if (SPUtils.getAdSdkName() == "Topon") {
                        limitSeeDrama(adSwitchConfig)            //切到topon也不能展示广告则限制
                        // Returning here keeps the count, so the next failure limits again.
                        return
                    } else {
                        CommonAdManager.resetWithSdk(ADSDK.Topon)
                    }
                } else if (adSwitchConfig.restriction_Plan == "close") {
                    limitSeeDrama(adSwitchConfig)
                }
            }
            continuousNoAdCount = 0
        }
    }

    /**
     * Both branches set the limit, but only "day" mode stamps the time that init later compares
     * against 24 hours. The report runs in a coroutine on MainScope and sends the stored
     * attribution point, the deep-link flag and the earned amount.
     */
    fun limitSeeDrama(adSwitchConfig: AdSwitchConfig) {
        //限制观看短剧时长
        if (adSwitchConfig.time_lmit == "day") {
            lastLimitTime = System.currentTimeMillis()
            SPUtils.setLimitseeDrama(true)
        } else {
            SPUtils.setLimitseeDrama(true)
        }

        //发送广告限制事件
        if (SPUtils.isLimitseeDrama()) {
            val userSxPoint = SPUtils.getString("UserSxPoint", "") ?: ""
            val isDeepLinkUser = SPUtils.getBoolean("user_sx_point_isdeeplink", false)
            val scope = MainScope()
            scope.launch {
                val amount = TaskEarnManager.getEarnMoney().toDouble()
                BaseReport.send_user_attribute(userSxPoint, isDeepLinkUser, amount)
            }
        }

    }


}
