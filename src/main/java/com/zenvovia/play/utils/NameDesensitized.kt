package com.zenvovia.play.utils

/**
 * Masked user names for the withdrawal ticker on the balance screen, by language.
 */
object NameDesensitized {
    val en = listOf("Ja***s", "Em***y", "Mi***l", "Ol***a", "Wi***m", "So***a", "Da***l", "Ch***e")
    private val es = listOf("Ca***s", "Lu***a", "Jo***é", "Ma***a", "Di***o", "Sa***a")
    private val pt = listOf("Jo***o", "An***a", "Pe***o", "Ma***a", "Lu***s", "Fe***a")

    fun getLanNameList(lang: String): List<String> = when (lang) {
        "es" -> es
        "pt" -> pt
        "en" -> en
        else -> emptyList()
    }
}
