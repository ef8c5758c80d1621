/*
 * Launches the app through AppDriver and walks Profile's entries: watch history, language choice
 * and the debug list. The history test writes two rows into MyDatabase with increasing updateDate,
 * then checks that the screen lists the newer one first and resumes at its stored episode. The
 * language test picks Español and checks that the restarted Main, the cached catalogue and a fresh
 * launch all use "es". The debug test sets MyApp.isDebug, opens the list with volume-up and taps
 * every row.
 */
package com.zenvovia.play.profile

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.play.AppDriver
import com.zenvovia.play.MyApp
import com.zenvovia.play.activity.ActivityHistory
import com.zenvovia.play.activity.ActivityLang
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.activity.MainActivity
import com.zenvovia.play.adapter.LangAdapter
import com.zenvovia.play.room.DbModelHistory
import com.zenvovia.play.room.MyDatabase
import com.zenvovia.play.utils.LangUtil
import com.zenvovia.play.utils.debug.DebugListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Profile's history and language screens and the debug list, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class ProfileScreensTest {
    @Test
    fun historyListsNewestFirstAndResumesAtItsEpisode() {
        val app = AppDriver().launch()
        // take(2) returns fewer items if the cache is smaller, and dramas[1] then throws, so the
        // catalogue must hold at least two dramas.
        val dramas = MyApp.mInstance.globalViewModel.cacheDramas.take(2)
        runBlocking {
            // Row i gets currentEP 2 + i and updateDate 1000 + i, so the second drama is newer and
            // stands at episode 3.
            dramas.forEachIndexed { i, d ->
                MyDatabase.instance.historyDao().upsert(DbModelHistory(d.fetchCode(), d.type, d.cover(), d.title(),
                    d.totalEp(), 2 + i, 0, "", updateDate = 1000L + i))
            }
        }
        app.step("tap:Profile")
        app.step("tap:mine_history")
        assertTrue(app.top is ActivityHistory)
        // Keeps only these two titles in screen order; takeLast(2) ignores copies of them that
        // appear earlier in the text list.
        val titles = app.texts().filter { it == dramas[0].title() || it == dramas[1].title() }
        assertEquals(listOf(dramas[1].title(), dramas[0].title()), titles.takeLast(2))
        app.step("tap:${dramas[1].title()}")
        assertTrue(app.top is ActivityPlayer)
        assertEquals(dramas[1].fetchCode(), app.top.intent.getStringExtra("dramaCode"))
        // The newer drama was stored at currentEP 3 (2 + 1), so epValue must carry that episode.
        assertEquals(3, app.top.intent.getIntExtra("epValue", 0))
    }

    @Test
    fun languageChoiceRestartsInItAndSurvivesARestart() {
        var app = AppDriver().launch()
        app.step("tap:Profile")
        app.step("tap:mine_language")
        assertTrue(app.top is ActivityLang)
        val adapter = app.top.findViewById<RecyclerView>(com.zenvovia.play.R.id.recyclerView).adapter as LangAdapter
        // mapNotNull skips positions where getItem returns null; only "en" may be marked chosen
        // before the switch.
        assertEquals(listOf("en"), (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }.filter { it.areChoose }.map { it.code })
        app.step("tap:Español")
        app.settle(10)
        assertTrue(app.top is MainActivity)
        assertEquals("es", app.top.resources.configuration.locales[0].language)
        assertTrue(MyApp.mInstance.globalViewModel.cacheDramas.isNotEmpty())
        // Each cached drama must have no shortPlay or a Spanish one; the line above rules out an
        // empty cache passing trivially.
        assertTrue(MyApp.mInstance.globalViewModel.cacheDramas.all { it.shortPlay?.language in listOf(null, "es") })

        // A second launch must still read "es", so the choice has to persist past the first app
        // instance.
        app = AppDriver().launch()
        assertEquals("es", LangUtil.getLanguage())
        assertEquals("es", app.top.resources.configuration.locales[0].language)
    }

    @Test
    fun debugListOpensOnVolumeKeysAndRunsEachAction() {
        val app = AppDriver().launch()
        // Nothing in the app sets MyApp.isDebug: the test sets it as a debug build would.
        MyApp.isDebug = true
        app.top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        app.settle(2)
        assertTrue(app.top is DebugListActivity)
        // The ten labels are matched as on-screen text; the assertion message names any label that
        // app.tap could not find.
        val rows = listOf("添加看剧次数", "展示常驻通知1", "展示常驻通知2", "展示领取奖励弹窗", "展示双倍领取奖励弹窗",
            "展示选择提现渠道弹窗", "展示输入账号信息", "展示提现弹窗", "展示转盘弹窗", "展示转盘观看进度弹窗")
        val dialogs = ShadowDialog.getShownDialogs().size
        rows.forEach { assertTrue(it, app.tap(it)); app.settle(1) }
        // Only seven new dialogs are required across the ten rows.
        assertTrue(ShadowDialog.getShownDialogs().size >= dialogs + 7)
    }
}
