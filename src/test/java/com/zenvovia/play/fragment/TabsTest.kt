/*
 * Launches the app with AppDriver and checks the MainActivity tabs through their fragments and
 * bindings, not just the texts on screen. tab<T>() takes the first fragment of type T from the top
 * activity, so it works only while MainActivity is on top. The tests cover four paths. Home's grid
 * opens the player on the tapped drama. The Discover feed advances pages and counts feed_half
 * impressions. The feed plays again after its list is emptied and refilled. Profile's history
 * survives a language round trip.
 */
package com.zenvovia.play.fragment

import com.zenvovia.play.AppDriver
import com.zenvovia.play.AppDriver.Companion.impressions
import com.zenvovia.play.MyApp
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.activity.MainActivity
import com.zenvovia.play.views.PlayHistoryBottomView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Home, Discover and Profile tabs as MainActivity hosts them, from the launcher intent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class TabsTest {
    // Ad impressions reach the event API under "offal", the scene in "primary".

    private inline fun <reified T> AppDriver.tab(): T = (top as MainActivity).fragments.filterIsInstance<T>().first()

    @Test
    fun homeGridShowsCatalogueAndOpensPlayerOnTappedDrama() {
        val app = AppDriver().launch()
        app.step("tap:Home")
        val home = app.tab<Tab1Fragment>()
        // The short-play SDK is up and owner_drama_switch is off: Home lists the SDK's dramas.
        val dramas = MyApp.mInstance.globalViewModel.dramas.filter { it.type == 1 }
        val grid = home.binding.recyclerView
        assertTrue(dramas.isNotEmpty())
        // The grid must hold exactly one cell per type-1 drama.
        assertEquals(dramas.size, grid.adapter!!.itemCount)
        assertTrue(dramas.all { d -> d.title() in app.texts() })
        assertTrue(home.binding.viewPager2.isShown)

        val drama = dramas.last()
        // Taps the last cell by adapter position and then expects that drama's code in the
        // player's intent.
        grid.findViewHolderForAdapterPosition(dramas.size - 1)!!.itemView.performClick()
        app.settle(3)
        assertTrue(app.top is ActivityPlayer)
        // The player receives the drama's code and home_all as its source through intent extras.
        assertEquals(drama.fetchCode(), app.top.intent.getStringExtra("dramaCode"))
        assertEquals("home_all", app.top.intent.getStringExtra("from"))
    }

    @Test
    fun feedPlaysAdvancesAndShowsFeedHalfAd() {
        val app = AppDriver().launch()
        // No tab is tapped first, so the feed must already be the tab shown at launch.
        val feed = app.tab<Tab2Fragment>()
        val pager = feed.binding.vp2
        // ViewPager2's FragmentStateAdapter tags each page fragment f plus its item id. Looking up
        // f plus currentItem therefore relies on ids matching positions.
        fun page() = feed.childFragmentManager.findFragmentByTag("f${pager.currentItem}") as BaseVideoPlayer<*, *>
        val first = page()
        // A videoPlayTime above zero shows that the page is actually playing.
        assertTrue(first.videoPlayTime > 0)
        val firstCode = feed.adapter.getPositionData(pager.currentItem)!!.fetchCode()

        pager.currentItem = pager.currentItem + 1
        app.settle(5)
        assertTrue(page() !== first && page().videoPlayTime > 0)
        assertNotEquals(firstCode, feed.adapter.getPositionData(pager.currentItem)!!.fetchCode())
        // The first swipe shows no feed_half ad, and the second swipe shows one.
        assertEquals(0, impressions("feed_half"))
        pager.currentItem = pager.currentItem + 1
        app.settle(5)
        assertEquals(1, impressions("feed_half"))
    }

    /** The feed's list emptied while a later page shows, then filled again: the pager shows and plays a page. */
    @Test
    fun feedListEmptiedAndRefilledPlaysAgain() {
        val app = AppDriver().launch()
        val feed = app.tab<Tab2Fragment>()
        val pager = feed.binding.vp2
        // Takes the first itemCount / 1000 entries as the feed's dramas, so the list can be
        // restored later.
        val dramas = (0 until feed.adapter.itemCount / 1000).map { feed.adapter.getPositionData(it)!! }
        // Moves off the first page, so the list empties while a later page is showing.
        pager.currentItem = 1
        app.settle(3)
        feed.viewModel.recommends.value = emptyList()
        app.settle(2)
        feed.viewModel.recommends.value = dramas
        app.settle(5)
        val page = feed.childFragmentManager.findFragmentByTag("f${pager.currentItem}") as BaseVideoPlayer<*, *>
        // The page must be resumed and must also have played.
        assertTrue(page.isResumed && page.videoPlayTime > 0)
    }

    @Test
    fun profileListsWatchedDramasAndMainOffersToContinue() {
        val app = AppDriver().launch()
        app.step("tap:Home")
        val drama = MyApp.mInstance.globalViewModel.dramas.first { it.type == 1 }
        // Opens the player by tapping the drama's title, and settling lets it play long enough to
        // enter the history.
        app.step("tap:${drama.title()}")
        app.settle(5)
        app.step("back")
        assertTrue(app.top is MainActivity)
        app.step("tap:Profile")
        val profile = app.tab<Tab4Fragment>()
        assertTrue(profile.binding.historyList.isShown)
        assertTrue(drama.title() in app.texts())

        // A language round trip rebuilds Main from the splash: its continue-watching bar offers the drama.
        for (lang in listOf("Español", "English")) listOf("tap:Profile", "tap:Language", "tap:$lang").forEach(app::step)
        app.settle(5)
        // The continue-watching bar is the first child of bottomHistory.
        val bar = (app.top as MainActivity).binding.bottomHistory.getChildAt(0) as PlayHistoryBottomView
        assertTrue(bar.isShown)
        assertEquals(drama.title(), bar.binding.name.text.toString())
    }
}
