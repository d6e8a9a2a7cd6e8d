/*
 * All writes go through set(prefs, key, value) and all reads through getValue(prefs, key, type,
 * defaultValue); the operator, extension and reified forms only forward to these two. Both
 * dispatch on String, Int, Boolean, Float or Long and throw UnsupportedOperationException for any
 * other type. @JvmName gives the extension forms their own JVM names, since they would otherwise
 * have the same signatures as the forms that take prefs first.
 */
package com.evterex.mewpay.sharedprefdb

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import kotlin.reflect.KClass

/**
 * Reads and writes the app's default shared preferences. Each member comes in the two forms the
 * screens use: with the preferences as the first argument, and as an extension on them.
 */
object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Stores a String, Int, Boolean, Float or Long; null removes the key.
     */
    operator fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw UnsupportedOperationException("Cannot store " + value.javaClass.name)
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        editor.apply()
    }

    @JvmName("setOn")
    operator fun SharedPreferences.set(key: String, value: Any?) = set(this, key, value)

    /**
     * Reads the value stored under key as T. An absent key gives defaultValue, or for a number or
     * a Boolean without one, -1 or false.
     */
    inline operator fun <reified T : Any> get(prefs: SharedPreferences, key: String, defaultValue: T? = null): T? =
        getValue(prefs, key, T::class, defaultValue)

    @JvmName("getFrom")
    inline operator fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T? =
        getValue(this, key, T::class, defaultValue)

    inline fun <reified T : Any> getValue(prefs: SharedPreferences, key: String): T? = getValue(prefs, key, T::class, null)

    fun <T : Any> SharedPreferences.getValue(key: String, type: KClass<T>): T? = getValue(this, key, type, null)

    fun <T : Any> SharedPreferences.getData(key: String, type: KClass<T>): T? = getValue(this, key, type, null)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getValue(prefs: SharedPreferences, key: String, type: KClass<T>, defaultValue: T?): T? {
        // A key stored as another type makes the SharedPreferences getter throw
        // ClassCastException.
        return when (type) {
            // String has no fallback: an absent key with no defaultValue gives null.
            String::class -> prefs.getString(key, defaultValue as String?)
            // Example: get<Int>(prefs, "count") with count unset returns -1, and with defaultValue
            // 5 it returns 5.
            Int::class -> prefs.getInt(key, defaultValue as Int? ?: -1)
            Boolean::class -> prefs.getBoolean(key, defaultValue as Boolean? ?: false)
            Float::class -> prefs.getFloat(key, defaultValue as Float? ?: -1f)
            Long::class -> prefs.getLong(key, defaultValue as Long? ?: -1L)
            else -> throw UnsupportedOperationException("Cannot read " + type.qualifiedName)
        } as T?
    }
}
