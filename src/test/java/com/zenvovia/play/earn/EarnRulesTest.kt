package com.zenvovia.play.earn

import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.BindAccountManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the earning jobs rest on: the currency of rate.json. */
@RunWith(RobolectricTestRunner::class)
class EarnRulesTest {
    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(50) }
    }

    @Test
    fun moneyShowsInTheUsersCurrency() {
        BindAccountManager.putUserLocalCountry(RuntimeEnvironment.getApplication(), "BR")
        CoinHelper.initJson()
        waitFor { CoinHelper.currencyCode == "BR" }
        assertEquals("R$ 7.5", CoinHelper.formatMoney(1.5))
        assertEquals("R$ 0", CoinHelper.formatMoney(0.0))
    }
}
