package com.zenvovia.play.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zenvovia.play.utils.eventbus.BuBuEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

/**
 * Hands each player event to the observers in FragmentPlayerObservers; values that are not a
 * BuBuEvent are ignored.
 */
class FragmentPlayerObserveCollector<T>(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val player: FragmentPlayer
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value !is BuBuEvent) return
        flowOf(value).observeCoverShow(owner, state, player)
        flowOf(value).observeChangePlayerItem(owner, state, player)
        flowOf(value).observeSwitchPlayerTitle(owner, state, player)
    }
}
