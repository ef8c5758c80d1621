/*
 * When a recommended drama is given, removes the player's child fragments except FragmentPlayer
 * ones, then opens that drama's player screen.
 */
package com.zenvovia.play.fragment

import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.beans.FusionDrama

class FragmentPlayerFusionRecommend(val it: FusionDrama?, val fragmentPlayer: FragmentPlayer) {

    suspend operator fun invoke() {

        if (it == null) return
        fragmentPlayer.childFragmentManager.fragments.forEach {
            // Only simple class names are compared, so any child whose class is named
            // FragmentPlayer is kept.
            if (it.javaClass.simpleName != FragmentPlayer::class.java.simpleName) {
                fragmentPlayer.childFragmentManager.beginTransaction().remove(it)
                    .commitAllowingStateLoss()
            }
        }
        fragmentPlayer.activity?.let { act -> ActivityPlayer.start(act, it.fetchCode(), "final_recommend_auto") }
    }

}
