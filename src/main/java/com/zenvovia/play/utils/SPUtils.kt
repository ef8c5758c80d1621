/*
 * Wraps one SharedPreferences file with typed getters and setters, and adds named properties for
 * the flags the app reads. app and sp are lateinit, so any call before init throws
 * UninitializedPropertyAccessException. The JvmName properties give Java callers plain accessors
 * alongside the Kotlin functions.
 */
package com.zenvovia.play.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings and flags, kept in one shared preferences file. init must run first (MyApp
 * does it; LangUtil does it in attachBaseContext, before MyApp.onCreate).
 */
object SPUtils {
    lateinit var app: Context
        private set
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        // The given context itself is kept whenever applicationContext is null.
        app = context.applicationContext ?: context
        // init can run more than once; each call opens the same sp_app file again.
        sp = context.getSharedPreferences("sp_app", Context.MODE_PRIVATE)
    }

    /**
     * A stored null comes back as def.
     */
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def
    /**
     * apply writes to disk in the background, and a read right after the write already sees the
     * new value in memory.
     */
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    fun getLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun contains(key: String): Boolean = sp.contains(key)

    var mGaid: String
        get() = getString("gaid")
        set(value) = putString("gaid", value)

    /**
     * Reads as true until something stores false.
     */
    var isFirstOpenApp: Boolean
        get() = getBoolean("is_first_open_app", true)
        set(value) = putBoolean("is_first_open_app", value)

    /** Set when ads can't be had for this user: dramas are not shown. */
    fun isLimitseeDrama(): Boolean = getBoolean("limit_see_drama")
    val isLimitseeDrama: Boolean
        /**
         * The JvmName gives Java a getter name that doesn't clash with the function
         * isLimitseeDrama; limitUser below does the same.
         */
        @JvmName("limitseeDrama") get() = isLimitseeDrama()

    fun setLimitseeDrama(limit: Boolean) = putBoolean("limit_see_drama", limit)

    fun isLimitUser(): Boolean = getBoolean("limit_user")
    val isLimitUser: Boolean
        @JvmName("limitUser") get() = isLimitUser()

    val deepLinkVideoId: String
        get() = getString("deep_link_video_id")

    fun setDeepLinkVideoId(id: String) = putString("deep_link_video_id", id)

    fun getAdSdkName(): String = getString("ad_sdk_name")
    fun setAdSdkName(name: String) = putString("ad_sdk_name", name)
}
