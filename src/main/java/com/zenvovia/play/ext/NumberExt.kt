/*
 * Arithmetic helpers that build BigDecimal from each value's decimal string and truncate the
 * results. They also cover display formatting: roundDownStr truncates via roundDown, then
 * subZeroAndDot strips trailing zeros, and toCountStr reuses that chain. The rest picks random
 * values between two bounds, with the list form delegating to the Double form.
 */
package com.zenvovia.play.ext

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random

fun Double.add(number: Number): Double {
    // Going through toString gives 0.1.add(0.2) == 0.3, not 0.30000000000000004.
    return BigDecimal(this.toString()).add(BigDecimal(number.toString())).toDouble()
}

fun Double.minus(number: Number): Double {
    return BigDecimal(this.toString()).subtract(BigDecimal(number.toString())).toDouble()
}

fun Number.safeMultiply(number: Number): Double {
    return BigDecimal(this.toString()).multiply(BigDecimal(number.toString())).toDouble()
}

fun Number.safeDiv(number: Number): Double {
    // divide keeps the dividend's scale of 6, so 2.safeDiv(3) is 0.666667; a zero divisor throws
    // ArithmeticException.
    return BigDecimal(this.toString()).setScale(6, BigDecimal.ROUND_DOWN).divide(
        BigDecimal(number.toString()),
        RoundingMode.HALF_EVEN
    ).setScale(6, BigDecimal.ROUND_DOWN).toDouble()
}

fun Double.multiply(number: Number): Double {
    return BigDecimal(this.toString()).multiply(BigDecimal(number.toString())).toDouble()
}

fun Double.div(number: Number): Double {
    return BigDecimal(this.toString()).setScale(6, BigDecimal.ROUND_DOWN).divide(
        BigDecimal(number.toString()),
        RoundingMode.HALF_EVEN
    ).setScale(6, BigDecimal.ROUND_DOWN).toDouble()
}

/**
 * @param position 保留位数
 * @return 结果
 */
fun Double.roundDown(position: Int = 2): Double {
    return BigDecimal(this.toString()).setScale(position, BigDecimal.ROUND_DOWN).toDouble()
}

fun Double.roundDownStr(position: Int = 2): String {
    return roundDown(position).subZeroAndDot()
}

fun Double.subZeroAndDot(): String = this.toString().subZeroAndDot()

fun String.subZeroAndDot(): String {
    if (this.indexOf(".") > 0) {
        // Trailing zeros are trimmed, then a dangling dot, but only when a dot follows the first
        // character: 1.500 becomes 1.5 and 2.0 becomes 2.
        return this.replace("0+?$".toRegex(), "")
            .replace("[.]$".toRegex(), "")
    }
    return this
}



fun Long.mills2Second(): Float {
    // 1299 ms gives 12 / 10 = 1.2; the integer division truncates to tenths.
    return ((this / 100).toFloat() / 10)
}

fun Int.toCountStr(): String {
    var result = ""
    if (this >= 1000) {
        // 1550 is truncated and shown as 1.5k, while 2000 shows as 2k.
        result = (this / 1000.0).roundDownStr(1) + "k"
    } else {
        result = this.toString()
    }
    return result
}


fun randomInRange(range: List<Double>?): Double {
    // Null or empty gives 0.0, a single entry is returned as is, and entries past the second are
    // ignored.
    range ?: return 0.0
    if (range.isEmpty()) {
        return 0.0
    }
    if (range.size < 2) {
        return range[0]
    }
    return range[0].randomInRange(range[1])
}


fun Double.randomInRange(max: Double): Double {
    if (this == max) {
        return this
    }
    val min = Math.min(this, max)
    val maxX = Math.max(this, max)

    // Whole bounds give a closed integer range: 2.0 and 5.0 yield nextInt(4) + 2, so any of 2..5.
    if (this % 1.0 == 0.0 && max % 1.0 == 0.0) {
        val diff = maxX - min
        return Random().nextInt(diff.toInt() + 1) + min
    } else {
        val thisNum = this.toString()
        val targetNum = max.toString()
        val thisPost = if (thisNum.contains(".")) thisNum.substringAfter(".").length else 0
        val tarPost = if (targetNum.contains(".")) targetNum.substringAfter(".").length else 0
        // Precision comes from the longer printed fraction: 1.5 and 3.25 give a value in [1.5,
        // 3.25) truncated to two places.
        val decimalLen = Math.max(thisPost, tarPost)

        val diff = maxX - min
        val res = Random().nextDouble() * diff
        val result = min + res

        return result.roundDown(decimalLen)
    }
}
