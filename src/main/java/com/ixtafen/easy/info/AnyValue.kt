/*
 * Wraps an untyped value and reads it as a string, a number or a Gson-parsed object, falling back
 * to 0 or null instead of throwing.
 */
package com.ixtafen.easy.info

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AnyValue(private val value: Any?) {
    fun getString(): String? {
        return value?.toString()
    }

    fun getInt(): Int {
        return value?.let {
            try {
                // This is a cast, not a conversion, and the getters below work the same way: a
                // String "5" or a Long 5 fails here, logs the stack trace and yields 0, while a
                // real Int returns straight out of getInt.
                return it as Int
            } catch (e: Exception) {
                e.printStackTrace()
            }
            0
        } ?: 0
    }

    fun getFloat(): Float {
        return value?.let {
            try {
                return it as Float
            } catch (e: Exception) {
                e.printStackTrace()
            }
            0F
        } ?: 0F
    }

    fun getLong(): Long {
        return value?.let {
            try {
                return it as Long
            } catch (e: Exception) {
                e.printStackTrace()
            }
            0L
        } ?: 0L
    }

    fun getDouble(): Double {
        return value?.let {
            try {
                return it as Double
            } catch (e: Exception) {
                e.printStackTrace()
            }
            0.0
        } ?: 0.0
    }

    /**
     * Parses the toString form with Gson; the reified T lets TypeToken keep generic arguments, and
     * malformed JSON gives null.
     */
    internal inline fun <reified T> fromJson(): T? {
        return getString()?.let { str ->
            try {
                Gson().fromJson(str, object : TypeToken<T>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
    }
}
