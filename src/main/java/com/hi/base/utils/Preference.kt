/*
 * Lets a class declare a persisted field with "by Preference(key, default)". Each read and each
 * write goes straight to SPUtils with no caching. Reads choose the type branch from the default,
 * and writes choose it from the value.
 */
package com.hi.base.utils

import com.blankj.utilcode.util.SPUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored under name in SPUtils' default store, read back as default until first set.
 * Supports String, Int, Long, Float and Boolean.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val sp = SPUtils.getInstance()
        // The branch follows the runtime type of default: Preference("count", 0) reads through
        // getInt, while a null default or an unsupported type throws.
        return when (default) {
            is String -> sp.getString(name, default)
            is Int -> sp.getInt(name, default)
            is Long -> sp.getLong(name, default)
            is Float -> sp.getFloat(name, default)
            is Boolean -> sp.getBoolean(name, default)
            else -> throw IllegalArgumentException("Preference $name: unsupported type")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val sp = SPUtils.getInstance()
        when (value) {
            is String -> sp.put(name, value)
            is Int -> sp.put(name, value)
            is Long -> sp.put(name, value)
            is Float -> sp.put(name, value)
            is Boolean -> sp.put(name, value)
            else -> throw IllegalArgumentException("Preference $name: unsupported type")
        }
    }
}
