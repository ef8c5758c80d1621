package com.zenvovia.play.notify

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.zenvovia.play.AppDriver
import com.zenvovia.play.MyApp
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.activity.ActivitySplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class NotifyJourneyTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun events(name: String, action: String? = null): List<JsonObject> =
        Backend.events.filter { it.get("martini")?.asString == name }.map { it.getAsJsonObject(name) }
            .filter { action == null || it.get("action")?.asString == action }

    @Before
    fun daytime() {
        // The app's clock starts at the epoch's first second; make it a day hour (stay notification, 12 h ask gap)
        // still within af_config's first 24 h after install.
        val at = Calendar.getInstance().apply { timeInMillis = 13 * 3600_000L }
        while (at.get(Calendar.HOUR_OF_DAY) !in 8..20) at.add(Calendar.HOUR_OF_DAY, 1)
        SystemClock.setCurrentTimeMillis(at.timeInMillis)
    }

    private fun remoteConfig(key: String, value: String) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(key to value))
    }

    @Test
    fun permissionAskedOnHomeAndAdRevenueUploaded() {
        remoteConfig("af_config", """{"window_hour":24,"evts":["xx1va0","xx2va0_0001"]}""")
        notifications.setNotificationsEnabled(false)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val d = AppDriver().launch()

        // Notification permission: asked on Home and refused.
        var asked: Any? = null
        for (i in 0 until 6) {
            if (d.find("turnOn") != null) break
            shadowOf(d.top).lastRequestedPermission?.takeIf { it !== asked }?.let {
                asked = it
                d.top.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
                d.settle(1)
            }
            if (events("notify_permission", "refuse").isNotEmpty()) break
            com.zenvovia.play.utils.SPUtils.putLong("permission_notification", 0) // 12 h later
            d.step("tap:Profile"); d.step("tap:Home")
        }
        assertTrue(events("notify_permission", "refuse").isNotEmpty())
        notifications.setNotificationsEnabled(true)

        // Ad revenue from the splash ad: AppsFlyer milestones, eCPM upload.
        assertTrue("ecpm upload", Backend.users.values.any { it.ecpmUploads.isNotEmpty() })
    }

    @Test
    fun deepLinkToSplashOpensItsDrama() {
        val d = AppDriver().launch(Intent(Intent.ACTION_VIEW, Uri.parse("bubume://open?dramaplayer=90002"))
            .setClass(app, ActivitySplash::class.java))
        assertTrue(d.top is ActivityPlayer)
        assertEquals("90002", d.top.intent.getStringExtra("dramaCode"))
        assertEquals("deeplink", d.top.intent.getStringExtra("from"))
        assertTrue(events("deeplink", "launch").any { it.get("result")?.asString == "suc" })
        assertTrue(events("deeplink", "jump").isNotEmpty())

    }
}
