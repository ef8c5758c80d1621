package com.zenvovia.play.viewmodel

import android.os.Looper
import com.zenvovia.play.datastore.DataStoreHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Home coin box's rule (coin_box_config: 100 a day, 60 s apart), as HomeViewModel keeps it. */
@RunWith(RobolectricTestRunner::class)
class CoinBoxTest {
    private fun run(ms: Long) = repeat((ms / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }

    @Test
    fun boxReopensOnlyWhenTheCountdownEndsAndNotPastTheDailyTimes() {
        val box = HomeViewModel()
        // The first DataStore reads and writes take real time on a busy machine; no countdown runs yet.
        run(30_000)
        assertEquals(true, box.canClaim.value)

        box.claimChest()
        run(3000)
        assertEquals(false, box.canClaim.value)
        assertTrue(box.remainingSeconds.value!! > 55)
        run(55_000)
        assertEquals(false, box.canClaim.value)
        assertFalse(runBlocking { box.isCanClaim() })
        run(8_000)
        assertEquals(0, box.remainingSeconds.value)
        assertTrue(runBlocking { box.isCanClaim() })

        // The hundredth claim of the day leaves the box shut, with no countdown.
        runBlocking { DataStoreHelper.put("coin_box_today_claimed_times", 99) }
        box.claimChest()
        run(61_000)
        assertEquals(false, box.canClaim.value)
        assertFalse(runBlocking { box.canClaimToday() })
    }
}
