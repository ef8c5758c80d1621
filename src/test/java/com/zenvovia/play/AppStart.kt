package com.zenvovia.play

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): with the backend replacement started (network.BackendPlugin), boots
 * the app from the launcher intent and takes the user steps given in the system property
 * start.steps, separated by commas: `tap:<id name or text>`, `type:<id name>=<text>`, `back`,
 * `home`, `reopen`, `wait:<seconds>`. After each step it prints the current activity and the texts it shows, and
 * writes a PNG of the screen under target/start/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class AppStart {
    @Test
    fun start() {
        val app = AppDriver().launch()
        app.report("start")
        val steps = System.getProperty("start.steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        for (step in steps) {
            app.step(step)
            app.report(step)
        }
    }
}
