package com.zalmevik.juconnect.core.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The module's default preference store, opened once from the application context.
 */
object SPUtils {

    private const val SP_NAME = "juconnect_core"
    lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }
}
