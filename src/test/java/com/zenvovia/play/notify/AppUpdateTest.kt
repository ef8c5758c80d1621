/*
 * Publishes an app_update range wide enough to contain the running version and launches the app.
 * It then calls MainActivity's protected onActivityResult by reflection with request 666 and
 * RESULT_CANCELED, as the update flow would report. The test checks that Home stays selected, that
 * Quit appears, and that tapping Update dismisses the dialog.
 */
package com.zenvovia.play.notify

import android.app.Activity
import com.zenvovia.play.AppDriver
import com.zenvovia.play.activity.MainActivity
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** A forced update (this version in app_update's range): the update flow's result brings the Update/Quit dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class AppUpdateTest {
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun forcedUpdateShowsUpdateOrQuit() {
        // code_min 0 to code_max 100000 puts this version in the forced range.
        AppDriver.publishRemoteConfig("app_update" to """{"is_open":true,"code_min":0,"code_max":100000}""")
        val d = AppDriver().launch()
        val main = d.top as MainActivity
        assertEquals("Home while the update is pending", 0, (d.find("viewPager") as ViewPager2).currentItem)
        // The Play update flow (request 666) returns without the update.
        MainActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, android.content.Intent::class.java)
            .apply { isAccessible = true }.invoke(main, 666, Activity.RESULT_CANCELED, null)
        // Lets the dialog post and show before it is looked up.
        d.settle(1)
        assertNotNull(d.find("Quit"))
        assertTrue(d.tap("Update"))
        d.settle(1)
        assertNull(d.find("Quit"))
    }
}
