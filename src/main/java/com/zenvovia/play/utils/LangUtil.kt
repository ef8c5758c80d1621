/*
 * Resolves the app's language code and applies it to contexts and resources. getLanguage prefers
 * the stored choice and otherwise maps the system locale onto a code from languages.
 * createLanguageConfig returns a new context carrying the locale, while updateLanguageConfig
 * changes an existing context's resources in place. Both take the locale from the same locale()
 * call.
 */
package com.zenvovia.play.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.zenvovia.play.beans.LanguageBean
import java.util.Locale

/**
 * The app's language: the one chosen on the language screen, else the system's where the app has
 * it, else English. Resources follow it through createLanguageConfig/updateLanguageConfig.
 */
object LangUtil {
    /**
     * Stored in SPUtils' preferences file, so SPUtils must be initialised before any read.
     */
    private const val KEY_LANGUAGE = "app_language"

    /**
     * The codes getSystemLanguage accepts. They also go through Locale.forLanguageTag, which reads
     * hans and hant as script subtags of zh.
     */
    val languages = listOf(
        LanguageBean("en", "English"),
        LanguageBean("zh-hant", "繁體中文"),
        LanguageBean("zh-hans", "简体中文"),
        LanguageBean("ja", "日本語"),
        LanguageBean("ko", "한국어"),
        LanguageBean("tl", "Filipino"),
        LanguageBean("id", "Bahasa Indonesia"),
        LanguageBean("es", "Español"),
        LanguageBean("pt", "Português"),
        LanguageBean("th", "ไทย"),
        LanguageBean("fr", "Français"),
        LanguageBean("ru", "Русский"),
        LanguageBean("vi", "Tiếng Việt"),
        LanguageBean("ar", "العربية"),
        LanguageBean("bn", "বাংলা"),
        LanguageBean("tr", "Türkçe"),
        LanguageBean("pl", "Polski"),
        LanguageBean("de", "Deutsch"),
        LanguageBean("hi", "हिन्दी"),
        LanguageBean("it", "Italiano"),
    )

    fun getSystemLanguage(): String {
        val locale = Resources.getSystem().configuration.locales[0]
        // Chinese is split by script first, then by region: zh-Hans or zh-CN give zh-hans, and
        // zh-TW or zh-HK give zh-hant. Java's legacy code in means Indonesian and is mapped to id.
        val code = if (locale.language == "zh") {
            if (locale.script == "Hans" || locale.country == "CN") "zh-hans" else "zh-hant"
        } else if (locale.language == "in") "id" else locale.language
        // A language outside the list, such as sw, falls back to en.
        return if (languages.any { it.code == code }) code else CommonCons.LANGUAGE_CODE_DEFAULT
    }

    /**
     * An empty stored value counts as unset, so the system language is looked up again on every
     * call.
     */
    fun getLanguage(): String = SPUtils.getString(KEY_LANGUAGE).ifEmpty { getSystemLanguage() }

    fun setLanguage(code: String) = SPUtils.putString(KEY_LANGUAGE, code)

    /** The content language asked of the short-play SDK. */
    fun getLanguage4Pangle(): String = getLanguage()

    val language4Pangle: String
        /**
         * The JvmName gives Java callers language4Pangle() and avoids a clash with the JVM
         * signature of getLanguage4Pangle.
         */
        @JvmName("language4Pangle") get() = getLanguage4Pangle()

    private fun locale(): Locale = Locale.forLanguageTag(getLanguage())

    fun createLanguageConfig(context: Context): Context {
        // init runs here because this can be called before the application sets SPUtils up, and
        // locale() reads from it.
        SPUtils.init(context)
        // A copy, so the configuration of the context that was passed in stays unchanged.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale())
        return context.createConfigurationContext(config)
    }

    @Suppress("DEPRECATION")
    fun updateLanguageConfig(context: Context) {
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale())
        // setDefault also changes the JVM default locale that formatting code uses, not only the
        // resources.
        Locale.setDefault(locale())
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
