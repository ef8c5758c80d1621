/*
 * Routes ad requests to a backend chosen by position string. Positions listed in bubuCoverPosition
 * go to BubuManager. Others use a BaseAdReport adapter, built for TopOn or AdMob, plus an ad id
 * taken from ids_map. init picks each backend from remote config and must run before load or show;
 * until then adapters is empty and those calls log and return. resetWithSdk rebuilds everything
 * for one forced SDK and is called by AdRishControl after repeated load failures. The public
 * methods all check the bubu map first, then the adapter.
 */
package com.zenvovia.play.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.zenvovia.play.MyApp
import com.zenvovia.play.ad.admob.IntAdmobAd
import com.zenvovia.play.ad.admob.RewardAdmob
import com.zenvovia.play.ad.admob.SplashAdmobAd
import com.zenvovia.play.ad.base.ADSDK
import com.zenvovia.play.ad.base.BaseAdReport
import com.zenvovia.play.ad.base.MineAdListener
import com.zenvovia.play.ad.bubu.BubuManager
import com.zenvovia.play.ad.bubu.BubuPosition
import com.zenvovia.play.ad.topon.TopOnSplashAd
import com.zenvovia.play.ad.topon.TopOnTabAd
import com.zenvovia.play.ad.topon.ToponRewardAd
import com.zenvovia.play.beans.firebaseconfig.AdAdmobIdConfig
import com.zenvovia.play.manager.FirebaseManager
import com.zenvovia.play.report.BaseReport
import com.zenvovia.play.utils.DebugLog
import com.zenvovia.play.utils.SPUtils

object CommonAdManager {
    const val TAG = "madTest"

    /**
     * Keyed by position and filled only for the keys in typeMap, so lookups for any other position
     * return null.
     */
    private val adapters = mutableMapOf<String, BaseAdReport>()

    /**
     * Any position here is handled by BubuManager, and the method returns without touching
     * adapters or ids_map. This includes "ad_reward" and "circle_reward", which also appear in
     * typeMap, so those positions reach BubuManager through the methods below.
     */
    val bubuCoverPosition: MutableMap<String, BubuPosition> = mutableMapOf(
        "cold_splash" to BubuPosition.BUBU_SPLASH_POSITION,
        "hot_splash" to BubuPosition.BUBU_SPLASH_POSITION,
        "drama_back" to BubuPosition.BUBU_INTER_POSITION,
        "unlock_drama" to BubuPosition.BUBU_INTER_POSITION,
        "reward_half" to BubuPosition.BUBU_INTER_POSITION,
        "coin_box" to BubuPosition.BUBU_INTER_POSITION,
        "lottery" to BubuPosition.BUBU_INTER_POSITION,
        "ad_reward" to BubuPosition.BUBU_INTER_POSITION,
        "circle_reward" to BubuPosition.BUBU_INTER_POSITION,
        "feed_half" to BubuPosition.BUBU_INTER_POSITION
    )

    // 0(开屏)、1(插屏)、2(激励)
    val typeMap: MutableMap<String, Int> = mutableMapOf(
        "ad_reward" to 2,
        "circle_reward" to 2)
    /**
     * Default ad ids. init and resetWithSdk overwrite them according to the reward source.
     */
    val ids_map: MutableMap<String, String> = mutableMapOf(
        "ad_reward" to "ca-app-pub-0000000000000000/0000000001",
        "circle_reward" to "ca-app-pub-0000000000000000/0000000002"
    )

    /**
     * With type_reward 2, the AdMob ids come from remote config, falling back to the defaults when
     * a value is null or empty. With 1, the TopOn placement strings are used, and any other value
     * leaves the current ids. Each typeMap entry then gets a TopOn class when its matching config
     * type is 1 and an AdMob class otherwise. For example, type_reward = 2 gives RewardAdmob
     * loading the configured ad_reward id. Finally, AdRishControl.init re-checks the viewing
     * limit.
     */
    fun init() {
        adapters.clear()
        val adSourceConfig = FirebaseManager.getAdSourceConfig()
        val adAdmobConfig: AdAdmobIdConfig? = FirebaseManager.getAdAdmobConfig()

        //根据type_reward设置广告id
        if (adSourceConfig.type_reward == 2) {
            ids_map["ad_reward"] =
                if (!adAdmobConfig?.ad_reward.isNullOrEmpty()) adAdmobConfig.ad_reward else "ca-app-pub-0000000000000000/0000000001"
            ids_map["circle_reward"] =
                if (!adAdmobConfig?.circle_reward.isNullOrEmpty()) adAdmobConfig.circle_reward else "ca-app-pub-0000000000000000/0000000002"
        } else if (adSourceConfig.type_reward == 1) {
            ids_map["ad_reward"] = "TOPON_AD_REWARD_PLACEMENT_ID"
            ids_map["circle_reward"] = "TOPON_CIRCLE_REWARD_PLACEMENT_ID"
        }

        //广告sdk偏移加载
        typeMap.forEach { (key, value) ->
            when (value) {
                // Type 0 is splash and 1 is interstitial. With the current typeMap only the type 2
                // branch runs, but typeMap is public and mutable.
                0 -> {
                    adapters[key] =
                        if (adSourceConfig.type_open == 1) {
                            TopOnSplashAd()
                        } else {
                            SplashAdmobAd()
                        }
                }

                1 -> {
                    adapters[key] =
                        if (adSourceConfig.type_inter == 1) {
                            TopOnTabAd()
                        } else {
                            IntAdmobAd()
                        }
                }

                2 -> {
                    adapters[key] =
                        if (adSourceConfig.type_reward == 1) {
                            ToponRewardAd()
                        } else {
                            RewardAdmob()
                        }
                }
            }
        }

        //广告limit
        AdRishControl.init()

    }


    /**
     * Stores the SDK name first so that AdRishControl can see Topon is already active on its next
     * threshold. Unlike init, it ignores remote config and builds every type for the given SDK.
     * Any value other than Admob gets TopOn classes, but ids_map changes only for Admob or Topon.
     * init does not read the stored name, so a later init rebuilds from config.
     */
    fun resetWithSdk(sdk: ADSDK) {
        val adAdmobConfig: AdAdmobIdConfig? = FirebaseManager.getAdAdmobConfig()
        SPUtils.setAdSdkName(sdk.name)
        adapters.clear()

        //根据sdk设置广告id
        if (sdk == ADSDK.Admob) {
            ids_map["ad_reward"] =
                if (!adAdmobConfig?.ad_reward.isNullOrEmpty()) adAdmobConfig.ad_reward else "ca-app-pub-0000000000000000/0000000001"
            ids_map["circle_reward"] =
                if (!adAdmobConfig?.circle_reward.isNullOrEmpty()) adAdmobConfig.circle_reward else "ca-app-pub-0000000000000000/0000000002"
        } else if (sdk == ADSDK.Topon) {
            ids_map["ad_reward"] = "TOPON_AD_REWARD_PLACEMENT_ID"
            ids_map["circle_reward"] = "TOPON_CIRCLE_REWARD_PLACEMENT_ID"
        }

        //广告sdk偏移加载
        typeMap.forEach { (key, value) ->
            when (value) {
                0 -> {
                    adapters[key] = if (sdk == ADSDK.Admob) {
                        SplashAdmobAd()
                    } else {
                        TopOnSplashAd()
                    }
                }

                1 -> {
                    adapters[key] = if (sdk == ADSDK.Admob) {
                        IntAdmobAd()
                    } else {
                        TopOnTabAd()
                    }
                }

                2 -> {
                    adapters[key] = if (sdk == ADSDK.Admob) {
                        RewardAdmob()
                    } else {
                        ToponRewardAd()
                    }
                }
            }
        }
    }

    /**
     * Returns null for positions that init or resetWithSdk did not build.
     */
    fun getLoader(position: String): BaseAdReport? {
        val baseAdReport: BaseAdReport? = adapters[position]
        return baseAdReport
    }

    /**
     * 是否有缓存
     */
    fun canShow(position: String): Boolean {
        // A bubu position asks BubuManager, a built adapter reports its cache, and an unknown
        // position counts as not showable.
        val bubuPosition = bubuCoverPosition[position]
        if (bubuPosition != null) {
            return BubuManager.isAdCouldShow(bubuPosition)
        }
        val loader = getLoader(position) ?: return false
        return loader.canShowCacheAd()
    }

    /**
     * 预加载
     */
    fun preloadAd(
        position: String = "",
        imComPosition: String = "",
        listener: MineAdListener? = null,
        group: ViewGroup? = null,
    ) {
        // Loads with the application instance rather than an Activity. It needs both an adapter
        // and an id, so the default empty position only logs. When a cached ad is ready, nothing
        // is loaded.
        val bubuPosition = bubuCoverPosition[position]
        if (bubuPosition != null) {
            BubuManager.loadAd(MyApp.mInstance, bubuPosition, imComPosition, listener)
            return
        }
        val adId = ids_map[position]
        val loader = getLoader(position)
        if (loader == null || adId == null) {
            DebugLog.d(TAG, "loader not found please to AdManager add")
            return
        }
        if (loader.canShowCacheAd()) {
            DebugLog.d(TAG, "loader have preload ad")
        } else {
            loadAd(MyApp.mInstance, position, imComPosition, listener, group)
        }
    }

    /**
     * 加载
     */
    fun loadAd(
        activity: Context,
        position: String,
        imComPosition: String,
        listener: MineAdListener? = null,
        group: ViewGroup? = null,
    ) {
        val bubuPosition = bubuCoverPosition[position]
        if (bubuPosition != null) {
            BubuManager.loadAd(activity, bubuPosition, imComPosition, listener)
            return
        }
        val adId = ids_map[position]
        val loader = getLoader(position)
        if (loader == null || adId == null) {
            DebugLog.d(TAG, "loader not found please to AdManager add")
            return
        }
        // The id from ids_map is what the adapter loads, so its value decides the SDK unit used.
        loader.loadAd(activity, group, position, imComPosition, adId, listener)
    }

    /**
     * 展示
     */
    fun showAd(
        activity: Activity,
        position: String = "",
        imComPosition: String = "",
        adcontent: ViewGroup,
        dramaId: String = "",
        listener: MineAdListener? = null,
    ) {
        val bubuPosition = bubuCoverPosition[position]
        if (bubuPosition != null) {
            BubuManager.showAd(activity, bubuPosition, imComPosition, dramaId, listener, adcontent)
            return
        }
        val adId = ids_map[position]
        val loader = getLoader(position)
        if (loader == null || adId == null) {
            DebugLog.e("loader not found please to AdManager add")
            return
        }
        // Both showAd and loadAd stop early when either the adapter or the id is missing.
        loader.showAd(activity, adcontent, position, imComPosition, dramaId, adId, listener)
    }


    /**
     * Stamped only for non-bubu positions, even when no adapter exists for the position.
     */
    var adSceneStartTime: Long = 0
    fun reportAdScene(position: String, imComPosition: String) {
        val bubuPosition = bubuCoverPosition[position]
        if (bubuPosition != null) {
            // This when is used as a value without an else, so a new BubuPosition value needs a
            // branch here and in reportAdNoShow.
            val adFormat = when (bubuPosition) {
                BubuPosition.BUBU_SPLASH_POSITION -> "aoa"
                BubuPosition.BUBU_INTER_POSITION -> "int"
            }
            BaseReport.sendEvent(
                "ad_scene",
                "ad_sense" to imComPosition,
                "ad_format" to adFormat
            )
            return
        }
        adSceneStartTime = System.currentTimeMillis()
        val loader = getLoader(position) ?: return
        loader.reportAdScene(imComPosition, loader.adType)
    }

    fun reportAdNoShow(
        position: String,
        err: String,
        imComPosition: String    //广告位置
    ) {
        // The bubu path builds the event itself, with the mediation set to "bubu", an empty
        // ad_code_id and the current restriction flag. Other positions leave the report to their
        // adapter, and an unknown position sends nothing.
        val bubuPosition = bubuCoverPosition[position]
        if (bubuPosition != null) {
            val adFormat = when (bubuPosition) {
                BubuPosition.BUBU_SPLASH_POSITION -> "aoa"
                BubuPosition.BUBU_INTER_POSITION -> "int"
            }
            //ad_No_show （未展示上报）
            BaseReport.sendEvent(
                "ad_no_show",
                "ad_mediation" to "bubu",
                "is_ad_restriction" to AdRishControl.is_ad_restriction,
                "ad_sense" to imComPosition,
                "ad_format" to adFormat,
                "fail_reason" to err,
                "ad_code_id" to ""
            )
            return
        }
        getLoader(position)?.reportAdNoShow(err)
    }

}

/**
 * These values must match the map keys above exactly, because every lookup is by string.
 */
const val POSITION_SPLASH_COLD = "cold_splash"
const val POSITION_SPLASH_HOT = "hot_splash"
const val POSITION_FEED_HALF_INT = "feed_half"
const val POSITION_DOUBLE_REWARD = "circle_reward"
const val POSITION_TASK_REWARD = "ad_reward"
const val POSITION_TAB_BACK = "drama_back"
const val POSITION_TAB_HD = "unlock_drama"
const val POSITION_LOTTERY_REWARD_INT = "lottery"
const val POSITION_BOX_REWARD_INT = "coin_box"
const val POSITION_REWARD_DIALOG_INT = "reward_half"


/**
 * These match the ad-type values stored in typeMap, which select the branches in init and
 * resetWithSdk.
 */
const val TYPE_SPLASH = 0
const val TYPE_TAB = 1
const val TYPE_REWARD = 2
