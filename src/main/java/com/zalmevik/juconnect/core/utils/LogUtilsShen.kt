package com.zalmevik.juconnect.core.utils

import android.util.Log

/**
 * Error-level logging under the tag "LogUtilsShen", always on.
 */
object LogUtilsShen {

    private const val TAG = "LogUtilsShen"

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
