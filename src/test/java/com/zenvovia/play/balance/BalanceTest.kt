/*
 * Drives the local withdrawal tiers from launch and checks that they gate on the balance and never
 * reach the backend. sent() counts accounts plus withdrawals across every backend user, so an
 * unchanged total shows that nothing was posted. The balance screen is entered twice: once from
 * the home widget while the balance is short, and once from the Earn tab after 100 is added. A
 * valid account number then leads to a task condition, not a withdrawal.
 */
package com.zenvovia.play.balance

import android.app.Dialog
import backend.Backend
import com.zenvovia.play.AppDriver
import com.zenvovia.play.activity.ActivityBalance
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.manager.WithDrawlManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The balance screen and its two withdrawal paths, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BalanceTest {
    private fun dialogShowing(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun money() = runBlocking { TaskEarnManager.getEarnMoney() }
    /**
     * Sums over all users, so a request from any user changes the total.
     */
    private fun sent() = Backend.users.values.sumOf { it.accounts.size + it.withdrawals.size }

    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    fun localTierChecksConditionsAndSendsNothing() {
        val app = AppDriver().launch()
        app.step("tap:coin_group") // the balance widget
        assertTrue(app.top is ActivityBalance)
        val texts = app.texts()
        // Checks the tier labels and the initial condition, which names the first tier's $ 100.
        listOf("$ 100", "$ 300", "$ 500", "Balance reaches $ 100").forEach { assertTrue(it, it in texts) }
        // In this locale every tier is local, with none flagged server.
        assertTrue(WithDrawlManager.cashList.none { it.server == true })
        // Each tier's condition names its own amount.
        app.step("tap:$ 300")
        assertTrue("Balance reaches $ 300" in app.texts())
        app.step("tap:$ 100")

        // A tier above the balance can't be withdrawn: the unmet condition is told, no dialog opens.
        val before = ShadowDialog.getShownDialogs().size
        app.step("tap:drawal_now")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("more to withdraw"))
        assertEquals(before, ShadowDialog.getShownDialogs().size)

        // Adding 100 makes the $ 100 tier affordable.
        runBlocking { TaskEarnManager.incrementMoney(100.0) }
        val sentBefore = sent()
        app.step("tap:back")
        app.step("tap:Earn")
        app.step("tap:money_count") // the Earn tab's balance
        assertTrue(app.top is ActivityBalance)
        app.step("tap:drawal_now")
        app.step("tap:drawal_icon")
        app.step("tap:confirm_button")
        app.step("type:edit_drawal=1234567") // 7 digits: refused
        app.step("tap:confirm_button")
        // The input is still on screen, so the 7-digit number did not go through.
        assertTrue(app.find("edit_drawal") != null)
        app.step("type:edit_drawal=12345678")
        app.step("tap:confirm_button")
        app.settle(8)
        // After a valid 8-digit number the flow stops at a task check to watch episodes.
        assertTrue(app.find("drawal_check_task") != null)
        assertTrue(app.texts().any { it.contains("Watch") || it.contains("episode") })
        // The backend total is unchanged, so no account or withdrawal was sent.
        assertEquals(sentBefore, sent())
    }
}
