/*
 * Base64-encodes text after trimIndent and leaves out '=' padding, so "ab" gives "YWI".
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.util.Base64

class e_2 : f_2 {
    override fun a(content: String): String {
        val dataBytes: ByteArray = content.trimIndent().toByteArray(Charsets.UTF_8)
        return Base64.encodeToString(dataBytes, Base64.NO_PADDING)
    }
}
