package com.jalveno.oversea.himit2.device.wifi.test

import android.util.Log

/**
 * Debug log of the provisioning and discovery tools.
 */
object LogUtils {

    fun debug(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }
}
