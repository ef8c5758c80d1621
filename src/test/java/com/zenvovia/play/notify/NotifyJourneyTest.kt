package com.zenvovia.play.notify

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import backend.Backend
import com.google.firebase.messaging.RemoteMessage
import com.zenvovia.play.AppDriver
import com.zenvovia.play.AppDriver.Companion.events
import com.zenvovia.play.BubumeFirebaseService
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.activity.ActivitySplash
import com.zenvovia.play.activity.MainActivity
import com.zenvovia.play.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class NotifyJourneyTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun daytime() {
        // The app's code reads the wall clock: the phone stands in a time zone where it is noon now (stay notification).
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(12 - (System.currentTimeMillis() / 3600_000 % 24).toInt())))
    }

    @Test
    fun permissionRefusalsBringSettingsDialogAndAdRevenueUploaded() {
        notifications.setNotificationsEnabled(false)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val d = AppDriver().launch()

        // Notification permission: asked on Home (and feed); each refusal escalates, then the settings dialog.
        var asked: Any? = null
        for (i in 0 until 4) {
            if (d.find("turn_on") != null) break
            shadowOf(d.top).lastRequestedPermission?.takeIf { it !== asked }?.let {
                asked = it
                d.top.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
                d.settle(1)
            }
            SPUtils.putLong("permission_notification", 0) // 12 h later
            d.step("tap:Profile"); d.step("tap:Home")
        }
        assertTrue(events("notify_permission", "refuse").size >= 2)
        assertTrue("settings dialog", d.tap("turn_on"))
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).nextStartedActivity.action)
        notifications.setNotificationsEnabled(true)

        // Ad revenue from the splash ad: eCPM upload.
        assertTrue("ecpm upload", Backend.users.values.any { it.ecpmUploads.isNotEmpty() })
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun deepLinkThenLeavingNotifiesPushOpensDramaAndHotStart() {
        AppDriver.publishRemoteConfig("resident_notice" to "true",
            "af_config" to """{"window_hour":24,"evts":["xx1va0","xx2va0_0001"]}""")
        val d = AppDriver().launch(Intent(Intent.ACTION_VIEW, Uri.parse("bubume://open?dramaplayer=90002"))
            .setClass(app, ActivitySplash::class.java))
        assertTrue(d.top is ActivityPlayer)
        assertEquals("90002", d.top.intent.getStringExtra("dramaCode"))
        assertEquals("deeplink", d.top.intent.getStringExtra("from"))
        assertTrue(events("deeplink", "launch").any { it.get("result")?.asString == "suc" })
        assertTrue(events("deeplink", "jump").isNotEmpty())

        // A like, with two dramas watched to the end (comment_guidance 2), brings the rating sheet (Play's own
        // review flow behind five stars needs a Google-signed Play Store: the review library refuses any other).
        SPUtils.putInt("see_complete_count", 2)
        d.step("tap:like_view")
        assertTrue("rating", d.tap("start_5"))
        d.step("tap:favor_btn")
        assertNull(d.find("favor_btn"))

        // Leaving from Home: app_leave, a recommendation notification and the ongoing continue-watching one.
        d.step("back")
        d.home(); d.settle(2); Thread.sleep(1500); d.settle(2) // the stay one follows a second later
        assertEquals(1, events("app_leave").size)
        assertEquals(listOf(CHANNEL_ID_MEDIA, CHANNEL_ID_STAY), notifications.allNotifications.map { it.channelId })
        assertEquals(listOf("default", "stay"), events("notify", "show").map { it.get("notify_style").asString })

        // A push while away shows a recommendation; tapping it opens its drama through the splash.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        val push = Robolectric.buildService(BubumeFirebaseService::class.java).create().get()
        push.onNewToken("token-1")
        push.onMessageReceived(RemoteMessage(Bundle().apply { putString("google.message_id", "m1") }))
        d.settle(3)
        val pushed = notifications.allNotifications.single()
        val code = shadowOf(pushed.contentIntent).savedIntent.getStringExtra(KEY_ID)
        pushed.contentIntent.send()
        d.settle(25)
        assertEquals(code, d.top.intent.getStringExtra("dramaCode"))
        assertEquals("notify", d.top.intent.getStringExtra("from"))

        // Hot start (wall clock): back within hot_protect_interval (10 s) nothing; after more, the hot splash and its ad.
        d.step("back")
        d.home(); d.settle(5); d.reopen()
        assertNull(shadowOf(app).peekNextStartedActivity())
        d.home(); Thread.sleep(10_500); d.reopen()
        assertEquals(ActivitySplash::class.java.name, shadowOf(app).peekNextStartedActivity()?.component?.className)
        d.settle(20)
        assertTrue(events("start", "show").any { it.get("splash_type")?.asString == "hot" })
        assertTrue("hot splash ad", Backend.events.any { it.getAsJsonObject("offal")?.get("ode")?.asString == "hot_splash" })
        assertTrue(d.top is MainActivity)

        // AppsFlyer milestones: each fired once at its impression count, however many impressions follow.
        assertEquals(listOf("xx1va0", "xx2va0_0001"), events("ad_event_trigger").map { it.get("action").asString }.sorted())
    }
}
