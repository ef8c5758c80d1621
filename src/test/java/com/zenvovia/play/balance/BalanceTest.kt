package com.zenvovia.play.balance

import android.app.Dialog
import backend.Backend
import com.zenvovia.play.AppDriver
import com.zenvovia.play.MyApp
import com.zenvovia.play.activity.ActivityBalance
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.manager.WithDrawlManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The balance screen and its two withdrawal paths (issue 13), from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BalanceTest {
    private fun dialogShowing(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun money() = runBlocking { TaskEarnManager.getEarnMoney() }
    private fun sent() = Backend.users.values.sumOf { it.accounts.size + it.withdrawals.size }

    @Before
    fun coldStart() { MyApp.isMainCreate = false } // one process runs every test: a new launch starts cold

    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    fun localTierChecksConditionsAndSendsNothing() {
        val app = AppDriver().launch()
        app.step("tap:coin_group") // the balance widget
        assertTrue(app.top is ActivityBalance)
        val texts = app.texts()
        listOf("$ 100", "$ 300", "$ 500", "Balance reaches $ 100").forEach { assertTrue(it, it in texts) }
        assertTrue(WithDrawlManager.cashList.none { it.server == true })

        // A tier above the balance can't be withdrawn: the unmet condition is told, no dialog opens.
        val before = ShadowDialog.getShownDialogs().size
        app.step("tap:drawal_now")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("more to withdraw"))
        assertEquals(before, ShadowDialog.getShownDialogs().size)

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
        assertTrue(app.find("edit_drawal") != null)
        app.step("type:edit_drawal=12345678")
        app.step("tap:confirm_button")
        app.settle(8)
        assertTrue(app.find("drawal_check_task") != null)
        assertTrue(app.texts().any { it.contains("Watch") || it.contains("episode") })
        assertEquals(sentBefore, sent())
    }

    @Test
    @Config(qualifiers = "pt-rBR-w360dp-h720dp-hdpi")
    fun serverTierBindsWithdrawsAndAccountComesBack() {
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
        val user = Backend.users.values.last()
        user.accounts.clear(); user.withdrawals.clear()
        // The bind dialog's own checks: empty or blank fields, or no account type, are refused.
        app.step("tap:tBind")
        app.step("type:eCpf=   ")
        app.step("type:eAccount=12345678900")
        app.step("type:eFullName=Ana Souza")
        app.step("tap:tBind")
        app.step("type:eCpf=12345678900")
        app.step("tap:tBind")
        assertTrue(user.accounts.isEmpty())
        assertTrue(dialogShowing() != null || app.find("tBind") != null)

        val local = money()
        val server = user.balance
        app.step("tap:rAccountType")
        app.step("tap:email")
        app.step("tap:tBind")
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
        MyApp.isMainCreate = false
        app = AppDriver().launch()
        assertTrue(BindAccountManager.isAccountBind())
        assertEquals(user.accounts[0]["ioffic"].asString, BindAccountManager.bindAccountId)
    }
}
