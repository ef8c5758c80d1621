/*
 * Collects the flow and passes each value to a FragmentPlayerObserveCollector built from the
 * lifecycle owner, the state and the player.
 */
package com.zenvovia.play.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

class FragmentPlayerFlowObserver<T>(val f: Flow<T>, val lifecycleOwner: LifecycleOwner, val state: Lifecycle.State, val collector: FragmentPlayer) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        f.collect(FragmentPlayerObserveCollector(lifecycleOwner, state, collector))
    }
}
