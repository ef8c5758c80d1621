/*
 * Drives the app's own network code under Robolectric against the in-process Backend, then checks
 * what Backend recorded: the users map keyed by CommonCons.DEVICE_ID, with balance, rewards and
 * withdrawals, and the events list. Each test starts an app path (a launch, a repository call, a
 * view model, a manager), then polls with waitFor until the asynchronous result lands. waitFor
 * idles the main looper so callbacks posted there can run. The withdrawal test needs three steps
 * in order before it withdraws: login, a bound account, then a server balance.
 */
package com.zenvovia.play.network

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.gson.JsonObject
import com.zenvovia.play.AppDriver
import com.zenvovia.play.MyApp
import com.zenvovia.play.base.UIState
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.report.EarnReport
import com.zenvovia.play.repository.SplashRepository
import com.zenvovia.play.utils.CommonCons
import com.zenvovia.play.viewmodel.FragmentPlayerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's network jobs against the backend stand-in (started by BackendPlugin). */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()

    /**
     * Polls done every 20 ms for at most 15 s, idling the main looper between checks; on timeout,
     * check throws IllegalStateException with a message such as "timed out waiting for login".
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Null until a user exists for this device id; callers use !! so a missing user fails the test
     * at once.
     */
    private fun user() = Backend.users[CommonCons.DEVICE_ID]

    /** From the launcher: the splash logs in silently, takes the server's balance, grants once; main gets the catalogue. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    fun startLogsInSyncsTheServerBalanceAndLoadsTheCatalogue() {
        // Seeds the server-side user with a stored balance of 42.5 before launch so the splash's
        // login finds it; the write is made while holding Backend's monitor.
        synchronized(Backend) {
            Backend.users[CommonCons.DEVICE_ID] = Backend.User(CommonCons.DEVICE_ID, "US").apply {
                store[Backend.BALANCE_KEY] = JsonObject().apply { addProperty("sstrai", Backend.BALANCE_KEY); addProperty("slett", "42.5") }
            }
        }
        val driver = AppDriver().launch()
        val local = runBlocking { TaskEarnManager.getEarnMoney() }
        // The test uses >= rather than == because the splash grants one reward on top of the
        // synced 42.5, so the local total may exceed it.
        assertTrue(local >= 42.5)
        // The on-screen balance must begin with "$ 4", which 42.5 or a little more satisfies.
        assertTrue(driver.texts().any { it.startsWith("$ 4") })
        // The local and server balances must match exactly (delta 0.0), so the granted reward
        // reached the server as well.
        assertEquals(local, user()!!.balance, 0.0)
        assertEquals(1, user()!!.rewards.size)
        assertTrue(BindAccountManager.getBoolean(BindAccountManager.USER_REWARD))
        val titles = app.globalViewModel.dramas.map { it.title() }
        assertTrue(titles.containsAll(listOf("Second Chance at the Harbor", "The Quiet Heir", "The Lighthouse Letters")))
    }

    @Test
    fun dramaListAndEpisodesComeFromTheCatalogue() {
        // Loads the Spanish catalogue; type 0 entries are the backend's own dramas, keyed here by
        // fetchCode.
        val dramas = runBlocking { SplashRepository.loadDramaList("es") }!!
        val self = dramas.filter { it.type == 0 }.associateBy { it.fetchCode() }
        assertEquals("El Último Verano", self["90011"]!!.title())
        assertEquals(4, self["90011"]!!.totalEp())

        val player = FragmentPlayerViewModel()
        player.loadData(self["90011"]!!.miniDrama!!)
        // loadData works asynchronously; uiState becomes UIState.Success once the episodes arrive.
        waitFor("the episodes") { player.uiState.value is UIState.Success }
        val eps = (player.uiState.value as UIState.Success).data.eobjec!!
        assertEquals(listOf(1, 2, 3, 4), eps.map { it.eindep })
        // Index 1 is episode 2, so its first source ends in /2.mp4.
        assertEquals("https://media.example/play/90011/2.mp4", eps[1].pfilm!![0].mmenti)
    }

    @Test
    fun withdrawalAboveTheBalanceIsRefused() {
        var token: String? = null
        // The callback may receive null; only a non-null token ends the wait.
        LoginRequest().login("gaid") { if (it != null) token = it }
        waitFor("login") { token != null }
        var bound = false
        BindAccountManager.bindAccount("BR-PIX-TEST", """{"account":"12345678"}""", listener { bound = true })
        waitFor("the bound account") { bound }
        // Sets the balance through the server store, then waits until the Backend user shows 0.1.
        BMServerStore.putStoreKey(token!!, "coin_bm_money", "0.1")
        waitFor("the balance on the server") { user()!!.balance == 0.1 }

        var refused = false
        // Asks for 201 BRL against a 0.1 balance; only onFailed is wired, so a success would leave
        // the wait to time out.
        BindAccountManager.withdraw("201", "BRL", BindAccountManager.bindAccountId, listener(onFailed = { refused = true }))
        waitFor("the refusal") { refused }
        // A refusal leaves no withdrawal record and the balance unchanged.
        assertTrue(user()!!.withdrawals.isEmpty())
        assertEquals(0.1, user()!!.balance, 0.0)
        assertTrue(!BindAccountManager.isWithdrawSuccess())
    }

    @Test
    fun earnEventReachesTheServerWithItsFields() {
        // The wait matches events whose "martini" is "task", and the last match is checked because
        // earlier task events may also be in the list.
        EarnReport.report_collect_reward(10001)
        waitFor("the event") { Backend.events.any { it["martini"]?.asString == "task" } }
        val event = Backend.events.last { it["martini"]?.asString == "task" }
        assertEquals("collect_reward", event["task"].asJsonObject["action"].asString)
        assertEquals(10001, event["task"].asJsonObject["task_id"].asInt)
        assertEquals(CommonCons.PACKAGE_NAME, event["depict"].asJsonObject["hookup"].asString)
    }

    /**
     * Adapts lambdas to BindAccountListener; onSuccess(entity) is ignored, and both lambdas
     * default to doing nothing.
     */
    private fun listener(onFailed: () -> Unit = {}, onSuccess: () -> Unit = {}) = object : BindAccountManager.BindAccountListener {
        override fun onSuccess(entity: Any) {}
        override fun onSuccess() = onSuccess()
        override fun onFailed() = onFailed()
    }
}
