/*
 * Writes to Android's log under one tag. Any value is passed through toString, so a null message
 * logs "null".
 */
package com.zalmevik.juconnect.hismart.utils

import android.util.Log

/**
 * The SDK's log: tag "HiSmart".
 */
object LoggerUtil {

    private const val TAG = "HiSmart"

    fun e(msg: Any?) {
        Log.e(TAG, msg.toString())
    }

    fun i(msg: Any?) {
        Log.i(TAG, msg.toString())
    }

    fun d(msg: Any?) {
        Log.d(TAG, msg.toString())
    }
}
