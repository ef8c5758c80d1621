package com.zenvovia.play.earn

import com.zenvovia.play.datastore.DataStoreHelper
import com.zenvovia.play.helper.CoinHelper
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the earning jobs rest on: the daily reset and the currency of rate.json. */
@RunWith(RobolectricTestRunner::class)
class EarnRulesTest {
    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(50) }
    }

    @Test
    fun dailyResetHappensOnlyAcrossADateChange() = runBlocking {
        // The app reads System.currentTimeMillis (the host's clock here): the last refresh is set
        // to now (same day) or to a day ago (a date change), and the reset is awaited by the
        // value resetTask writes last.
        val now = System.currentTimeMillis()
        DataStoreHelper.putLastTaskRefreshTime(now)
        TaskEarnManager.putTaskFinish(10002)
        TaskEarnManager.toResetWithCurrentTime()
        Thread.sleep(1000)
        assertEquals(1, TaskEarnManager.getTaskIsFinish(10002))
        assertEquals(1, DataStoreHelper.get("daily_accumulate_count", 1))

        DataStoreHelper.putLastTaskRefreshTime(now - 24 * 3600_000L)
        TaskEarnManager.toResetWithCurrentTime()
        waitFor { runBlocking { DataStoreHelper.get("daily_accumulate_count", 1) == 2 } }
        assertEquals(2, DataStoreHelper.get("daily_accumulate_count", 1))
        assertEquals(0, TaskEarnManager.getTaskIsFinish(10002))
        assertTrue(DataStoreHelper.getLastTaskRefreshTime() >= now)

        // After day 7 the check-in starts again at day 1 with nothing claimed.
        DataStoreHelper.put("daily_accumulate_count", 7)
        DataStoreHelper.put("daily_accumulate_index", 7)
        DataStoreHelper.putLastTaskRefreshTime(now - 24 * 3600_000L)
        TaskEarnManager.toResetWithCurrentTime()
        waitFor { runBlocking { DataStoreHelper.get("daily_accumulate_index", 0) == 0 } }
        assertEquals(1, DataStoreHelper.get("daily_accumulate_count", 1))
        assertEquals(0, DataStoreHelper.get("daily_accumulate_index", 0))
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
