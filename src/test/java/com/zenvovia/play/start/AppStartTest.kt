package com.zenvovia.play.start

import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.android.material.tabs.TabLayout
import com.zenvovia.play.AppDriver
import com.zenvovia.play.MyApp
import com.zenvovia.play.R
import android.content.Intent
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.activity.ActivitySplash
import com.zenvovia.play.activity.MainActivity
import com.zenvovia.play.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.net.URI

/** The start: launcher intent → splash (consent, cold-splash ad) → MainActivity with its tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class AppStartTest {
    private fun tabs(app: AppDriver): List<String> {
        val tabLayout = app.top.findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.customView!!.findViewById<android.widget.TextView>(R.id.tab_text).text.toString() }
    }

    private fun firebaseRequest(result: String) = AppDriver.events("firebase_request").any { it["result"]?.asString == result }

    @Test
    fun boughtUserColdStartShowsSplashAdThenMainWithFourTabsAndCatalogue() {
        SPUtils.putBoolean("is_buyer", true)
        val before = Backend.events.size
        val app = AppDriver().launch()
        val names = Backend.events.drop(before).map { it.get("martini")?.asString ?: it.getAsJsonObject("offal")?.get("ode")?.asString }
        // The cold-splash ad is shown (its impression is reported) on the splash, before Main's first tab event.
        assertTrue(names.toString(), names.indexOf("cold_splash") in 0 until names.indexOf("home"))
        assertTrue(app.top is MainActivity)
        assertEquals(listOf("Home", "Discover", "Earn", "Profile"), tabs(app))
        assertEquals(1, app.top.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        assertTrue(MyApp.mInstance.globalViewModel.cacheDramas.any { it.fetchCode() == "90001" }) // backend's own list
        assertTrue(app.texts().contains("The Lighthouse Letters")) // the short-play SDK's, on screen
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun organicUserStartedFromNotificationJumpsToDramaOverThreeTabs() {
        AppDriver.publishRemoteConfig("organic_earn_switch" to "true")
        RuntimeEnvironment.getApplication() // the app starts and fetches the published values
        SPUtils.putBoolean("is_buyer", false)
        // Started from a notification: Main opens, then jumps to the notified drama's player.
        val notify = Intent(Intent.ACTION_MAIN).setClass(MyApp.mInstance, ActivitySplash::class.java)
            .putExtra("notify_id", "90002").putExtra("notify_drama_ep", 2)
        val app = AppDriver().launch(notify)
        assertTrue(app.top.javaClass.simpleName, app.top is ActivityPlayer)
        app.step("back")
        assertEquals(listOf("Home", "Discover", "Profile"), tabs(app))
        // The value came through the app's own fetch, which reports the activation.
        assertTrue(firebaseRequest("suc"))
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun firstOpenWithTheOpenDramaSwitchOnButNoOpenDramaStaysOnMain() {
        // The backend lists no open drama: its catalogue without them, served on the same port.
        val catalogue = JsonParser.parseString(Backend::class.java.getResource("/backend.json")!!.readText()).asJsonObject
        catalogue.getAsJsonObject("recommend").add("open_drama", JsonArray())
        val port = URI(System.getProperty("backend.url")).port
        fun restart(file: File?) {
            Backend.stop()
            if (file == null) System.clearProperty("backend.catalogue") else System.setProperty("backend.catalogue", file.path)
            Backend.start(port)
        }
        restart(File.createTempFile("backend", ".json").apply { deleteOnExit(); writeText(catalogue.toString()) })
        try {
            AppDriver.publishRemoteConfig("shortplay_config" to """{"open_drama_switch":true,"open_drama":[]}""")
            val app = AppDriver().launch()
            assertTrue(app.top.javaClass.simpleName, app.top is MainActivity)
            assertFalse(SPUtils.isFirstOpenApp) // the first start ran to its end
        } finally {
            restart(null)
        }
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun unreadableRemoteConfigIsReportedAsAFailedRequest() {
        System.setProperty("remote.config", "/nonexistent/remote_config.json")
        AppDriver().launch(seconds = 5)
        assertTrue(firebaseRequest("fail"))
    }
}
