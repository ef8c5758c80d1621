/*
 * Coroutine helpers: a block restarted with the lifecycle, and a launch that waits before running.
 */
package com.zenvovia.play.utils.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun LifecycleOwner.launchRepeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    // The block starts afresh each time the owner reaches state and is cancelled when it drops
    // below it.
    lifecycleScope.launch { repeatOnLifecycle(state,block) }
}

/**
 * Launches block in this scope after delay milliseconds.
 */
fun CoroutineScope.launchDelay(delay: Long, block: suspend CoroutineScope.() -> Unit) = launch {
    // Cancelling the returned Job during this wait means block never runs.
    delay(delay)
    block()
}
