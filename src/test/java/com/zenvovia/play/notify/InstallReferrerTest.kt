/*
 * Makes the shadowed package manager resolve the Play Store's install-referrer bind action and
 * hand back a local binder that returns a fixed referrer bundle, then checks how InstallManager
 * classifies the install. The app first starts with organic_earn_switch on and no referrer, so it
 * counts as organic. Calling InstallManager.init again queries the bound service, and the utm
 * keywords in the returned referrer turn the user into a bought one.
 */
package com.zenvovia.play.notify

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.zenvovia.play.AppDriver
import com.zenvovia.play.MyApp
import com.zenvovia.play.manager.InstallManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.experimental.LazyApplication

/** The Play Store's install-referrer service answers with a referrer; its keywords decide bought vs organic. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Installs the store package, adds its service component and an intent filter for the bind
     * action, then routes bindService for that action and component to the stub binder.
     */
    private fun playStoreReferrer(referrer: String) {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store.packageName; @Suppress("DEPRECATION") versionCode = 90000000
        })
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter(action))
        // Method c ignores its args and returns the given referrer with fixed timestamps and
        // install version.
        val service = object : IGetInstallReferrerService.Stub() {
            override fun c(args: Bundle) = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 5)
                putLong("install_begin_timestamp_seconds", 6)
                putString("install_version", "1.0")
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(action).setComponent(store), store, service)
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun referrerKeywordMakesABoughtUser() {
        AppDriver.publishRemoteConfig("organic_earn_switch" to "true")
        app // the app starts and fetches the published values
        assertTrue("organic without a bought referrer", MyApp.mInstance.isOrganic)

        playStoreReferrer("utm_source=facebook&utm_medium=cpc")
        InstallManager.init(app) // the next start queries the referrer again, none being stored
        // Binding and the reply run asynchronously; twenty rounds of idling plus 100 ms sleeps
        // give them about two seconds.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        assertTrue(InstallManager.isBuyUser)
        assertFalse(MyApp.mInstance.isOrganic)
    }
}
