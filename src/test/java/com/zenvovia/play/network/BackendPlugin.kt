package com.zenvovia.play.network

import backend.Backend
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Starts the backend stand-in before each test's application is created, so the app's clients,
 * built once per sandbox, point at it. It keeps running for the whole test run.
 */
class BackendPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Backend.start()
        System.clearProperty("remote.config") // each test's app fetches the shipped Remote Config file unless it publishes its own
    }
}
