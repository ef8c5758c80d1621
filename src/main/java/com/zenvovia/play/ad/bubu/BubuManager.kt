/*
 * Sets up the mediation SDK and decides which ad networks and unit ids serve splash and
 * interstitial ads, based on remote config read from FirebaseManager. initSdk gives the SDK a
 * PlayContract that supplies the application, forwards SDK events to BaseReport, and returns
 * remote config values. loadAd builds an ad for a position from getAdConfig, and showAd plays it
 * with a new BubuAdShowListener that handles reporting. Load, show and availability checks all key
 * the ad by the BubuPosition name, so the same position always refers to the same ad slot.
 */
package com.zenvovia.play.ad.bubu

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.base.MineAdListener
import com.zenvovia.play.ad.bubu.notice.NoticeAdConfig
import com.zenvovia.play.ad.bubu.notice.NoticeConfig
import com.zenvovia.play.ad.bubu.notice.NoticeLoadListener
import com.zenvovia.play.ext.umap.PlayAdType
import com.zenvovia.play.ext.umap.PlayAutoManager
import com.zenvovia.play.ext.umap.PlayContract
import com.zenvovia.play.ext.umap.PlayPlatform
import com.zenvovia.play.ext.umap.PlayRemoteConfig
import com.zenvovia.play.mainview.PlaySdk
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.CommonCons

/**
配置管理
 */
object BubuManager {
    /**
     * True only when bubuConfig exists and switch_mg is true; a missing config counts as disabled.
     */
    fun isBubuEnable(): Boolean {
        return FirebaseManager.bubuConfig?.switch_mg == true
    }

    /**
     * Uses the trimmed remote cold_splash id; a null, empty or whitespace-only value falls back to
     * the built-in id.
     */
    val ADMOB_SPLASH_AD_ID: String
        get() {
            val cold_splash = FirebaseManager.adAdmobConfig?.cold_splash?.trim()
            return if (cold_splash.isNullOrEmpty()) {
                "YOUR_ADMOB_SPLASH_AD_UNIT_ID"
            } else {
                cold_splash
            }
        }

    /**
     * Same fallback rule as the splash id, applied to the remote unlock_drama value.
     */
    val ADMOB_INTER_AD_ID: String
        get() {
            val unlock_drama = FirebaseManager.adAdmobConfig?.unlock_drama?.trim()
            return if (unlock_drama.isNullOrEmpty()) {
                "YOUR_ADMOB_INTER_AD_UNIT_ID"
            } else {
                unlock_drama
            }
        }


    fun initSdk(context: Context) {
        // The builder receives the device id and ADMOB as its platform, then the TopOn and Pangle
        // credentials are chained on before init.
        PlaySdk.builder(
            false,
            false,
            CommonCons.DEVICE_ID,
            PlayPlatform.ADMOB
        )
            .initTopon(
                "YOUR_TOPON_APP_ID",
                "YOUR_TOPON_APP_KEY",
                "strategy"
            )
            .initPangleM("YOUR_PANGLE_APP_ID", "tomato")
            .init(context, object : PlayContract {
                override fun getApplication(): Application {
                    return MyApp.mInstance
                }

                // Type 1 is routed to sendBubuEvent1 and every other type value goes to
                // sendBubuEvent2.
                override fun sendEvent(eventName: String, map: Map<String, Any>?, type: Int) {
                    if (type == 1) {
                        BaseReport.sendBubuEvent1(eventName, map)
                    } else {
                        BaseReport.sendBubuEvent2(eventName, map)
                    }
                }

                // Config is read again on each call, so the SDK sees the latest fetched values.
                // With no config it receives 3000, 3, 3, 2 and 99999.
                override fun getRemoteConfig(): PlayRemoteConfig {
                    val bubuConfig = FirebaseManager.bubuConfig
                    return PlayRemoteConfig(
                        bubuConfig?.cache_time ?: 3000,//缓存时长
                        bubuConfig?.p_price_low ?: 3,
                        bubuConfig?.a_seq ?: 3,
                        bubuConfig?.a_times ?: 2,
                        bubuConfig?.disable_time ?: 99999
                    )
                }

                // Index 1 returns ifq and index 2 returns afq; any other index, or a missing
                // config, returns an empty map.
                override fun getMapByIndex(position: Int): Map<String, String> {
                    when (position) {
                        1 -> {
                            return FirebaseManager.bubuConfig?.ifq ?: emptyMap()
                        }
                        2 -> {
                            return FirebaseManager.bubuConfig?.afq ?: emptyMap()
                        }
                        else -> {
                            return emptyMap()
                        }
                    }
                }

            })
    }

    fun loadAd(
        context: Context,
        position: BubuPosition,
        adScene: String,
        listener: MineAdListener?,
    ) {
        // The load is keyed by position.name. Load errors reach the listener only as onLoadFail,
        // so the code and message are dropped here.
        PlayAutoManager.buildAd(
            context,
            position.name,
            getAdConfig(position, adScene),
            object : NoticeLoadListener() {
                override fun onAdReady() {
                    listener?.onLoadSuccess()
                }

                override fun onAdError(code: Int, message: String) {
                    listener?.onLoadFail()
                }
            }

        )
    }

    fun showAd(
        activity: Activity,
        position: BubuPosition,
        adScene: String,
        dramaId: String = "",
        listener: MineAdListener?,
        container: ViewGroup? = null
    ) {
        // The position name must match the one used in loadAd. A new BubuAdShowListener is created
        // for each show, carrying its scene and drama id; the container is optional and is passed
        // through unchanged.
        PlayAutoManager.showAd(
            position.name,
            adScene,
            activity,
            BubuAdShowListener(adScene, dramaId, listener), container
        )
    }

    fun isAdCouldShow(position: BubuPosition, clearCache: Boolean = false): Boolean {
        // Delegates to PlayAutoManager using the position name, passing clearCache through
        // unchanged.
        return PlayAutoManager.isAdCouldShow(position.name, clearCache)
    }


    fun getAdConfig(
        position: BubuPosition,
        adScene: String
    ): NoticeAdConfig {
        // Networks are listed in the order handed to the SDK. When Bubu is disabled, only AdMob is
        // used. When it is enabled, Pangle is used alone if Pangle is usable and the position's
        // switch is on; otherwise AdMob is listed first, then TopOn.
        return when (position) {
            // The splash timeout is a fixed 15,500 ms, and the Pangle branch depends on
            // p_aoa_switch.
            BubuPosition.BUBU_SPLASH_POSITION -> {
                NoticeAdConfig(
                    if (isBubuEnable()) {
                        if (PlaySdk.isPangleUseable() &&
                            FirebaseManager.bubuConfig?.p_aoa_switch == true
                        ) {
                            listOf(
                                NoticeConfig(
                                    PlayPlatform.PANGLE,
                                    "YOUR_PANGLE_SPLASH_PLACEMENT_ID",
                                    PlayAdType.SPLASH
                                )
                            )
                        } else {
                            listOf(
                                NoticeConfig(
                                    PlayPlatform.ADMOB,
                                    ADMOB_SPLASH_AD_ID,
                                    PlayAdType.SPLASH
                                ),
                                NoticeConfig(
                                    PlayPlatform.TOPON,
                                    "YOUR_TOPON_SPLASH_PLACEMENT_ID",
                                    PlayAdType.SPLASH
                                )
                            )
                        }
                    } else {
                        listOf(
                            NoticeConfig(
                                PlayPlatform.ADMOB,
                                ADMOB_SPLASH_AD_ID,
                                PlayAdType.SPLASH
                            )
                        )
                    },
                    adScene, 15500L
                )
            }
            // The interstitial timeout is int_timeout in seconds times 1000; e.g. the default 30
            // gives 30,000 ms and 20 gives 20,000 ms. The Pangle branch depends on p_int_switch.
            BubuPosition.BUBU_INTER_POSITION -> {
                NoticeAdConfig(
                    if (isBubuEnable()) {
                        if (PlaySdk.isPangleUseable() &&
                            FirebaseManager.bubuConfig?.p_int_switch == true
                        ) {
                            listOf(
                                NoticeConfig(
                                    PlayPlatform.PANGLE,
                                    "YOUR_PANGLE_INTER_PLACEMENT_ID",
                                    PlayAdType.INTERSTITIAL
                                )
                            )
                        } else {
                            listOf(
                                NoticeConfig(
                                    PlayPlatform.ADMOB,
                                    ADMOB_INTER_AD_ID,
                                    PlayAdType.INTERSTITIAL
                                ),
                                NoticeConfig(
                                    PlayPlatform.TOPON,
                                    "YOUR_TOPON_INTER_PLACEMENT_ID",
                                    PlayAdType.INTERSTITIAL
                                )
                            )
                        }
                    } else {
                        listOf(
                            NoticeConfig(
                                PlayPlatform.ADMOB,
                                ADMOB_INTER_AD_ID,
                                PlayAdType.INTERSTITIAL
                            )
                        )
                    },
                    adScene,
                    (FirebaseManager.bubuConfig?.int_timeout ?: 30) * 1000L
                )
            }
        }
    }

}
