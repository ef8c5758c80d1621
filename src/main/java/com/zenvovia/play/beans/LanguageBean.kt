package com.zenvovia.play.beans

/**
 * One language of the language list; areChoose marks the current one.
 */
data class LanguageBean(val code: String, val desc: String, var areChoose: Boolean = false)
