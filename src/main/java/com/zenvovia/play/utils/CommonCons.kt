package com.zenvovia.play.utils

import android.provider.Settings
import java.util.UUID

/**
 * The device's ids, the package, the default language and the headers of the drama API.
 */
object CommonCons {
    const val PACKAGE_NAME = "com.zenvovia.play"
    const val LANGUAGE_CODE_DEFAULT = "en"

    val ANDROID_ID: String by lazy {
        Settings.Secure.getString(SPUtils.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /** The Android id, or an id made once and kept where the device has none. */
    val DEVICE_ID: String by lazy {
        ANDROID_ID.ifEmpty {
            SPUtils.getString("device_id").ifEmpty {
                UUID.randomUUID().toString().also { SPUtils.putString("device_id", it) }
            }
        }
    }

    val HEADER_DRAMA: Map<String, String>
        get() = mapOf("X-Psec" to PACKAGE_NAME, "X-Dlun-Tcros" to "ANDROID", "X-Dbirth" to DEVICE_ID)

    val HEADER_EP: Map<String, String>
        get() = HEADER_DRAMA
}
