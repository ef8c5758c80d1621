/*
 * Collects per-network ad settings through chained calls, then starts the ad SDKs in init.
 * initPangleM, initTaurusx and initTopon only store values and return the builder, so they must be
 * called before init. init skips any network whose settings are still empty or null. init first
 * records global flags on PlaySdk, opens shared preferences into AdCounter.prefs and caches
 * identity values. It then initializes Google Mobile Ads, ATSDK, Audience Network, TaurusX and
 * Pangle, in that order. Pangle's result is written to PlaySdk.pangleInitSuccess through a
 * callback.
 */
package com.zenvovia.play.mainview

import ad.pangle.AdCounter
import ad.pangle.AdDisableGuard
import ad.pangle.AesCrypto
import ads.bridge.TaurusBidTokenProvider
import app.ads.AdNetworkHelper
import app.ads.AdvertisingIdFetcher

import android.content.Context

import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel
import com.bytedance.sdk.openadsdk.api.init.PAGMConfig
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.zenvovia.play.ad.bubu.notice.NoticeBuilder
import com.zenvovia.play.ext.umap.PlayContract
import com.zenvovia.play.ext.umap.PlayPlatform
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.brilano.sdk.core.api.ATSDK
import com.brilano.sdk.core.api.ATSharedPlacementConfig
import com.taurusx.tax.api.TaurusXAds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayBuilder(
    val isDebugMode: Boolean,
    val isMockEcpm: Boolean,
    val customUserId: String,
    val defaultPlatform: PlayPlatform
) {
    /**
     * An empty value means Pangle is not configured, and init skips initPangle.
     */
    private var buildPangleAppId: String = ""
    private var buildPangleDecryptKey: String = ""

    /**
     * A null value makes init skip TaurusX.
     */
    private var buildNoticeBuilder: NoticeBuilder? = null
    /**
     * Both id and key must be non-empty for ATSDK to be initialized.
     */
    private var buildTopAppId: String = ""
    private var buildTopAppKey: String = ""
    /**
     * An empty value means no local strategy asset path is set.
     */
    private var buildToponLocalStrategyAssetPath: String = ""

    fun initPangleM(
        appId: String,
        decryptKey: String
    ): PlayBuilder {
        buildPangleAppId = appId
        buildPangleDecryptKey = decryptKey
        return this
    }

    fun initTaurusx(noticeBuilder: NoticeBuilder): PlayBuilder {
        buildNoticeBuilder = noticeBuilder
        return this
    }

    fun initTopon(
        toponAppId: String,
        toponAppKey: String,
        buildToponLocalStrategyAssetPath: String? = null
    ): PlayBuilder {
        buildTopAppId = toponAppId
        buildTopAppKey = toponAppKey
        // A null path leaves any earlier path in place instead of clearing it.
        if (buildToponLocalStrategyAssetPath != null) {
            this.buildToponLocalStrategyAssetPath = buildToponLocalStrategyAssetPath
        }
        return this
    }

    /**
     * The asset path and shared placement config are set before ATSDK.init; the debug tools run
     * only in debug mode.
     */
    private fun initTopon(context: Context) {
        if (buildToponLocalStrategyAssetPath.isNotEmpty()) {
            ATSDK.setLocalStrategyAssetPath(
                context,
                buildToponLocalStrategyAssetPath
            )
        }
        val sharedConfig = ATSharedPlacementConfig.Builder()
            .nativeLocalExtra(mapOf("key_width" to 1080, "key_height" to 1920))
            .build()
        ATSDK.setSharedPlacementConfig(sharedConfig)
        ATSDK.init(context, buildTopAppId, buildTopAppKey)

        if (isDebugMode) {
            ATSDK.setNetworkLogDebug(true) // 开启 SDK 日志（调试用）
            ATSDK.integrationChecking(context) // 三方组件接入检查
            ATSDK.testModeDeviceInfo(context) { info ->
            }
        }
    }

    private fun initPangle(context: Context) {
        // A stored preference flag skips Pangle entirely. This relies on AdCounter.prefs, which
        // init assigns before calling here; if prefs is null, the comparison is false and setup
        // continues.
        if (AdCounter.prefs?.getBoolean(AesCrypto.decodeText("aXNEaXNhYmxlUGFuZ2xl"), false) == true) {
            return
        }
        // The decrypt key is placed on PlaySdk before the SDK starts.
        PlaySdk.apply {
            pangleAdnDecryptKey =
                buildPangleDecryptKey
        }


        PAGMSdk.init(
            context,
            PAGMConfig.Builder()
                .appId(buildPangleAppId)
                .debugLog(isDebugMode)
                .build(),
            object : PAGMSdk.PAGMInitCallback {
                // The outcome arrives through this callback, so pangleInitSuccess may still be
                // unset when init returns.
                override fun success(model: PAGMInitSuccessModel?) {
                    PlaySdk.pangleInitSuccess = true
                }

                override fun fail(model: PAGErrorModel?) {
                    PlaySdk.pangleInitSuccess = false
                }
            },
        )
    }

    fun init(context: Context, contract: PlayContract) {
        // A second call returns at once, even with a different context or contract. The flag is
        // set before any SDK work starts.
        if (PlaySdk.isInitialized) {
            return
        } else {
            PlaySdk.apply {
                isInitialized = true
                isDebugMode = this@PlayBuilder.isDebugMode
                mockEcpm = isMockEcpm
                this.contract = contract
            }
        }

        val cpmBlocked = AdDisableGuard.cpmBlocked
        // AdDisableGuard gets the default platform before any network starts.
        AdDisableGuard.platform = defaultPlatform


        // The preferences name is "sp_" plus the package name, e.g. "sp_com.example.app". It must
        // be assigned before the cached reads below and before initPangle reads its flag.
        AdCounter.prefs =
            context.getSharedPreferences("sp_" + context.packageName, Context.MODE_PRIVATE)

        val cachedValue =
            AdCounter.prefs?.getString(AesCrypto.decodeText("bUdhaWQ="), "") ?: ""
        // When the value cached under this key is empty, AdvertisingIdFetcher runs on an IO
        // coroutine, and init does not wait for it.
        if (cachedValue.isEmpty() || cachedValue.length <= 0) {
            CoroutineScope(Dispatchers.IO).launch {
                AdvertisingIdFetcher(context).fetch()
            }
        }

        //获取设备 uer-agent
        AdNetworkHelper.applyDefaultUserAgent(context)
        //缓存用户 id
        AdCounter.saveValue(AesCrypto.decodeText("Y3#zdG9t#XNlcklk"), customUserId)
        //缓存包路径
        AdCounter.saveValue(AesCrypto.decodeText("cGFja2FnZU5hbWU="), context.packageName)
        //缓存软件版本
        AdCounter.saveValue(
            AesCrypto.decodeText("YXBw#m#yc2lvbk5hbWU="),
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
        )

        // 初始化谷歌广告
        MobileAds.initialize(context)

        if (buildTopAppId.isNotEmpty() && buildTopAppKey.isNotEmpty()) {
            initTopon(context)
        }
        // The shared token map receives the notice builder's placement tags before TaurusX starts.
        val placementMap =
            TaurusBidTokenProvider.tokenByPlacement

        //initMeta
        AudienceNetworkAds.initialize(context)
        //初始化 taurusx
        if (buildNoticeBuilder != null) {
            // If TaurusX is already initialized, the tags are not merged and init is not repeated.
            if (!TaurusXAds.isInitialized()) {
                placementMap.putAll((buildNoticeBuilder!!.placementTagMap))
                TaurusXAds.init(context, buildNoticeBuilder!!.appId)
            }
        }

        //初始化pangle
        if (buildPangleAppId.isNotEmpty()) {

            // Runs only when a Pangle app id was given, and it may still return early because of
            // the stored flag.
            initPangle(context)

        }

    }


}
