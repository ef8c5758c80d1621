package com.zenvovia.play.earn

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.zenvovia.play.AppDriver
import com.zenvovia.play.AppDriver.Companion.impressions
import com.zenvovia.play.activity.ActivityPlayer
import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.CircleAnimationManager
import com.zenvovia.play.manager.LotteryManager
import com.zenvovia.play.manager.NewUserGuideManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.views.guide.GuideMaskView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The earning jobs from the app's start: income circle, guides, lottery, Earn tab, balance widget. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class EarnJobsTest {
    private fun money() = runBlocking { TaskEarnManager.getEarnMoney() }
    private fun serverMoney() = Backend.users.values.maxOf { it.balance }
    private fun text(d: AppDriver, id: String) = (d.find(id) as TextView).text.toString()

    /** Claims through the reward dialog on screen; returns the amount shown and the credits seen meanwhile. */
    private fun claimDialog(d: AppDriver): Pair<String, List<String>> {
        val shown = text(d, "reward_coin")
        d.tap("btn_receive")
        val credits = ArrayList<String>()
        var last = money()
        repeat(40) {
            d.settle(1)
            val now = money()
            if (now != last) credits.add(CoinHelper.formatMoney(now - last))
            last = now
        }
        return shown to credits
    }

    private fun assertCredited(d: AppDriver) {
        val (shown, credits) = claimDialog(d)
        assertTrue("$shown in $credits", shown in credits)
    }

    private fun rect(v: View) = IntArray(2).let { v.getLocationOnScreen(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun guideMask(d: AppDriver): GuideMaskView? {
        fun scan(v: View): GuideMaskView? = v as? GuideMaskView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { scan(g.getChildAt(it)) } }
        return d.windows().firstNotNullOfOrNull { scan(it) }
    }

    @Test
    fun circleGuidesAndLotteryInFeedAndPlayer() {
        val d = AppDriver().launch()
        d.step("tap:Discover")
        d.settle(15)
        println("feed: money=${money()} guide=${guideMask(d)} newUser=${NewUserGuideManager.checkNewUser()} current=${CircleAnimationManager.current} texts=${d.texts()}")
        // The first ring (10 s for a new user) credits its money and shows the first-income guide.
        val mask = guideMask(d)
        assertNotNull(mask)
        assertTrue(money() > 0.0)
        // Each step's tip shows whole on screen, on one line, clear of the circle.
        val circle = rect(d.find("income_circle")!!)
        for (tip in listOf("Keep watching to earn more", "Earn money")) {
            val text = d.find(tip) as TextView
            assertTrue("$tip at ${rect(text)}", Rect(0, 0, mask!!.width, mask.height).contains(rect(text)))
            assertEquals(1, text.lineCount)
            assertFalse(Rect.intersects(circle, rect(text)))
            mask.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // a frame lays out the next tip
        }
        d.settle(5)
        assertFalse(runBlocking { DataStoreHelper.get("isFirstIncomeGuide", true) })
        // The new-user dialog has shown once and closed itself.
        assertTrue(NewUserGuideManager.checkNewUser())
        val act = d.top as FragmentActivity
        assertTrue(act.supportFragmentManager.fragments.none { it.javaClass.simpleName == "NewUserGuideDialog" })
        assertEquals(money(), serverMoney(), 1e-9)

        // Player: each ring now takes normal_circle_time (30 s) of playing.
        d.step("tap:Home")
        d.step("tap:Watch all")
        d.settle(3)
        assertTrue(d.top is ActivityPlayer)
        val before = CircleAnimationManager.current
        d.settle(24)
        assertEquals(before, CircleAnimationManager.current)
        d.settle(6)
        println("player: money=${money()} before=$before current=${CircleAnimationManager.current} texts=${d.texts()}")
        assertEquals(before + 1, CircleAnimationManager.current)
        assertTrue(act.supportFragmentManager.fragments.none { it.javaClass.simpleName == "NewUserGuideDialog" })

        // The full ring (reward_circle_times rings): a tap pays the reward with its ad, then a new ring runs.
        repeat(70) { if (CircleAnimationManager.current < 3) d.settle(1) }
        assertEquals(3, CircleAnimationManager.current)
        d.step("tap:income_circle")
        val ads = impressions("circle_reward")
        assertCredited(d)
        assertEquals(ads + 1, impressions("circle_reward"))
        repeat(35) { if (CircleAnimationManager.current == 0) d.settle(1) }
        assertEquals(1, CircleAnimationManager.current)

        // Lottery: the episode played counts; the progress dialog shows what is left.
        val watched = runBlocking { LotteryManager.getTodayWatchCount() }
        assertTrue(watched >= 1)
        d.step("tap:luck_draw_view")
        println("progress: ${d.texts()}")
        assertTrue(d.texts().any { it.contains("Watch ${10 - watched} more episodes") })
        d.step("tap:iv_close")
        runBlocking { LotteryManager.recordWatchEpisodes(10) }
        d.step("tap:luck_draw_view")
        d.step("tap:btn_claim")
        d.settle(8)
        println("wheel: ${d.texts()}")
        assertCredited(d)
        assertEquals(1, runBlocking { LotteryManager.getCurrentConditionIndex() })
        assertEquals(money(), serverMoney(), 1e-9)
    }

    private fun row(d: AppDriver, title: String): View {
        var v = d.find(title)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    @Test
    fun earnTabTasksCheckInAndBalance() {
        val d = AppDriver().launch()
        d.step("tap:Earn")
        // Rows come from task_config; the balance widget shows the stored coins in local currency.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Turn on notifications", "Watch 5 videos", "Watch 80 episodes", "Day 7")))
        assertTrue(d.texts().contains(CoinHelper.formatMoney(money())))

        // Daily check-in: today's claim credits what the dialog showed, once.
        d.step("tap:Claim now")
        assertCredited(d)
        assertEquals(1, runBlocking { DataStoreHelper.get("daily_accumulate_index", 0) })

        // Ad task: reward dialog, credit, then its ad; progress counts the claim.
        row(d, "Watch a video").performClick()
        d.settle(2)
        assertCredited(d)
        assertEquals(1, runBlocking { TaskEarnManager.getTaskPro(10002) })

        // A finished task pays once; a second tap pays nothing.
        runBlocking { repeat(5) { TaskEarnManager.incrementTaskPro(10004) } }
        d.settle(2)
        row(d, "Watch 5 videos").performClick()
        d.settle(2)
        assertCredited(d)
        row(d, "Watch 5 videos").performClick()
        d.settle(3)
        assertNull(d.find("reward_coin"))
        assertEquals(1, runBlocking { TaskEarnManager.getTaskIsFinish(10004) })
        assertEquals(money(), serverMoney(), 1e-9)
    }
}
