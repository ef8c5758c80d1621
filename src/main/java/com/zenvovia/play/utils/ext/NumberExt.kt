/*
 * Double arithmetic done in BigDecimal built from each value's printed form, plus truncation and
 * text that drops trailing zeros.
 */
package com.zenvovia.play.utils.ext

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Parsing toString keeps the printed value, so 0.1 safeAdd 0.2 gives 0.3.
 */
fun Double.safeAdd(value: Number): Double = BigDecimal(this.toString()).add(BigDecimal(value.toString())).toDouble()

fun Double.safeMinus(value: Number): Double = BigDecimal(this.toString()).subtract(BigDecimal(value.toString())).toDouble()

fun Double.safeMultiply(value: Number): Double = BigDecimal(this.toString()).multiply(BigDecimal(value.toString())).toDouble()

fun Double.safeDiv(target: Number): Double {
    // The dividend is cut to six places and divide keeps that scale, so 9.0.safeDiv(16) gives
    // 0.562500, i.e. 0.5625; a zero target throws ArithmeticException.
    val bigdecimal = BigDecimal(toString()).setScale(6, BigDecimal.ROUND_DOWN)
    val bigdecimal2 = BigDecimal(target.toString())
    val result = bigdecimal.divide(bigdecimal2, RoundingMode.HALF_EVEN)
    return result.setScale(6, BigDecimal.ROUND_DOWN).toDouble()
}

fun Double.roundDown(scale: Int = 2): Double = BigDecimal(toString()).setScale(scale, BigDecimal.ROUND_DOWN).toDouble()

fun Float.roundDown(scale: Int = 2): Double = BigDecimal(toString()).setScale(scale, BigDecimal.ROUND_DOWN).toDouble()

@JvmName("roundDownOf")
fun roundDown(value: Float, scale: Int): Double = value.roundDown(scale)

fun Double.roundDownStr(scale: Int = 2): String = roundDown(scale).subZeroAndDot()

fun Double.subZeroAndDot(): String {
    return toString().subZeroAndDot()
}

fun String.subZeroAndDot(): String {
    // Only strings whose dot is past the first character are trimmed: "1.500" becomes "1.5", and
    // "10.0" loses its zero, then its dot, giving "10".
    if (indexOf(".") > 0) {
        var result = this
        result = result.replace("0+?$".toRegex(), "") //去掉多余的0
        result = result.replace("[.]$".toRegex(), "") //如最后一位是.则去掉
        return result
    }
    return this
}
