/*
 * Wraps an epoch-millisecond timestamp in a Calendar that uses the default time zone and locale.
 */
package com.zenvovia.play.utils

import java.util.Calendar

object TimeUtil {
    fun getCalendar(time: Long): Calendar {
        return Calendar.getInstance().apply {
            this.timeInMillis = time
        }
    }
}
