/*
 * Typed reads and writes over the share_data preferences file, which is separate from SPUtils'
 * sp_app file, so the same key in each holds a separate value. Each instance opens the file
 * through the context it is given; every read needs an explicit default, and writes apply in the
 * background.
 */
package com.zenvovia.play.utils

import android.content.Context

/**
 * The login, bind and withdrawal flags, kept in the app's shared preferences.
 */
class SharedPreferenceUtil(context: Context) {
    private val sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String = sp.getString(key, def) ?: def

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getLong(key: String, def: Long): Long = sp.getLong(key, def)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
}
