/*
 * Holds the app-wide currency settings used to show money and coin amounts. initJson reads
 * rate.json in a background coroutine and keeps the entry whose country_code matches the user's
 * country. formatMoney then applies that entry's exchange rate and symbol, and getRateCoin scales
 * coin amounts by a per-language factor. All members share the mutable moneyRate and langage.
 * Until the coroutine finishes, they see the default MoneyRate() and the language from
 * LangUtil.getLanguage().
 */
package com.zenvovia.play.helper

import android.annotation.SuppressLint
import android.content.res.AssetManager
import com.zenvovia.play.MyApp
import com.zenvovia.play.beans.Coin_rate
import com.zenvovia.play.manager.BindAccountManager
import com.zenvovia.play.manager.TaskEarnManager
import com.zenvovia.play.utils.LangUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.InputStream
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

object CoinHelper {
    const val TAG = "CoinHelper"

    /**
     * initJson overwrites this with the system language; formatMoney and getRateCoin both branch
     * on it.
     */
    var langage = LangUtil.getLanguage()
    /**
     * Read once when the object is first used; when it is null, getRateCoin returns amounts
     * unchanged.
     */
    var coinRate: Coin_rate? = TaskEarnManager.getCoinRateConfig()
    var moneyRate: MoneyRate = MoneyRate()
    /**
     * Maps language tags to two-letter country codes; both Chinese variants map to CN.
     */
    val langageCountyMap = mapOf<String, String>(
        Pair("en", "US"),
        Pair("zh-hant", "CN"),
        Pair("zh-hans", "CN"),
        Pair("ja", "JP"),
        Pair("ko", "KR"),
        Pair("tl", "PH"),
        Pair("id", "ID"),
        Pair("es", "ES"),
        Pair("pt", "PT"),
        Pair("th", "TH"),
        Pair("fr", "FR"),
        Pair("ru", "RU"),
        Pair("vi", "VN"),
        Pair("ar", "SA"),
        Pair("bn", "BD"),
        Pair("tr", "TR"),
        Pair("pl", "PL"),
        Pair("de", "DE"),
        Pair("hi", "IN"),
        Pair("it", "IT"),
    )

    @SuppressLint("StaticFieldLeak")
    fun initJson() {
        // Launched in a new IO scope and returns at once, so reads made right after the call may
        // still see the old values.
        CoroutineScope(Dispatchers.IO).launch {
            val assets: AssetManager = MyApp.mInstance.applicationContext.assets
            val inputStream: InputStream = assets.open("rate.json")
            val json =
                inputStream.bufferedReader().use { it.readText() }

            // 获取rates对象
            val type = object : TypeToken<List<MoneyRate>>() {}.type
            val userConfig = Gson().fromJson<Any>(json, type) as List<MoneyRate>
            val languageSystem = LangUtil.getSystemLanguage()
            val userCountry = BindAccountManager.getUserCountry()
            // Set even when no country matches, so the language can change while the rate stays
            // the default.
            langage = languageSystem
            var rate: MoneyRate? = null
            // The first matching entry wins; with no match, moneyRate keeps its previous value.
            for (item in userConfig) {
                if (item.country_code == userCountry) {
                    rate = item
                    break
                }
            }
            if (rate != null) {
                moneyRate = rate
            }
        }
    }

    val currencyCode: String @JvmName("currencyCodeValue") get() = getCurrencyCode()
    fun getCurrencyCode(): String {
        return moneyRate.country_code
    }

    /**
     * 获取
     * @return String
     */
    fun getCurrencySymbol(): String {
        return moneyRate.currency_symbol
    }

    /**
     * 格式化钱
     * @param amount Double
     * @return String
     */
    @SuppressLint("DefaultLocale")
    fun formatMoney(amount: Double): String {
        // If converting exchange_rate throws, the amount is shown unconverted at rate 1.0.
        var rateCnt = 1.0;
        try {
            rateCnt = moneyRate.exchange_rate.toDouble()
        } catch (e: Throwable) {
        }
        // Rounded half-up to two decimals before choosing a tier: amount 1234.5 at rate 2 gives
        // 2469.00, which falls in the thousands tier as 2.47K.
        val amount =
            BigDecimal(amount*rateCnt).setScale(2, BigDecimal.ROUND_HALF_UP)

        val THOUSAND = BigDecimal("1000")
        val MILLION = BigDecimal("1000000")
        val BILLION = BigDecimal("1000000000")

        return when {
            // Checked after rounding, so an amount of 0.004 shows as the symbol followed by 0.
            amount.toDouble() == 0.0 -> "${moneyRate.currency_symbol} 0"
            amount >= BILLION -> "${moneyRate.currency_symbol} " + (amount.divide(
                BILLION,
                2,
                BigDecimal.ROUND_HALF_UP
            )) + "B" // Convert to billions
            amount >= MILLION -> "${moneyRate.currency_symbol} " + amount.divide(
                MILLION,
                2,
                BigDecimal.ROUND_HALF_UP
            ) + "M" // Convert to millions
            amount >= THOUSAND -> "${moneyRate.currency_symbol} " + (amount.divide(
                THOUSAND,
                2,
                BigDecimal.ROUND_HALF_UP
            )) + "K"   // Convert to thousands
            else -> {

                // Arabic and Bengali use English number formatting; all other languages use the
                // device locale's grouping and decimal marks.
                val formatter = if (langage == "ar" || langage == "bn") {
                    NumberFormat.getInstance(Locale.ENGLISH)
                }else{
                    NumberFormat.getInstance(Locale.getDefault())
                }

                "${moneyRate.currency_symbol} " + (formatter.format(amount.toDouble()))
            }

        }
    }


    fun getRateCoin(amount: Double): Double {
        if (coinRate == null) {
            return amount
        }
        var rate = 1.0;
        // Only these languages get a coin factor, and "in" reuses the id value; any other language
        // keeps 1.0.
        when (langage) {
            "tl" -> rate = coinRate?.tl ?: 1.0
            "ko" -> rate = coinRate?.ko ?: 1.0
            "ja" -> rate = coinRate?.ja ?: 1.0
            "id" -> rate = coinRate?.id ?: 1.0
            "in" -> rate = coinRate?.id ?: 1.0
            "pt" -> rate = coinRate?.pt ?: 1.0
            "es" -> rate = coinRate?.es ?: 1.0
        }
        // For example, amount 10 at factor 1.5 gives 15.00, returned as 15.0.
        return BigDecimal(amount * rate).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
    }


}
