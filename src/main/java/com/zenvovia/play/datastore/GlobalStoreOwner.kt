/*
 * Reads and writes typed values in a Preferences DataStore whose file name comes from the
 * constructor. The store is opened lazily on first use. Each call picks the preference key type
 * from the runtime type of the default or value, then hands the read, write or observation to
 * DataStorePreference. The Flow getters fix the key type to Int or Double and replace a missing
 * value with the default.
 */
package com.zenvovia.play.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.zenvovia.play.utils.SPUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Owns one Preferences DataStore file, named name; values are typed by their default.
 */
open class GlobalStoreOwner(private val name: String = "global_store") {
    /**
     * The store is built on first access, so SPUtils.app must be ready before the first get, put
     * or flow call.
     */
    private val dataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create { SPUtils.app.preferencesDataStoreFile(name) }
    }

    /**
     * The branch follows the runtime class. For example, put("speed", 1.5f) makes a float key,
     * while a String, a null or any other type gets a string key.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> keyOf(key: String, value: T): Preferences.Key<T> = when (value) {
        is Int -> intPreferencesKey(key)
        is Long -> longPreferencesKey(key)
        is Double -> doublePreferencesKey(key)
        is Float -> floatPreferencesKey(key)
        is Boolean -> booleanPreferencesKey(key)
        else -> stringPreferencesKey(key)
    } as Preferences.Key<T>

    /**
     * A null result from DataStorePreference is replaced by default.
     */
    suspend fun <T> get(key: String, default: T): T =
        DataStorePreference(dataStore, keyOf(key, default), default).get() ?: default

    suspend fun <T> put(key: String, value: T) {
        DataStorePreference(dataStore, keyOf(key, value), value).put(value)
    }

    fun getFlowIntData(key: String, default: Int): Flow<Int> =
        DataStorePreference(dataStore, intPreferencesKey(key), default).asFlow().map { it ?: default }

    fun getFlowDoubleData(key: String, default: Double): Flow<Double> =
        DataStorePreference(dataStore, doublePreferencesKey(key), default).asFlow().map { it ?: default }
}
