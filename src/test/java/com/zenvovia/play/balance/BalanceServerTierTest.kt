/*
 * Runs a server withdrawal tier end to end under a pt-BR configuration. AppDriver launches the
 * app, the test adds money locally, and named steps lead to the balance screen, the PIX method and
 * the bind dialog. The backend user's account and withdrawal lists are cleared before binding, so
 * later counts reflect only this test's requests. A valid bind takes the tier's 0.3 from both the
 * server and the local balance. Then the stored bind keys are blanked and a relaunch must restore
 * the account from the server.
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

/** A server withdrawal tier, in a process of its own: the currency follows the device's country. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BalanceServerTierTest {
    /**
     * Returns the latest dialog only while it is still on screen, so a dismissed dialog counts as
     * none.
     */
    private fun dialogShowing(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    /**
     * getEarnMoney suspends, so it is read through runBlocking.
     */
    private fun money() = runBlocking { TaskEarnManager.getEarnMoney() }

    @Test
    @Config(qualifiers = "pt-rBR-w360dp-h720dp-hdpi")
    fun serverTierBindsWithdrawsAndAccountComesBack() {
        // Declared as var because the app is launched again at the end.
        var app = AppDriver().launch()
        runBlocking { TaskEarnManager.incrementMoney(1.0) }
        app.step("tap:coin_group")
        assertTrue(app.top is ActivityBalance)
        val tier = WithDrawlManager.cashList[0]
        assertEquals(true, tier.server)
        assertEquals(0.3, tier.cash_num, 1e-9)

        app.step("tap:drawal_now")
        app.step("tap:drawal_icon") // PIX
        app.step("tap:confirm_button")
        // The last user in Backend.users is treated as this app's user. Clearing its lists makes
        // the later counts of 1 exact.
        val user = Backend.users.values.last()
        user.accounts.clear(); user.withdrawals.clear()
        // The bind dialog's own checks: empty or blank fields, or no account type, are refused.
        app.step("tap:tBind")
        // Three spaces, so a blank CPF must be refused just like an empty one.
        app.step("type:eCpf=   ")
        app.step("type:eAccount=12345678900")
        app.step("type:eFullName=Ana Souza")
        app.step("tap:tBind")
        app.step("type:eCpf=12345678900")
        app.step("tap:tBind")
        assertTrue(user.accounts.isEmpty())
        // A refused bind leaves the form up, so either the dialog is still open or its bind button
        // can still be found.
        assertTrue(dialogShowing() != null || app.find("tBind") != null)

        // Both balances are read just before the valid bind, so the 0.3 deduction can be checked
        // on each side.
        val local = money()
        val server = user.balance
        app.step("tap:rAccountType")
        app.step("tap:email")
        app.step("tap:tBind")
        // Lets the bind and withdrawal requests finish before the backend is inspected.
        app.settle(3)
        assertEquals(1, user.accounts.size)
        assertEquals("BR-REALTIME_PAYMENT-PIX", user.accounts[0]["pvalua"].asString)
        assertEquals(1, user.withdrawals.size)
        assertEquals(server - 0.3, user.balance, 1e-6)
        assertEquals(local - 0.3, money(), 1e-6)

        // After a restart the bound account comes back from the server's account list.
        listOf(BindAccountManager.USER_BIND_ID, BindAccountManager.USER_BIND_COUNTRY,
            BindAccountManager.USER_BIND_CODE, BindAccountManager.USER_BIND_JSON).forEach { BindAccountManager.putString(it, "") }
        assertFalse(BindAccountManager.isAccountBind())
        app = AppDriver().launch()
        assertTrue(BindAccountManager.isAccountBind())
        // The restored id must equal the server account's ioffic value.
        assertEquals(user.accounts[0]["ioffic"].asString, BindAccountManager.bindAccountId)
    }
}
