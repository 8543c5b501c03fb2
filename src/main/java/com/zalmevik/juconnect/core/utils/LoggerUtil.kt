/*
 * Sends error messages to the Android log under the tag set by initLog.
 */
package com.zalmevik.juconnect.core.utils

import android.util.Log

/**
 * 日志工具：prints only after initLog(true, tag).
 */
object LoggerUtil {

    private var isEnable = false
    private var tag = "LoggerUtil"

    fun initLog(enable: Boolean, logTag: String) {
        isEnable = enable
        tag = logTag
    }

    fun e(msg: String?) {
        // A null message is logged as the literal text null.
        if (isEnable) Log.e(tag, msg ?: "null")
    }
}
