/*
 * Ad platforms. formatName gives the lowercase enum name, e.g. ADMOB gives admob.
 */
package com.zenvovia.play.ext.umap

enum class PlayPlatform {
    TOPON, ADMOB, INHOUSE, PANGLE;

    val formatName: String
        get() = this.name.lowercase()
}
