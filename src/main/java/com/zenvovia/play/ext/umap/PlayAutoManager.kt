/*
 * Keeps one NoticeAdLoader per media group ID in a concurrent map and routes loading and showing
 * through it. buildAd returns the cached loader unless its state is ERROR or SHOWED; in that case
 * it evicts the loader and starts a new load. showAd and isAdCouldShow only read the map, so
 * buildAd must run first for a group. Otherwise showAd reports a close with the reason
 * is_could_show_false.
 */
package com.zenvovia.play.ext.umap

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.notice.NoticeAdLoader
import com.zenvovia.play.ad.bubu.notice.NoticeAdConfig
import com.zenvovia.play.ad.bubu.notice.NoticeLoadListener
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayAdState
import java.util.concurrent.ConcurrentHashMap

object PlayAutoManager {
    /**
     * Keyed by media group ID. A new startLoad for the same key replaces the earlier loader.
     */
    private val biddingAdPool = ConcurrentHashMap<String, NoticeAdLoader>()


    fun isAdCouldShow(
        adMediaGroupId: String,
        needWaitBid: Boolean = false
    ): Boolean {
        val ad = biddingAdPool[adMediaGroupId]
            ?: return false
        return ad.checkReady(needWaitBid)

    }


    internal fun removeFromCached(
        adPosition: String
    ) {
        biddingAdPool.remove(adPosition)
    }

    fun buildAd(
        context: Context,
        adMediationGroupId: String,
        noticeAdConfig: NoticeAdConfig,
        listener: NoticeLoadListener? = null
    ): NoticeAdLoader {

        val cacheAd = biddingAdPool[adMediationGroupId]
        if (cacheAd != null) {
            // reuse the cached ad unless it failed or was already shown
            if (cacheAd.state.value != PlayAdState.ERROR
                && cacheAd.state.value != PlayAdState.SHOWED
            ) {
                // A reused loader keeps the listener it was built with. Only the scene label is
                // copied from the new config, so the listener passed to this call is ignored.
                cacheAd.adConfig.logAdScene = noticeAdConfig.logAdScene
                return cacheAd
            }
            removeFromCached(
                adMediationGroupId
            )
        }
        return startLoad(
            context,
            adMediationGroupId,
            noticeAdConfig,
            listener
        )
    }

    fun showAd(
        adMediaGroupId: String,
        adScene: String,
        activity: Activity,
        actionListener: PlayActionListener,
        group: ViewGroup? = null
    ) {
        val ad = biddingAdPool[adMediaGroupId]
        // A missing loader counts as not ready, so the caller gets onAdClosed instead of a show.
        val isCould = ad?.checkReady() ?: false
        if (isCould) {
            ad?.let {
                it.adConfig.logAdScene = adScene
                it.show(activity, actionListener, group)
            }
        } else {
            actionListener.onAdClosed("is_could_show_false")
        }

    }

    private fun startLoad(
        context: Context,
        adMediaGroupId: String,
        noticeAdConfig: NoticeAdConfig,
        listener: NoticeLoadListener? = null
    ): NoticeAdLoader {
        return NoticeAdLoader(adMediaGroupId, noticeAdConfig).apply {
            this.loadListener = listener
        }
            .also { loader ->
                biddingAdPool[adMediaGroupId] = loader
            }
            .also {
                it.load(context)
            }
    }
}
