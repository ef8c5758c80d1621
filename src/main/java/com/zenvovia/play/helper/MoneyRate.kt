/*
 * Currency settings per country, defaulting to "US", "$" and rate "1".
 */
package com.zenvovia.play.helper

data class MoneyRate(
    val country_code: String = "US",
    val currency_symbol: String = "$",
    val exchange_rate: String = "1",
)
