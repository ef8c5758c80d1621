/*
 * Formats second counts as minutes and seconds, and builds colored spans from text marked with
 * full-width parentheses.
 */
package com.zenvovia.play.utils

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import java.util.Locale

object TextUtils {

    fun formatSecondsToMMSS(seconds: Int): String {
        val min = seconds / 60
        val sec = seconds % 60
        // Minutes are not wrapped into hours: 125 gives "02:05" and 6000 gives "100:00".
        return String.format(Locale.US, "%02d:%02d", min, sec)
    }

    /**
     * Removes full-width parentheses from [text] and colors each enclosed part with [color].
     */
    fun getSpannableString(text: String?, color: Int): SpannableString {
        text ?: return SpannableString("")
        if (text.isEmpty()) return SpannableString("")
        val charArray = text.toCharArray()
        val list = IntArray(charArray.size)
        var index = 0
        charArray.forEachIndexed { i, c: Char ->
            if (c == '（' || c == '）') {
                // Stores each marker's position in the stripped text by subtracting the markers
                // seen so far: in "a（bc）d" the markers at 1 and 4 record 1 and 3.
                list[index] = i - index
                index++
            }
        }
        val newText = text.replace("（", "").replace("）", "")

        val resultStr = SpannableString(newText)
        // An odd marker count returns the stripped text with no color.
        if (index % 2 == 1) return resultStr
        try {
            // Consecutive markers pair as span start and exclusive end, so the example colors "bc"
            // in "abcd".
            for (i in 0 until index step 2) {
                resultStr.setSpan(
                    ForegroundColorSpan(color),
                    list[i],
                    list[i + 1],
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            // Spans that cannot be applied are skipped
        }
        return resultStr
    }
}
