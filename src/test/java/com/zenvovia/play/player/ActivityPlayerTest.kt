package com.zenvovia.play.player

import com.zenvovia.play.AppDriver
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.activity.ActivitySplash
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.room.reward.EpisodeRewardStageDatabase
import com.zenvovia.play.views.dialog.RecomBottomSheetDialog
import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
// The tap from Home runs first: a later launch in the same JVM may stay on the splash.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ActivityPlayerTest {
    private val app = AppDriver()
    private val player get() = app.top as ActivityPlayer
    private fun ep() = player.epCount.text.toString()
    private fun launch() {
        app.launch()
        repeat(60) { if (app.top is ActivitySplash) app.settle(1).also { Thread.sleep(500) } }
    }
    private fun money() = runBlocking { TaskEarnManager.getEarnMoney() }

    /** A short-play drama from Home: plays, advances, reward stages, heart collects, picker jumps, history type 1. */
    @Test
    fun a_shortPlayFromHome() {
        launch()
        app.step("tap:The Lighthouse Letters")
        assertTrue(ep(), ep().contains("EP.1") && ep().endsWith("/EP.6"))
        val before = money()
        app.settle(62)
        assertTrue(ep(), ep().contains("EP.2"))
        // Episode 1 passed 10/30/70 %: its stage is kept and coins were credited.
        assertEquals(3, runBlocking { EpisodeRewardStageDatabase.getInstance().episodeRewardStageDao().getStage("7001", 0) })
        assertTrue(money() > before)
        app.step("tap:like_view")
        assertEquals("Added to My List", ShadowToast.getTextOfLatestToast())
        assertNotNull(runBlocking { MyDatabase.instance.collectorDao().getByCode("7001", 1) })
        app.step("tap:play_bottom_all")
        app.step("tap:3")
        assertTrue(ep(), ep().contains("EP.3"))
        assertNotNull(runBlocking { MyDatabase.instance.historyDao().getByCode("7001", 1) })
    }

    /** A self drama as the app starts it: swipe, history type 0, a stage credited once, next drama after the last episode. */
    @Test
    fun b_selfDrama() {
        launch()
        ActivityPlayer.start(app.top, "90001", 0, "home")
        app.settle(5)
        assertTrue(ep(), ep().contains("EP.1") && ep().endsWith("/EP.4"))
        player.fragment.binding.vp2.currentItem = 1
        app.settle(3)
        assertTrue(ep(), ep().contains("EP.2"))
        assertNotNull(runBlocking { MyDatabase.instance.historyDao().getByCode("90001", 0) })
        // Rule: a stage is credited once, however often the progress is reported.
        val before = money()
        player.playProgressListener.onProgressChanged(75, 60, 0)
        app.settle(8)
        val once = money()
        player.playProgressListener.onProgressChanged(80, 60, 0)
        app.settle(8)
        assertTrue(once > before)
        assertEquals(once, money(), 0.0)
        assertEquals(3, runBlocking { EpisodeRewardStageDatabase.getInstance().episodeRewardStageDao().getStage("90001", 1) })
        // The last episode ends: the next drama follows.
        player.fragment.binding.vp2.currentItem = 3
        app.settle(62)
        assertTrue(player.titleLeft.text.toString(), player.titleLeft.text.toString() != "Second Chance at the Harbor")
    }

    /** Rule: the first 3 episode switches (opening counts) are free, then an interstitial every 2nd swipe. */
    @Test
    fun c_swipeAdCount() {
        launch()
        ActivityPlayer.start(app.top, "7001", 1, "home")
        app.settle(5)
        fun ads() = Backend.events.count { it.get("martini")?.asString == "ad_scene" && it.toString().contains("unlock_drama") }
        val base = ads()
        val shown = ArrayList<Int>()
        for (page in 1..5) {
            player.fragment.binding.vp2.currentItem = page
            app.settle(3)
            shown.add(ads() - base)
        }
        assertEquals(listOf(0, 0, 1, 1, 2), shown)
    }

    /** Back from the player: the first 3 leave (interval 3), the 4th shows the recommendation sheet; Watch Now plays its drama. */
    @Test
    fun d_backShowsRecommendSheet() {
        launch()
        repeat(4) {
            app.step("tap:The Lighthouse Letters")
            app.step("back")
        }
        assertNotNull((app.top as? ActivityPlayer)?.supportFragmentManager?.findFragmentByTag("RecomBottomSheetDialog") as? RecomBottomSheetDialog)
        // The player is singleTask: the sheet's drama comes to the same screen.
        // Its previews play from the list's episode sources, with no error page.
        assertTrue(app.texts().none { it.startsWith("Network unavailable") })
        val shown = player.backRecomList[0].title()
        app.step("tap:Watch Now")
        assertTrue(shown, shown != "The Lighthouse Letters" && player.titleLeft.text.toString() == shown)
        // The drama that came through the new intent earns as it plays.
        val before = money()
        app.settle(62)
        assertTrue(money() > before)
    }
}
