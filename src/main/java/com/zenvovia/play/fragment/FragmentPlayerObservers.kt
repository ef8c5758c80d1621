/*
 * Three suspend extension functions each collect a BuBuEvent flow and, once the owner's lifecycle
 * reaches at least the given state, react to one event subtype by changing the player fragment's
 * UI: hiding the cover, jumping the pager to an episode, or fading the host activity's title bar.
 * Events of other types are ignored. Each collect suspends until the flow ends or its coroutine is
 * cancelled, so each observer needs its own coroutine.
 */
package com.zenvovia.play.fragment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStateAtLeast
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.utils.eventbus.BuBuEvent
import kotlinx.coroutines.flow.Flow

suspend fun Flow<BuBuEvent>.observeCoverShow(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    player: FragmentPlayer
) = collect {
    // The block waits until the lifecycle is at least lifecycleState, so a UI change never runs
    // while the owner is below that state.
    owner.lifecycle.whenStateAtLeast(lifecycleState) {
        if (it is BuBuEvent.PlayPageEpCoverShow) {
            player.binding.layoutCover.visibility = View.GONE
        }
    }
}

suspend fun Flow<BuBuEvent>.observeChangePlayerItem(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    player: FragmentPlayer
) = collect {
    owner.lifecycle.whenStateAtLeast(lifecycleState) {
        if (it is BuBuEvent.ChangePlayerItem) {
            // Set before the page change so PlayerPageChangeCallback.onPageSelected sees a jump,
            // passes it to the slide ad call, and clears it afterwards.
            player.isJumpEp = true
            // smoothScroll is false, so the pager moves straight to the target page.
            player.binding.vp2.setCurrentItem(it.pos, false)
        }
    }
}

suspend fun Flow<BuBuEvent>.observeSwitchPlayerTitle(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    player: FragmentPlayer
) = collect {
    owner.lifecycle.whenStateAtLeast(lifecycleState) {
        if (it is BuBuEvent.SwitchPlayerTitle) {
            // Fading alpha only changes opacity; the title view stays in the layout.
            if (it.visible) {
                (player.activity as ActivityPlayer).titleRL.animate().alpha(1f).start()
            } else {
                (player.activity as ActivityPlayer).titleRL.animate().alpha(0f).start()
            }
        }
    }
}
