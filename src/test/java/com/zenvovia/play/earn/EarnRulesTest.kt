package com.zenvovia.play.earn

import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the earning jobs rest on: the daily task reset and the currency of rate.json. */
@RunWith(RobolectricTestRunner::class)
class EarnRulesTest {
    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(50) }
    }

    @Test
    fun dailyResetHappensOnlyAcrossADateChange() = runBlocking {
        TaskEarnManager.getTaskBeanList()
        DataStoreHelper.putLastTaskRefreshTime(System.currentTimeMillis() - 24 * 3600 * 1000L)
        TaskEarnManager.incrementTaskPro(10003)
        TaskEarnManager.putTaskFinish(10002)
        val day = DataStoreHelper.get("daily_accumulate_count", 1)
        TaskEarnManager.toResetWithCurrentTime()
        waitFor { runBlocking { TaskEarnManager.getTaskPro(10003) == 0 } }
        assertEquals(0, TaskEarnManager.getTaskPro(10003))
        assertEquals(0, TaskEarnManager.getTaskIsFinish(10002))
        assertEquals(day % 7 + 1, DataStoreHelper.get("daily_accumulate_count", 1))

        // Later the same day nothing is reset.
        TaskEarnManager.incrementTaskPro(10003)
        TaskEarnManager.toResetWithCurrentTime()
        Thread.sleep(1000)
        assertEquals(1, TaskEarnManager.getTaskPro(10003))
        assertEquals(day % 7 + 1, DataStoreHelper.get("daily_accumulate_count", 1))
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
