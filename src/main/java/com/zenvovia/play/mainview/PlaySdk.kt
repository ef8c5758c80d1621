/*
 * A singleton holding process-wide ad SDK state: an optional contract that supplies the
 * Application, flags for init, debug and mock eCPM, and Pangle init results. builder wraps the
 * given options in a PlayBuilder, and isPangleUseable combines the stored Pangle flag with two
 * runtime checks.
 */
package com.zenvovia.play.mainview

import ad.pangle.AdDisableGuard
import android.app.Application
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import com.zenvovia.play.ext.umap.PlayContract
import com.zenvovia.play.ext.umap.PlayPlatform

object PlaySdk {

    internal var contract: PlayContract? = null

    internal var isInitialized = false
    internal var isDebugMode = false

    internal var mockEcpm: Boolean = false
    internal fun isMockEcpm() = mockEcpm

    // pangle相关
    internal var pangleInitSuccess: Boolean = false
    internal var pangleAdnDecryptKey: String = ""


    fun builder(
        debugMode: Boolean,
        mockEcpm: Boolean,
        customUserId: String,
        defaultPlatform: PlayPlatform,
    ): PlayBuilder {
        return PlayBuilder(debugMode, mockEcpm, customUserId, defaultPlatform)
    }

    /**
     * Returns false when there is no contract or it gives no Application. Otherwise the three
     * checks short-circuit in order.
     */
    fun isPangleUseable(): Boolean {
        val application: Application = contract?.getApplication() ?: return false
        return pangleInitSuccess
                && !AdDisableGuard.refreshDisabled()
                && PAGMSdk.isWorkable(application)
    }
}
