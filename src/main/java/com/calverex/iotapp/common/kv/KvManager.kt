/*
 * Static helpers over one private SharedPreferences file, "industry_kv", fetched from
 * MicroContext's application on each call. Typed getters return the given default when the key is
 * missing. Reading a key stored under another type throws ClassCastException, as SharedPreferences
 * does. Writers use apply, so the disk write happens in the background, but later reads in the
 * process already see the new value. get and put choose the typed method from the runtime type of
 * the value or default.
 */
package com.calverex.iotapp.common.kv

import android.content.Context
import android.content.SharedPreferences
import com.calverex.smart.api.MicroContext

/** The app's key-value store (one preferences file). */
object KvManager {
    /**
     * Returns the object itself, so Java callers can write KvManager.getInstance().
     */
    @JvmStatic
    val instance: KvManager get() = this

    private fun prefs(): SharedPreferences =
        MicroContext.getApplication().getSharedPreferences("industry_kv", Context.MODE_PRIVATE)

    /**
     * The elvis covers the platform's nullable return. A key written through putString with null
     * was removed, so it reads back as def.
     */
    @JvmStatic @JvmOverloads
    fun getString(key: String, def: String = ""): String = prefs().getString(key, def) ?: def

    @JvmStatic
    fun putString(key: String, value: String?) = prefs().edit().putString(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs().getBoolean(key, def)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = prefs().getInt(key, def)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getLong(key: String, def: Long = 0L): Long = prefs().getLong(key, def)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs().edit().putLong(key, value).apply()

    /**
     * Removing a missing key is harmless; later getters then return their default.
     */
    @JvmStatic
    fun remove(key: String) = prefs().edit().remove(key).apply()

    /** Reads the value stored under the default's type. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    operator fun <T> get(key: String, def: T): T = when (def) {
        is Boolean -> getBoolean(key, def)
        is Int -> getInt(key, def)
        is Long -> getLong(key, def)
        else -> getString(key, def as String)
    } as T

    /** Stores the value under its own type. */
    @JvmStatic
    fun put(key: String, value: Any?) = when (value) {
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        else -> putString(key, value?.toString())
    }
}
