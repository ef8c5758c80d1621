/*
 * Pins the money and count helpers to exact values: two-place cuts toward zero (-1.239 gives
 * -1.23), strings without trailing zeros (2.004 gives "2"), and thousands cut to one place with k
 * (1250 gives "1.2k").
 */
package com.zenvovia.play.utils

import com.zenvovia.play.ext.toCountStr
import com.zenvovia.play.utils.ext.roundDown
import com.zenvovia.play.utils.ext.roundDownStr
import com.zenvovia.play.utils.ext.safeAdd
import org.junit.Assert.assertEquals
import org.junit.Test

/** The money rules the balance, rewards and reports show: amounts are cut, never rounded up. */
class NumberExtTest {
    @Test
    fun amountsAreCutTowardZeroAndShownWithoutTrailingZeros() {
        assertEquals(2.67, 2.679.roundDown(), 0.0)
        assertEquals(-1.23, (-1.239).roundDown(), 0.0)
        assertEquals(3.45, 3.456f.roundDown(2), 0.0)
        // A plain double sum of 0.1 and 0.2 gives 0.30000000000000004, so the delta of 0.0
        // requires safeAdd to return exactly 0.3.
        assertEquals(0.3, 0.1.safeAdd(0.2), 0.0)
        assertEquals("1.5", 1.509.roundDownStr())
        assertEquals("2", 2.004.roundDownStr())
        assertEquals("1.2k", 1250.toCountStr())
        assertEquals("999", 999.toCountStr())
    }
}
