/*
 * Adds NoticeAdLoader extensions: a best-bid accessor, a readiness check that delegates to
 * checkReady, and showAd. showAd overrides the config's logAdScene only when a scene is given,
 * then shows the ad in the activity, optionally inside group.
 */
package com.zenvovia.play.ext.umap

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import app.notice.NoticeAdLoader
import com.zenvovia.play.mainview.PlayActionListener
import com.zenvovia.play.mainview.PlayAdState
import kotlin.Pair

internal val NoticeAdLoader.preBidInfo: Pair<PlayPlatform, Double>?
    get() = this.bestBid

internal val NoticeAdLoader.state: LiveData<PlayAdState>
    get() = this.state


internal fun NoticeAdLoader.isCouldShow(needWaitBid: Boolean = false): Boolean {
    return (checkReady(needWaitBid))
}

internal fun NoticeAdLoader.showAd(
    activity: Activity,
    actionListener: PlayActionListener,
    adScene: String? = null,
    group: ViewGroup? = null
) {
    adScene?.let {
        this.adConfig.logAdScene = it
    }
    this.show(activity, actionListener, group)
}
