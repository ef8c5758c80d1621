/*
 * Waits two seconds without blocking, then calls action with -1 and "demo".
 */
package ad.bridge2

import kotlinx.coroutines.delay

suspend fun delayedInvoke(action: (Int, String) -> Unit) {
    delay(2000L)
    action(-1, "demo")
}
