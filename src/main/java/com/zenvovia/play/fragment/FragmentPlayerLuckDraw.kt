/*
 * Counts one more watched episode for the lottery, then updates the luck-draw progress shown by
 * the host activity.
 */
package com.zenvovia.play.fragment

import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.manager.LotteryManager

class FragmentPlayerLuckDraw(fragmentPlayer: FragmentPlayer) {
    private val fragmentPlayer: FragmentPlayer = fragmentPlayer

    suspend operator fun invoke() {
        LotteryManager.recordWatchEpisodes()
        (fragmentPlayer.activity as ActivityPlayer).setLuckDrawProgress()
    }
}
