package com.jalveno.oversea.himit2.device.wifi.connect

import android.content.Context
import com.jalveno.oversea.himit2.device.wifi.test.LogUtils
import java.io.File

/**
 * Keeps a trace of the addresses used while finding and setting up a controller, in
 * files/soft_ap.log of the app (after init) and in the log.
 */
class FileUtils private constructor() {

    private var file: File? = null

    /**
     * Adds one line to the trace.
     */
    fun showIP(msg: String) {
        LogUtils.debug("soft-ap", msg)
        try {
            file?.appendText("${System.currentTimeMillis()} $msg\n")
        } catch (e: Exception) {
            LogUtils.debug("soft-ap", e.message)
        }
    }

    companion object {
        private val single by lazy { FileUtils() }

        @JvmStatic
        fun getInstance(): FileUtils = single

        /**
         * Points the trace at the app's files folder; before this, lines go to the log only.
         */
        @JvmStatic
        fun init(context: Context?) {
            context ?: return
            single.file = File(context.applicationContext.filesDir, "soft_ap.log")
        }
    }
}
