package com.zenvovia.play.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a cover url into an ImageView with Glide.
 */
object ImageLoader {
    fun load(url: String?, iv: ImageView) {
        load(iv.context, url, iv)
    }

    fun load(context: Context, url: String?, iv: ImageView) {
        Glide.with(context).load(url).into(iv)
    }
}
