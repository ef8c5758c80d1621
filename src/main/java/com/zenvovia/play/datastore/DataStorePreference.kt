/*
 * Wraps one typed Preferences DataStore key, reading it as a Flow, as LiveData or by a suspend
 * call, and writing it through edit transactions.
 */
package com.zenvovia.play.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

open class DataStorePreference<V>(
    val dataStore: DataStore<Preferences>,
    val key: Preferences.Key<V>,
    open val default: V?,
) {
    /**
     * 保存存储值，block 返回 null 时删除该键
     */
    suspend fun put(block: suspend (oldValue: V?, Preferences) -> V?): Preferences =
        dataStore.edit {
            // The block sees the stored value or default, plus all the Preferences, so it can read
            // other keys.
            val value = block.invoke(it[key] ?: default, it)
            // Null removes the key, so later reads fall back to default.
            if (value == null) it.remove(key) else it.set(key, value)
        }

    suspend fun put(value: V?): Preferences = put { _, _ -> value }

    fun asFlow() = dataStore.data.map {
        it[key] ?: default
    }

    fun asLiveData(): LiveData<V?> = asFlow().asLiveData()

    /**
     * Takes only the first emission, which is the current stored value or default.
     */
    suspend fun get() = asFlow().first()

    fun getFlow() = asFlow()
    suspend fun remove() = dataStore.edit { it.remove(key) }
}
