/*
 * Builds the SDK detail fragment for a single episode, with the SDK's close button, title,
 * progress bar and bottom view turned off. The controller's listener receives the fragment's
 * playback events.
 */
package com.zenvovia.play.utils

import com.bytedance.sdk.shortplay.api.PSSDK
import com.bytedance.sdk.shortplay.api.ShortPlay
import com.bytedance.sdk.shortplay.api.ShortPlayFragment
import com.zenvovia.play.helper.VideoPlayControl

/**
 * Builds the short-play SDK's detail fragment for one episode, its events routed through
 * videoPlayControl, which then drives it.
 */
object PangleFragmentBuilder {
    fun buildFragment(shortPlay: ShortPlay, epValue: Int, startTime: Int, videoPlayControl: VideoPlayControl): ShortPlayFragment? {
        val config = PSSDK.DetailPageConfig.Builder()
            .displayBottomExtraView(false)
            .hideLeftTopCloseAndTitle(true, null)
            .displayProgressBar(false)
            .startPlayIndex(epValue)
            .playSingleItem(true)
        // startTime is in seconds; zero or below sets no start time, so the episode plays from its
        // beginning.
        if (startTime > 0) {
            config.startPlayAtTimeSeconds(startTime)
        }
        // When the SDK returns null, videoPlayControl keeps whatever fragment it held before and
        // the caller gets null.
        return PSSDK.createDetailFragment(shortPlay, config.build(), videoPlayControl.panglePlayListener)
            ?.also { videoPlayControl.shortFragment = it }
    }
}
