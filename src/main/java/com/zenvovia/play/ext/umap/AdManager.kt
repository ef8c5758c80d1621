/*
 * Creates a NoticeAdLoader for a media group and attaches the optional listener before calling
 * load, so load callbacks reach it. The loader is returned without being cached anywhere.
 */
package com.zenvovia.play.ext.umap

import android.content.Context
import app.notice.NoticeAdLoader
import com.zenvovia.play.ad.bubu.notice.NoticeAdConfig
import com.zenvovia.play.ad.bubu.notice.NoticeLoadListener

internal object AdManager {
    fun startLoad(
        context: Context,
        adMediaGroupId: String,
        noticeAdConfig: NoticeAdConfig,
        listener: NoticeLoadListener? = null
    ): NoticeAdLoader {
        return NoticeAdLoader(adMediaGroupId, noticeAdConfig).apply {
            this.loadListener = listener
        }
            .also {
                it.load(context)
            }
    }
}
